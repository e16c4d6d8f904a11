/*
 * Handles the reply to an authenticate API call. A failure is logged together with the request
 * body and the session token held by this callback. A success stores the returned token on the
 * shared application instance and then passes the same token to AppUtils.handleAuthToken. The two
 * progress callbacks do nothing.
 */
package app.shop.api;

import com.belrito.BelritoApplication;
import com.belrito.base.service.FirebaseMessageService;
import com.belrito.base.util.AppUtils;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;

import java.util.Map;

public class AuthCallback implements ApiCallback {
    public final AuthenticateDto authDto;
    public final String sessionToken;

    public AuthCallback(FirebaseMessageService context,
                        AuthenticateDto authDto, String sessionToken) {
        this.authDto = authDto;
        this.sessionToken = sessionToken;
    }

    @Override
    public void a(ApiException e, int statusCode, Map responseHeaders) {
        ErrorLogger.logError(authDto, e, "Shopney", "/authenticate",
                sessionToken);
    }

    @Override
    public void c(Object result, int statusCode, Map responseHeaders) {
        // The local name hides the request field, so from here on authDto is the response, and its
        // b() supplies the token that is both stored and passed on.
        AuthenticateResponseDto authDto = (AuthenticateResponseDto)result;
        BelritoApplication.instance.authToken = authDto.b();
        AppUtils.handleAuthToken(authDto.b(), androidx.constraintlayout.core.state.e_2.l);
    }

    @Override
    public void b(long bytes, long contentLength, boolean done) {

    }

    @Override
    public void d(long bytes, long contentLength, boolean done) {

    }
}

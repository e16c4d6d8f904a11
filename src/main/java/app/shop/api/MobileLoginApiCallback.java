/*
 * Connects the generated API client's callback for the mobile login call to a LoginListener.
 * Failures are logged with the request DTO and identifier and then passed on. Successes are cast
 * to the success DTO and passed on. Progress events are ignored.
 */
package app.shop.api;

import app.alerts.LoginListener;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

import java.util.Map;

public class MobileLoginApiCallback implements ApiCallback {

    public final ShopneyMobileLoginDto loginDto;
    public final String identifier;
    public final LoginListener loginListener;

    public MobileLoginApiCallback(ShopneyMobileLoginDto loginDto, String identifier, LoginListener
                                  loginListener) {
        this.loginDto = loginDto;
        this.identifier = identifier;
        this.loginListener = loginListener;
    }

    @Override
    public void onFailure(ApiException exc, int status, Map respHeaders) {
        // Status code and headers are not used; the listener receives a null result and the
        // exception.
        ErrorLogger.logError(loginDto, exc, "Shopney", "/login/mobile", identifier);
        loginListener.onFailure(null, exc);
    }

    @Override
    public void onSuccess(Object result, int status, Map respHeaders) {
        // The cast assumes the client deserialized the body into the success DTO; any other type
        // throws here.
        ShopneyMobileLoginSuccessDto loginResult = (ShopneyMobileLoginSuccessDto) result;
        loginListener.onSuccess(loginResult, null);
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}

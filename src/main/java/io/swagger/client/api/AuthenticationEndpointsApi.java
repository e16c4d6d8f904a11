/*
 * Wraps the authentication endpoints over a shared ApiClient. Each call is asynchronous, with
 * results and failures delivered through its callback on a pool thread.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.PreviewAuthResponseDto;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend calls of authentication: app authentication (with the push token), store preview login
 * and mobile login.
 */
public class AuthenticationEndpointsApi {
    /**
     * Public, so the client can be replaced after construction.
     */
    public ApiClient a;

    public AuthenticationEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    public ApiClient getApiClient() {
        return a;
    }

    /** POST /authenticate: returns the session token. */
    public void b(AuthenticateDto body, ApiCallback<AuthenticateResponseDto> callback) throws ApiException {
        // The DTO is sent as a JSON body. The bearer token in use is whatever the client already
        // holds when this call is made.
        a.executeAsync("POST", "/authenticate", null, body, AuthenticateResponseDto.class, callback);
    }

    /** POST /login/mobile: login with a mobile number and its code. */
    public void loginMobileAsync(ShopneyMobileLoginDto body, ApiCallback<ShopneyMobileLoginSuccessDto> callback)
            throws ApiException {
        // Sends the mobile login DTO as JSON; the answer is mapped to the success DTO only for
        // status 200–299.
        a.executeAsync("POST", "/login/mobile", null, body, ShopneyMobileLoginSuccessDto.class, callback);
    }

    /** POST /authenticate/preview: logs in to the preview of a store with the code of its QR code. */
    public void previewAuthenticateAsync(String code, ApiCallback<PreviewAuthResponseDto> callback) throws ApiException {
        // The code goes in the query string, and the POST has no body and therefore no
        // Content-Type header.
        Map<String, Object> query = new LinkedHashMap<>();
        // A null code is dropped from the query, so the request is sent without it.
        query.put("code", code);
        a.executeAsync("POST", "/authenticate/preview", query, null, PreviewAuthResponseDto.class, callback);
    }
}

/*
 * Callback for a mobile-number login: both methods receive the result DTO and the ApiException
 * together.
 */
package app.alerts;

import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

/**
 * Receives the backend's answer to a mobile-number login: the result, or the error.
 */
public interface LoginListener {
    void onSuccess(ShopneyMobileLoginSuccessDto result, ApiException error);

    void onFailure(ShopneyMobileLoginSuccessDto result, ApiException error);
}

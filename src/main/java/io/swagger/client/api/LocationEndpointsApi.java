/*
 * Posts a CurrencyRateDto to the backend's currency rate endpoint through the shared ApiClient;
 * the CurrencyRateResponseDto is handed to the callback, not returned.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CurrencyRateDto;
import io.swagger.client.model.CurrencyRateResponseDto;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend calls of location data: currency rates.
 */
public class LocationEndpointsApi {
    /**
     * Client used by a(); a.executeAsync names this field, since Java keeps field and method names
     * apart.
     */
    public ApiClient a;

    public LocationEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    public ApiClient getApiClient() {
        return a;
    }

    /** POST /api/location/currency/rate: converts an amount from one currency to another. */
    public void a(CurrencyRateDto body, ApiCallback<CurrencyRateResponseDto> callback) throws ApiException {
        a.executeAsync("POST", "/api/location/currency/rate", null, body, CurrencyRateResponseDto.class, callback);
    }
}

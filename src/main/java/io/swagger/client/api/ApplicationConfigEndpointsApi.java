/*
 * Wraps the app-configuration endpoints over a shared ApiClient. Every call is asynchronous and
 * answers through its callback on a pool thread.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.MultiStoreDto;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend calls of the app configuration: initial data and the stores of a multi-store app.
 */
public class ApplicationConfigEndpointsApi {
    /**
     * Public, so the client can be replaced after construction.
     */
    public ApiClient a;

    public ApplicationConfigEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    public ApiClient getApiClient() {
        return a;
    }

    /** GET /api/config/initial-data: config, theme, shop, menus and extras in the given language. */
    public void b(String lang, ApiCallback<InitialDataConfigDto> callback) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("lang", lang);
        // Failures come back through callback.onFailure, not as a thrown exception, because
        // executeAsync catches them on the worker thread. A null lang leaves the parameter out.
        a.executeAsync("GET", "/api/config/initial-data", query, null, InitialDataConfigDto.class, callback);
    }

    /** GET /api/config/stores: the stores of a multi-store app. */
    public void a(ApiCallback<List<MultiStoreDto>> callback) throws ApiException {
        // The anonymous TypeToken keeps the generic List type, so Gson builds MultiStoreDto
        // elements instead of maps.
        a.executeAsync("GET", "/api/config/stores", null, null, new TypeToken<List<MultiStoreDto>>() {}.getType(), callback);
    }
}

/*
 * Fetches the showcases for one language through the shared ApiClient, passing the list to the
 * callback.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.ShowcaseItemDto;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend calls of the home showcases.
 */
public class ShowcaseEndpointsApi {
    public ApiClient a;

    public ShowcaseEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    public ApiClient getApiClient() {
        return a;
    }

    /** GET /api/showcasesV3: the showcases with their items, in the given language. */
    public void a(String lang, ApiCallback<List<ShowcaseItemDto>> callback) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("lang", lang);
        // An anonymous TypeToken keeps the element type ShowcaseItemDto, which List.class would
        // lose to erasure, so the list can be read as ShowcaseItemDto items.
        a.executeAsync("GET", "/api/showcasesV3", query, null, new TypeToken<List<ShowcaseItemDto>>() {}.getType(),
                callback);
    }
}

/*
 * Reads and updates the device's notifications on the backend through one shared ApiClient: a GET
 * returns a page of them and a PUT marks one read by its id. Results reach the callbacks, not the
 * return value, and the two calls share only the client.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend calls of the notifications: paged list and marking one read.
 */
public class NotificationEndpointsApi {
    public ApiClient a;

    public NotificationEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    public ApiClient getApiClient() {
        return a;
    }

    /** PUT /api/notification/read/{id}: marks a notification read (also when a push is opened). */
    public void d(String notificationId, ApiCallback<Void> callback) throws ApiException {
        // The id goes through ApiClient.escape before it is joined to the path; neither query nor
        // body is sent, and the null response type goes with the Void callback.
        a.executeAsync("PUT", "/api/notification/read/" + ApiClient.escape(notificationId), null, null, null, callback);
    }

    /** GET /api/notification/paginated: one page of the notifications of this device. */
    public void getNotificationsPaginatedAsync(Integer page, Integer size, ApiCallback<NotificationListPaginatedDto> callback)
            throws ApiException {
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("page", page);
        query.put("size", size);
        a.executeAsync("GET", "/api/notification/paginated", query, null, NotificationListPaginatedDto.class, callback);
    }
}

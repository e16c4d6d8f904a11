/*
 * Wraps the chat endpoints over a shared ApiClient; both calls are asynchronous and answer through
 * their callbacks.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.Chat;
import io.swagger.client.model.Message;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend calls of the chat: threads with their messages, and sending a message.
 */
public class ChatEndpointsApi {
    /**
     * Public, so the client can be replaced after construction.
     */
    public ApiClient a;

    public ChatEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    public ApiClient getApiClient() {
        return a;
    }

    /** GET /api/chats: the chat threads of a device or visitor, filtered by item, status, type and update date. */
    public void c(String deviceId, String itemId, String status, String type, String updateDate, String visitorId,
                  ApiCallback<List<Chat>> callback) throws ApiException {
        // LinkedHashMap keeps the order in which the parameters are put. Null filters are left
        // out, so only deviceId "d1" gives "?deviceId=d1".
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("deviceId", deviceId);
        query.put("itemId", itemId);
        query.put("status", status);
        query.put("type", type);
        query.put("updateDate", updateDate);
        query.put("visitorId", visitorId);
        // The TypeToken keeps List<Chat>, so Gson returns Chat objects.
        a.executeAsync("GET", "/api/chats", query, null, new TypeToken<List<Chat>>() {}.getType(), callback);
    }

    /** POST /api/chats/message: adds a message to a thread (a new thread when it has no chat id). */
    public void sendMessageAsync(Message body, ApiCallback<Message> callback) throws ApiException {
        // The Message is sent as JSON, and the stored message mapped from the answer comes back to
        // the callback.
        a.executeAsync("POST", "/api/chats/message", null, body, Message.class, callback);
    }
}

/*
 * Receives one page of notifications and posts a NotificationDispatchTask to the main looper,
 * carrying the DTO, the callback and the page number. onFailure, b and d are empty, so a failed
 * request never reaches the callback.
 */
package app.shop.api;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

import java.util.List;
import java.util.Map;

import app.notifications.NotificationDispatchTask;

public class NotificationCallback implements ApiCallback<NotificationListPaginatedDto> {

    public final ResultCallback callback;
    /**
     * Passed on unchanged to the dispatch task.
     */
    public final int page;

    public NotificationCallback(ResultCallback callback, int page) {
        this.callback = callback;
        this.page = page;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {

    }

    @Override
    public void onSuccess(NotificationListPaginatedDto result, int statusCode, Map<String, List<String>> responseHeaders) {
        new Handler(Looper.getMainLooper()).post(new NotificationDispatchTask(result, callback, page));
    }

    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void d(long bytesRead, long contentLength, boolean done) {

    }
}

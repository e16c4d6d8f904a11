/*
 * Handles the result of the initial data config request by posting the work to the main looper. A
 * failure is posted as a DispatchTask carrying the exception, language and status code. A success
 * is posted as a ReviewUpdateTask carrying the DTO. The progress callbacks b and d do nothing.
 */
package app.shop.api;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;

import java.util.List;
import java.util.Map;

import app.callbacks.DispatchTask;
import app.task.ReviewUpdateTask;

public class ConfigCallback implements ApiCallback<InitialDataConfigDto> {
    public final ProductLoader loader;
    /**
     * Used only when building the failure task.
     */
    public final String language;

    public ConfigCallback(ProductLoader loader, String language) {
        this.loader = loader;
        this.language = language;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(this, e, language, statusCode));
    }

    @Override
    public void onSuccess(InitialDataConfigDto result, int statusCode, Map<String, List<String>> responseHeaders) {
        new Handler(Looper.getMainLooper()).post(new ReviewUpdateTask(this, result));
    }

    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void d(long bytesRead, long contentLength, boolean done) {
    }
}

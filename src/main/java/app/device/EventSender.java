package app.device;

import android.net.Uri;

import app.network.RequestExecutor;

/**
 * Sends serialized analytics events to the collector: POST to the collector URL with the SDK key,
 * the event, form-encoded, in the form field "e".
 */
public class EventSender {
    public final RequestExecutor executor;
    public final String sdkKey;
    public final String collectorUrl;
    public final String apiUrl;

    public EventSender(RequestExecutor executor, String sdkKey, String collectorUrl, String apiUrl) {
        this.executor = executor;
        this.sdkKey = sdkKey;
        this.collectorUrl = collectorUrl;
        this.apiUrl = apiUrl;
    }

    public void send(String serializedEvent) {
        executor.postForm(collectorUrl + "/" + sdkKey, "e=" + Uri.encode(serializedEvent));
    }
}

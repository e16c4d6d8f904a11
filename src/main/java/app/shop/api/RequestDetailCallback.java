/*
 * Annotates a Bugsnag error event with the details of one network request, then returns true. It
 * marks the event as a warning and prefixes its context with the endpoint. It adds the channel,
 * endpoint, request, response and an optional request id under one shared "Request Detail"
 * metadata section.
 */
package app.shop.api;

import android.text.TextUtils;

import com.bugsnag.android.Severity;
import com.google.gson.Gson;

import report.ErrorReportCallback;
import report.EventData;

public final class RequestDetailCallback implements ErrorReportCallback {
    public final String endpoint;
    public final String channel;
    public final Object request;
    public final Gson gson;
    public final Object response;
    public final String requestId;

    @Override
    public final boolean onError(com.bugsnag.android.d_2 event) {
        String endpoint = this.endpoint;
        String channel = this.channel;
        Object request = this.request;
        Gson gson = this.gson;
        Object response = this.response;
        String requestId = this.requestId;
        Severity severity = Severity.WARNING;
        if (severity != null) {
            event.a.severityInfo.severity = severity;
        } else {
            event.a("severity");
        }
        // The new context is the endpoint, a space and the original context. For example, endpoint
        // "cart" and original context "Checkout" give "cart Checkout".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(endpoint);
        stringBuilder.append(' ');
        stringBuilder.append(event.a.originalContext);
        EventData eventData = event.a;
        eventData.context = stringBuilder.toString();
        String section = "Request Detail";
        eventData.metadata.addMetadata(section, "Channel", channel);
        EventData endpointData = event.a;
        endpointData.metadata.addMetadata(section, "Endpoint", endpoint);
        // A String request is stored as given, and any other request object is stored as its
        // toString text.
        if (request instanceof String) {
            EventData requestData = event.a;
            requestData.metadata.addMetadata(section, "Request", request);
        } else {
            String requestText = request.toString();
            EventData requestData = event.a;
            requestData.metadata.addMetadata(section, "Request", requestText);
        }
        // The response is serialized with the supplied Gson, so a response of any type is recorded
        // as JSON text.
        String responseJson = gson.toJson(response);
        EventData responseData = event.a;
        responseData.metadata.addMetadata(section, "Response", responseJson);
        // The request id entry is added only when the id is non-null and non-empty, since
        // TextUtils.isEmpty checks for both.
        if (!TextUtils.isEmpty(requestId)) {
            EventData requestIdData = event.a;
            requestIdData.metadata.addMetadata(section, "RequestID", requestId);
        }
        return true;
    }

    public RequestDetailCallback(String endpoint, String method, String channel, Object request, Gson gson, Object response, String requestId) {
        this.endpoint = endpoint;
        this.channel = channel;
        this.request = request;
        this.gson = gson;
        this.response = response;
        this.requestId = requestId;
    }
}

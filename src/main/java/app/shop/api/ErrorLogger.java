/*
 * Every entry point builds one text line with describe, writes it to Logcat under the ServiceError
 * tag, then calls notifyReporter. log writes at warning level with no throwable. logError writes
 * at error level, and when the response is itself a Throwable it attaches it to both the log line
 * and the report. logQueryError and logRequestError simply forward to logError.
 */
package app.shop.api;

import android.util.Log;

/**
 * Logs failed service calls with the service (channel), the operation (endpoint), the request,
 * the answer or error, and the request id when there is one, and reports them to the error
 * reporter with those request details (RequestDetailCallback).
 */
public final class ErrorLogger {
    private static final String TAG = "ServiceError";

    private ErrorLogger() {
    }

    /** A call that went wrong without an error of its own (e.g. a missing value). */
    public static void log(Object request, Object response, String channel, String endpoint, String requestId) {
        // With no throwable, notifyReporter makes a new Exception named after the channel and
        // endpoint.
        Log.w(TAG, describe(request, response, channel, endpoint, requestId));
        notifyReporter(null, request, response, channel, endpoint, requestId);
    }

    /** A call whose answer reported errors, or that failed. */
    public static void logError(Object request, Object response, String channel, String endpoint, String requestId) {
        Log.e(TAG, describe(request, response, channel, endpoint, requestId), asThrowable(response));
        notifyReporter(asThrowable(response), request, response, channel, endpoint, requestId);
    }

    /** A query whose answer reported errors, or that failed. */
    public static void logQueryError(Object query, Object response, String channel, String endpoint, String requestId) {
        logError(query, response, channel, endpoint, requestId);
    }

    /** An HTTP request that failed. */
    public static void logRequestError(Object request, Object error, String channel, String endpoint, String requestId) {
        logError(request, error, channel, endpoint, requestId);
    }

    /** Reports the error (or one naming the call) with the call's request details. */
    private static void notifyReporter(Throwable error, Object request, Object response, String channel, String endpoint, String requestId) {
        // Without a throwable, a new Exception with text such as "Shopify getCartProducts" is
        // made, so every report carries an error. Request and response are turned to text with
        // String.valueOf, so a null shows as "null".
        report.ErrorReports.notify(error != null ? error : new Exception(channel + " " + endpoint),
                new RequestDetailCallback(endpoint, null, channel, String.valueOf(request), new com.google.gson.Gson(), String.valueOf(response), requestId));
    }

    private static String describe(Object request, Object response, String channel, String endpoint, String requestId) {
        StringBuilder text = new StringBuilder();
        text.append(channel).append(' ').append(endpoint);
        text.append(" request: ").append(request);
        text.append(" response: ").append(response);
        // A null or empty request id is left out of the line entirely.
        if (requestId != null && !requestId.isEmpty()) {
            text.append(" requestId: ").append(requestId);
        }
        return text.toString();
    }

    private static Throwable asThrowable(Object response) {
        // Only a Throwable response is attached. An ApiResult or any other object gives null, and
        // logError then differs from log only in its level.
        return response instanceof Throwable ? (Throwable) response : null;
    }
}

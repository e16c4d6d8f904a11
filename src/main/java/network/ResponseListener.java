/*
 * An adapter that Volley calls with the response body when a request succeeds; it passes the
 * string unchanged to the size-chart handler.
 */
package network;

import com.android.volley.Response;

import sizing.SizeChartResponseHandler;

/** Volley's success listener of the size service request: hands the answer to the handler. */
public final class ResponseListener implements Response.Listener<String> {
    public final SizeChartResponseHandler handler;

    public ResponseListener(SizeChartResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        // Throws NullPointerException if the listener was built with a null handler.
        handler.onResponse(response);
    }
}

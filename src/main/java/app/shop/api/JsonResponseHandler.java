/*
 * Acts as both the success listener and the error listener of a Volley request, and turns the
 * outcome into a ResultCallback call. Failures are logged through ErrorLogger. The mode number
 * picks the service and operation names written to the log, and success and error group the modes
 * differently, so each side has its own switch. The label is logged as the request label, except
 * in the default error path, where it becomes the operation name.
 */
package app.shop.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class JsonResponseHandler implements Response.Listener, Response.ErrorListener {
    // Selects which search service this handler reports for
    public final int mode;
    public final ResultCallback callback;
    public final String label;

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        switch (mode) {
            // Modes 1 and 5 log under the same service/operation pair that success handling uses
            // for every mode except 2.
            case 1:
                {
                    String label = this.label;
                    ResultCallback resultCallback = this.callback;
                    ErrorLogger.logRequestError(label, volleyError, "SearchSpring", "searchSpring", null);
                    resultCallback.onResult(false);
                    return;
                }
            // Mode 3 errors use the second service/operation pair, which success handling uses
            // only for mode 2.
            case 3:
                {
                    String label = this.label;
                    ResultCallback resultCallback = this.callback;
                    ErrorLogger.logRequestError(label, volleyError, "BoostSearch", "boostSearch", null);
                    resultCallback.onResult(false);
                    return;
                }
            case 5:
                {
                    String label = this.label;
                    ResultCallback resultCallback = this.callback;
                    ErrorLogger.logRequestError(label, volleyError, "SearchSpring", "searchSpring", null);
                    resultCallback.onResult(false);
                    return;
                }
            // Every other mode, including 0, 2 and 4, logs with an empty label and uses the label
            // as the operation name. It also prints the stack trace.
            default:
                {
                    String label = this.label;
                    ResultCallback resultCallback = this.callback;
                    ErrorLogger.logRequestError("", volleyError, "Weglot", label, null);
                    resultCallback.onResult(false);
                    volleyError.printStackTrace();
                    return;
                }
        }
    }

    /**
     * The two constructors store the same three fields and differ only in parameter order.
     */
    public JsonResponseHandler(ResultCallback resultCallback, String label, int mode) {
        this.mode = mode;
        this.callback = resultCallback;
        this.label = label;
    }

    public JsonResponseHandler(String label, ResultCallback resultCallback, int mode) {
        this.mode = mode;
        this.label = label;
        this.callback = resultCallback;
    }

    @Override
    public void onResponse(Object obj) {
        switch (mode) {
            // Mode 0 and the default branch log under one service/operation pair, and mode 2 logs
            // under the other. The JSON object is handed on as received.
            case 0:
                {
                    ResultCallback resultCallback = this.callback;
                    String label = this.label;
                    JSONObject jSONObject = (JSONObject) obj;
                    // If the callback throws while handling the success call, the exception is
                    // logged and the same callback is called again with false. One response can
                    // therefore reach the callback as both a success and a failure.
                    try {
                        resultCallback.onResult(true, jSONObject);
                    } catch (Exception exception) {
                        ErrorLogger.logRequestError(label, exception, "SearchSpring", "searchSpring", null);
                        resultCallback.onResult(false);
                    }
                    return;
                }
            case 2:
                {
                    ResultCallback resultCallback = this.callback;
                    String label = this.label;
                    JSONObject jSONObject = (JSONObject) obj;
                    try {
                        resultCallback.onResult(true, jSONObject);
                    } catch (Exception exception) {
                        ErrorLogger.logRequestError(label, exception, "BoostSearch", "boostSearch", null);
                        resultCallback.onResult(false);
                    }
                    return;
                }
            default:
                {
                    ResultCallback resultCallback = this.callback;
                    String label = this.label;
                    JSONObject jSONObject = (JSONObject) obj;
                    try {
                        resultCallback.onResult(true, jSONObject);
                    } catch (Exception exception) {
                        ErrorLogger.logRequestError(label, exception, "SearchSpring", "searchSpring", null);
                        resultCallback.onResult(false);
                    }
                    return;
                }
        }
    }
}

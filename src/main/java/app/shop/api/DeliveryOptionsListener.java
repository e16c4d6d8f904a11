/*
 * Volley listener pair for the delivery options request. An error is logged and reported as false
 * with no extras. A response is cast to JSONObject and passed on with true.
 */
package app.shop.api;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class DeliveryOptionsListener implements Response.ErrorListener, Response.Listener {
    public final ResultCallback callback;

    public DeliveryOptionsListener(ResultCallback resultCallback, int mode) {
        this.callback = resultCallback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ResultCallback resultCallback = this.callback;
        ErrorLogger.log("", volleyError, "Shopify", "getDeliveryOptions", null);
        resultCallback.onResult(false);
    }

    @Override
    public void onResponse(Object object) {
        // The response is cast to JSONObject, so a response of any other type throws
        // ClassCastException here.
        this.callback.onResult(true, (JSONObject) object);
        Log.i("suc", "s");
    }
}

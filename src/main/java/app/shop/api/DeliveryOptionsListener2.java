/*
 * Volley response listener that turns a JSON response into a ResultCallback outcome, either as a
 * list of delivery options parsed with Gson or as the raw JSON object, chosen by the mode given at
 * construction.
 */
package app.shop.api;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public final class DeliveryOptionsListener2
        implements Response.Listener {

    public final int mode;
    public final ResultCallback callback;


    public DeliveryOptionsListener2(ResultCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object param) {
        // mode 0 parses delivery options, any other mode passes the JSON on as is
        switch (mode) {
            case 0:
            {
                JSONObject response = (JSONObject) param;
                try {
                    if (response.has("deliveryOptions")) {
                        com.google.gson.Gson gson = new Gson();
                        Type myType = new CategoryListType().getType();
                        // The deliveryOptions value is turned back into its JSON string and parsed
                        // into the list type given by CategoryListType.
                        List results = gson.fromJson(response.get("deliveryOptions").toString(), myType);
                        callback.onResult(true, results);
                    } else {
                        ErrorLogger.log("", response, "Shopify", "getDeliveryOptions", null);
                        callback.onResult(false);
                    }
                } catch (Exception e) {
                    // Any exception thrown in the try, including one from a malformed
                    // deliveryOptions value, is logged with the exception and reported as false.
                    ErrorLogger.log("", e, "Shopify", "getDeliveryOptions", null);
                    callback.onResult(false);
                }
                return;
            }
            default:
            {
                callback.onResult(true, (JSONObject) param);
                Log.i("suc", "s");
                return;
            }
        }
    }
}

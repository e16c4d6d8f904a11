/*
 * A Volley JSON object request that passes its method, URL, body and listeners to the parent
 * unchanged. It supplies its own headers, built from the content-type and application/json pair.
 */
package app.shop.api;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class JsonContentRequest extends JsonObjectRequest {
    public JsonContentRequest(int method, String url, JSONObject jSONObject, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jSONObject, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return com.google.android.gms.ads.identifier.a_2.a("content-type", "application/json");
    }
}

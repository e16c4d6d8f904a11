/*
 * Handles one reply from the size service for a product screen. onResponse parses the body and
 * reads its chart object. When the chart names a page URL, or the configured chart already has an
 * image, it copies the URL and any title or image into sizeChart and hands it to the activity to
 * bind. Every other outcome hides the size chart row and removes its click listener. Both
 * callbacks do nothing once the activity is finishing.
 */
package sizing;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import sizechart.SizeChartItem;

/**
 * The size service's answer for one product: with a chart, the chart's page (and title, image when
 * given) goes into the configured chart and the size chart row shows; without one, or on an error,
 * the row stays hidden.
 */
public final class SizeChartResponseHandler implements Response.ErrorListener {
    /** Setting (system property) with the size service's base URL; runs point it at the stub server. */
    public static final String SERVICE_URL_PROPERTY = "belrito.sizing.url";
    /**
     * Used only when the system property is not set.
     */
    public static final String DEFAULT_SERVICE_URL = "http://127.0.0.1:8080";

    public final Theme1ProductDetailActivity activity;
    public final ViewGroup sizeChartLy;
    public final SizeChartItem sizeChart;

    public SizeChartResponseHandler(Theme1ProductDetailActivity activity, ViewGroup sizeChartLy, SizeChartItem sizeChart) {
        this.activity = activity;
        this.sizeChartLy = sizeChartLy;
        this.sizeChart = sizeChart;
    }

    /** The size service's base URL. */
    public static String serviceUrl() {
        // The property is read on every call, so a change takes effect for the next request.
        return System.getProperty(SERVICE_URL_PROPERTY, DEFAULT_SERVICE_URL);
    }

    public void onResponse(String response) {
        // A closing screen is left alone, since its views are going away.
        if (activity.isFinishing()) {
            return;
        }
        try {
            // An empty body gives null. A body that is not a JSON object makes getAsJsonObject
            // throw, and the catch below turns that into a hidden row.
            JsonElement chart = TextUtils.isEmpty(response) ? null : JsonParser.parseString(response).getAsJsonObject().get("chart");
            if (chart != null && chart.isJsonObject()) {
                JsonObject found = chart.getAsJsonObject();
                String url = string(found, "url");
                // Example: with no url in the answer but a configured imageUrl, the chart still
                // shows, and url is set to the empty or null value.
                if (!TextUtils.isEmpty(url) || !TextUtils.isEmpty(sizeChart.getImageUrl())) {
                    // sizeChart is changed in place, so the configured chart keeps the service's
                    // values after this reply.
                    sizeChart.setUrl(url);
                    if (!TextUtils.isEmpty(string(found, "title"))) {
                        sizeChart.title = string(found, "title");
                    }
                    if (!TextUtils.isEmpty(string(found, "imageUrl"))) {
                        sizeChart.imageUrl = string(found, "imageUrl");
                    }
                    activity.bindSizeChart(sizeChartLy, sizeChart);
                    // Returning here skips the hide below; every path that falls through hides the
                    // row.
                    return;
                }
            }
        } catch (RuntimeException ignored) {
            // an answer that is not the service's JSON shows no chart
        }
        hide();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!activity.isFinishing()) {
            hide();
        }
    }

    private void hide() {
        sizeChartLy.setVisibility(View.GONE);
        // Clearing the listener stops the hidden row from still opening a chart.
        sizeChartLy.setOnClickListener(null);
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        // A missing key and a JSON null both give null. A nested object or array makes getAsString
        // throw, which onResponse catches.
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}

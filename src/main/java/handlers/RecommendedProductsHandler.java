/*
 * Result callback that sends the recommended-products outcome on to the product activity's UI
 * thread.
 */
package handlers;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import app.handlers.ResultRunnable;
import app.shop.api.ResultCallback;

/**
 * The recommended products of the product screen have been loaded and stored (or not): the list is
 * filled, or the section hidden, on the UI thread (ResultRunnable kind USER_21).
 */
public final class RecommendedProductsHandler implements ResultCallback {
    /**
     * The activity is held until the result arrives.
     */
    public final Theme1ProductDetailActivity activity;

    public RecommendedProductsHandler(Theme1ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object... extras) {
        // The result may arrive on any thread. runOnUiThread runs the ResultRunnable at once when
        // already on the UI thread, otherwise it posts it, and extras pass through untouched.
        activity.runOnUiThread(new ResultRunnable(activity, success, extras));
    }
}

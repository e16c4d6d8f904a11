/*
 * Static checkout calls. The rates request is passed to ShopifyApi.fetchWithTimeout together with
 * the application instance and the caller's callback.
 */
package api;

import com.belrito.BelritoApplication;

import app.shop.api.ActionCallback;
import app.shop.api.ShopifyApi;

/**
 * Checkout calls of the native checkout: the shipping rates the shop offers for the checkout's
 * address, read by ShopifyApi.fetchWithTimeout, which asks again while the rates are not ready.
 */
public final class CheckoutApi {

    private CheckoutApi() {
    }

    /** Starts a new rates lookup; its retries are counted by the lookup's own retry policy. */
    public static void prepare() {
    }

    /** Answers (true, List of ShippingRate) or (false, message) for the app's current checkout. */
    public static void fetchShippingRates(String checkoutId, ActionCallback callback) {
        // The callback is passed on as given, so fetchWithTimeout decides when it is answered and
        // on which thread.
        ShopifyApi.fetchWithTimeout(BelritoApplication.instance, callback);
    }
}

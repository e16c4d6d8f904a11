package com.belrito.base.util;

import android.util.Log;

import com.shopify.buy3.b_2;

/** Checkout analytics: records the checkout steps (written to the log; no analytics service is wired). */
public final class AnalyticsUtils {

    private static AnalyticsUtils instance;

    public static synchronized AnalyticsUtils getInstance() {
        if (instance == null) {
            instance = new AnalyticsUtils();
        }
        return instance;
    }

    public void trackCheckout(b_2.b1_2 checkout) {
        Log.i("Analytics", "checkout " + (checkout != null ? checkout.getId() : null));
    }
}

/*
 * Converts pages, searches and checkouts into AnalyticsTracker calls from one eagerly created
 * instance. Page views and searches go to the Matomo-style tracker, and checkout steps go to
 * Firebase events.
 */
package com.belrito.base.util;

import android.os.Bundle;

import app.model.PageItem;
import trackparams.QueryParams;
import trackparams.TrackMe;

/**
 * Analytics for screens that hand over app objects (a page, a search, a checkout): turns them into
 * AnalyticsTracker calls.
 */
public final class AnalyticsUtils {
    private static final AnalyticsUtils INSTANCE = new AnalyticsUtils();

    private AnalyticsUtils() {
    }

    public static AnalyticsUtils getInstance() {
        return INSTANCE;
    }

    public void trackPage(PageItem page) {
        // Reported as a screen with path "page/" plus the title, for example page/Sale.
        AnalyticsTracker.getInstance().trackScreen(null, "page/" + page.getTitle());
    }

    public void trackSearch(String query, int resultCount) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        // The hit count goes as a string, so zero results send "0".
        tracker.dispatch(new TrackMe(tracker.trackMe).set(QueryParams.SEARCH_KEYWORD, query)
                .set(QueryParams.SEARCH_NUMBER_OF_HITS, Integer.toString(resultCount)));
    }

    /** The shipping address of the checkout was saved. */
    public void trackCheckout(com.shopify.buy3.b_2.b1_2 checkout) {
        AnalyticsTracker.getInstance().logEvent("add_shipping_info", checkoutParams(checkout));
    }

    /** The checkout was updated; the event carries the new total and the one before. */
    public void trackCheckout(com.shopify.buy3.b_2.b1_2 previous, com.shopify.buy3.b_2.b1_2 checkout) {
        Bundle params = checkoutParams(checkout);
        // previous_value is added only when previous and its z() exist; otherwise the event goes
        // out without it.
        if (previous != null && previous.z() != null) {
            params.putString("previous_value", previous.z().n());
        }
        AnalyticsTracker.getInstance().logEvent("checkout_updated", params);
    }

    private static Bundle checkoutParams(com.shopify.buy3.b_2.b1_2 checkout) {
        Bundle params = new Bundle();
        // With a null checkout or a null z() the bundle stays empty, and the event is still
        // logged.
        if (checkout != null && checkout.z() != null) {
            params.putString("currency", checkout.z().o());
            params.putString("value", checkout.z().n());
        }
        return params;
    }
}

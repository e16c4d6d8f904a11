/*
 * Turns a rates result into either a chosen rate or the rates error. Only the first element of
 * results is read, and only the first rate in that list is selected on the fragment.
 */
package app.callbacks2;

import com.belrito.base.fragment.CommonShippingFragment;

import java.util.List;

import app.model.Customer;

/**
 * The shipping rates of the checkout came back (ShippingRateCallback; code is the callback's
 * type, swapped for 2 and 3): the first rate is put on the checkout, and without rates or on a
 * failure the rates error shows.
 */
public final class ShippingRateRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean success;
    public final Customer customer;
    public final Object[] results;
    public final int code;

    public ShippingRateRunnable(CommonShippingFragment fragment, boolean success, Customer customer, Object[] results, int code) {
        this.fragment = fragment;
        this.success = success;
        this.customer = customer;
        this.results = results;
        this.code = code;
    }

    @Override
    public void run() {
        // Anything but a successful call whose first result is a List leaves rates null and so
        // reaches the error branch. For example, success true with results {"timeout"} does this.
        List<?> rates = success && results != null && results.length > 0 && results[0] instanceof List ? (List<?>) results[0] : null;
        if (rates != null && !rates.isEmpty()) {
            fragment.selectShippingRate((com.shopify.buy3.b_2.k9_2) rates.get(0));
        } else {
            // Code 7 is passed whatever this runnable's own code is, so without a String message
            // the no-shipping text shows.
            new ShippingErrorRunnable(fragment, results, 7).run();
        }
    }
}

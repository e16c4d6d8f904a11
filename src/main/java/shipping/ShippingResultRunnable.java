/*
 * Bundles a finished shipping-address update with its fragment and results. When run, it passes
 * the success flag and the results to a ShippingResultCallback of type 0. The other fields stay on
 * the runnable for code that holds it.
 */
package shipping;

import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks2.ShippingResultCallback;
import app.model.Customer;

/**
 * The checkout's shipping address update came back (MultiTaskCallback kind 2): on the main thread
 * it goes on like ShippingResultCallback type 0 (rates, or the review step; the error otherwise).
 */
public final class ShippingResultRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final String mode;
    public final boolean success;
    public final com.shopify.buy3.b_2.n5_2 addressInput;
    public final String rateName;
    public final Customer customer;
    public final Object[] results;

    public ShippingResultRunnable(CommonShippingFragment fragment, String mode, boolean success, com.shopify.buy3.b_2.n5_2 addressInput, String rateName, Customer customer, Object[] results) {
        this.fragment = fragment;
        this.mode = mode;
        this.success = success;
        this.addressInput = addressInput;
        this.rateName = rateName;
        this.customer = customer;
        this.results = results;
    }

    /** The same result without the form's mode (DetailTabsCallback type 3). */
    public ShippingResultRunnable(CommonShippingFragment fragment, Boolean success, com.shopify.buy3.b_2.n5_2 addressInput, String rateName, Customer customer, Object[] results) {
        // A null success counts as failure, since Boolean.TRUE.equals(null) is false; mode is left
        // null.
        this(fragment, null, Boolean.TRUE.equals(success), addressInput, rateName, customer, results);
    }

    @Override
    public void run() {
        // A new callback, bound to the fragment with type 0, is created on every run.
        new ShippingResultCallback(fragment, 0).onResult(success, results);
    }
}

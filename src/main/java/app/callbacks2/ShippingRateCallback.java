/*
 * Forwards the result of a shipping action to the UI thread. When the result arrives, it wraps the
 * fragment, success flag, results and the Customer given at construction in a ShippingRateRunnable
 * and posts it on the fragment's activity. The type is mapped to the runnable's type: 0 gives 0, 1
 * gives 1, 2 gives 3 and any other value gives 2.
 */
package app.callbacks2;

import android.app.Activity;

import com.belrito.base.fragment.CommonShippingFragment;

import app.shop.api.ActionCallback;
import app.model.Customer;

public final class ShippingRateCallback implements ActionCallback {
    public final int type;
    public final CommonShippingFragment fragment;
    /**
     * A Customer passed in as an address and handed to the runnable unchanged.
     */
    public final Customer rate;

    public ShippingRateCallback(CommonShippingFragment commonShippingFragment, Customer address, int type) {
        this.type = type;
        this.fragment = commonShippingFragment;
        this.rate = address;
    }

    @Override // app.shop.api.ActionCallback
    public final void onResult(final boolean success, final Object[] results) {
        // Read once before the switch, so every branch posts to this same activity.
        final Activity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        switch (this.type) {
            case 0:
                CommonShippingFragment commonShippingFragment = this.fragment;
                final Customer address = this.rate;
                // The activity is read once above, so a result arriving after the fragment
                // detaches is dropped.
                activity.runOnUiThread(new ShippingRateRunnable(commonShippingFragment, success, address, results, 0));
                return;
            case 1:
                CommonShippingFragment commonShippingFragment2 = this.fragment;
                final Customer address2 = this.rate;
                // Types 0 and 1 keep their own number in the runnable.
                activity.runOnUiThread(new ShippingRateRunnable(commonShippingFragment2, success, address2, results, 1));
                return;
            case 2:
                CommonShippingFragment commonShippingFragment3 = this.fragment;
                final Customer address3 = this.rate;
                // The mapping crosses here: type 2 posts runnable type 3, while the default below
                // posts runnable type 2.
                activity.runOnUiThread(new ShippingRateRunnable(commonShippingFragment3, success, address3, results, 3));
                return;
            default:
                CommonShippingFragment commonShippingFragment4 = this.fragment;
                final Customer address4 = this.rate;
                activity.runOnUiThread(new ShippingRateRunnable(commonShippingFragment4, success, address4, results, 2));
                return;
        }
    }
}

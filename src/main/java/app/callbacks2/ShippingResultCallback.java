/*
 * Handles checkout request results for the shipping fragment. For type 0, a successful result is
 * tracked for analytics. The flow then fetches shipping rates when the checkout needs shipping,
 * handing them to a ShippingStateCallback of type 2. Otherwise it stores the checkout app-wide,
 * re-enables continue and posts a "shipping" event. For other types, success re-enables the UI and
 * posts the event. Failures post a ShippingErrorRunnable with error type 2 or 10.
 */
package app.callbacks2;

import android.app.Activity;

import app.shop.api.ActionCallback;
import api.CheckoutApi;
import events.ShippingEvent;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.util.AnalyticsUtils;

import java.util.Objects;

public final class ShippingResultCallback implements ActionCallback {
    public final int type;
    public final CommonShippingFragment fragment;

    public ShippingResultCallback(CommonShippingFragment commonShippingFragment, int type) {
        this.type = type;
        this.fragment = commonShippingFragment;
    }

    @Override
    public final void onResult(final boolean success, final Object[] results) {
        switch (this.type) {
            case 0:
                CommonShippingFragment commonShippingFragment = this.fragment;
                Objects.requireNonNull(commonShippingFragment);
                if (success) {
                    // results[0] must be the updated checkout. It is tracked before the shipping
                    // check, so both paths record it.
                    AnalyticsUtils.getInstance().trackCheckout((com.shopify.buy3.b_2.b1_2) results[0]);
                    if (commonShippingFragment.requiresShipping()) {
                        // prepare() runs right before fetchShippingRates, the same order
                        // ShippingStateCallback uses.
                        CheckoutApi.prepare();
                        CheckoutApi.fetchShippingRates(commonShippingFragment.getCheckoutId(), new ShippingStateCallback(commonShippingFragment, 2));
                        return;
                    }
                    // The checkout object is stored app-wide only on this no-shipping path.
                    BelritoApplication.instance.checkout = (com.shopify.buy3.b_2.b1_2) results[0];
                    if (commonShippingFragment.getActivity() != null) {
                        // ShippingUiRunnable type 4 re-enables continue and hides the loading
                        // layout.
                        commonShippingFragment.getActivity().runOnUiThread(new ShippingUiRunnable(commonShippingFragment, 4));
                    }
                    // The event is posted even when the activity is gone; only the UI update
                    // depends on it.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ShippingEvent("shipping"));
                    return;
                }
                // Failure is reported through the checkoutActivity field rather than
                // getActivity(), with error type 2.
                Activity activity = commonShippingFragment.checkoutActivity;
                if (activity != null) {
                    activity.runOnUiThread(new ShippingErrorRunnable(commonShippingFragment, results, 2));
                    return;
                }
                return;
            default:
                CommonShippingFragment commonShippingFragment2 = this.fragment;
                if (success) {
                    if (commonShippingFragment2.getActivity() != null) {
                        // Type 8 reaches ShippingUiRunnable's default branch, which also
                        // re-enables continue and hides the loading layout.
                        commonShippingFragment2.getActivity().runOnUiThread(new ShippingUiRunnable(commonShippingFragment2, 8));
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ShippingEvent("shipping"));
                    return;
                } else if (commonShippingFragment2.getActivity() != null) {
                    // Failure with the fragment detached shows nothing.
                    commonShippingFragment2.getActivity().runOnUiThread(new ShippingErrorRunnable(commonShippingFragment2, results, 10));
                    return;
                } else {
                    return;
                }
        }
    }
}

/*
 * Handles three kinds of shipping-step result, chosen by type. Type 0 receives the shop settings:
 * it hides the loading layout, then joins the shop's shipping countries into a comma-separated
 * string stored app-wide and posted to ShippingCountryRunnable, or shows an error. Type 1 treats
 * results[0] as a checkout and either fetches shipping rates or stores the checkout and finishes
 * the step. Any other type receives a list of shipping rates and selects the first one, or shows
 * an error.
 */
package app.callbacks2;

import android.app.Activity;

import app.shop.api.ActionCallback;
import api.CheckoutApi;
import events.ShippingEvent;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.List;
import java.util.Objects;

public final class ShippingStateCallback implements ActionCallback {
    public final int type;
    public final CommonShippingFragment fragment;

    public ShippingStateCallback(CommonShippingFragment commonShippingFragment, int type) {
        this.type = type;
        this.fragment = commonShippingFragment;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        switch (this.type) {
            case 0:
                CommonShippingFragment commonShippingFragment = this.fragment;
                // When the fragment is detached nothing runs, not even hiding the loading layout.
                if (commonShippingFragment.getActivity() != null) {
                    // ShippingUiRunnable type 1 only hides the loading layout. It is posted before
                    // the success check, so it runs for both outcomes.
                    commonShippingFragment.getActivity().runOnUiThread(new ShippingUiRunnable(commonShippingFragment, 1));
                    if (success) {
                        com.shopify.buy3.b_2.l9_2 shop = (com.shopify.buy3.b_2.l9_2) results[0];
                        List<com.shopify.buy3.b_2.t2_2> list = (List) shop.e("shipsToCountries");
                        // A missing or empty list leaves shipsToCountries as it was and posts
                        // nothing.
                        if (list != null && list.size() > 0) {
                            // Comma-separated list of the country codes the shop ships to.
                            String str = "";
                            for (com.shopify.buy3.b_2.t2_2 countryCode : list) {
                                str = str + countryCode.toString() + ",";
                            }
                            // Dropping the last character removes the trailing comma: entries
                            // printing as US and CA build "US,CA," and end as "US,CA". The list is
                            // non-empty, so the string always has at least that comma.
                            String substring = str.substring(0, str.length() - 1);
                            // ShippingPlaceListener checks picked places against this string.
                            BelritoApplication.instance.shipsToCountries = substring;
                            if (commonShippingFragment.getActivity() != null) {
                                commonShippingFragment.getActivity().runOnUiThread(new ShippingCountryRunnable(commonShippingFragment, substring, 0));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    if (commonShippingFragment.getActivity() != null) {
                        // Error type 0 reports a failed shop settings request.
                        commonShippingFragment.getActivity().runOnUiThread(new ShippingErrorRunnable(commonShippingFragment, results, 0));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                CommonShippingFragment commonShippingFragment2 = this.fragment;
                if (success) {
                    // Same flow as ShippingResultCallback type 0.
                    if (commonShippingFragment2.requiresShipping()) {
                        CheckoutApi.prepare();
                        // The nested callback uses type 2, which lands in the default branch below
                        // and picks the first rate.
                        CheckoutApi.fetchShippingRates(commonShippingFragment2.getCheckoutId(), new ShippingStateCallback(commonShippingFragment2, 2));
                        return;
                    }
                    // Only the no-shipping path stores the checkout and re-enables continue here.
                    BelritoApplication.instance.checkout = (com.shopify.buy3.b_2.b1_2) results[0];
                    if (commonShippingFragment2.getActivity() != null) {
                        commonShippingFragment2.getActivity().runOnUiThread(new ShippingUiRunnable(commonShippingFragment2, 4));
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ShippingEvent("shipping"));
                    return;
                }
                Activity activity = commonShippingFragment2.checkoutActivity;
                if (activity != null) {
                    // Failure goes through checkoutActivity with error type 2, as in
                    // ShippingResultCallback.
                    activity.runOnUiThread(new ShippingErrorRunnable(commonShippingFragment2, results, 2));
                    return;
                }
                return;
            default:
                CommonShippingFragment commonShippingFragment3 = this.fragment;
                Objects.requireNonNull(commonShippingFragment3);
                // results[0] must be a List. A success with an empty list is treated like a
                // failure and shows error type 7.
                if (success && !((List) results[0]).isEmpty()) {
                    // The first rate in the returned order is chosen without asking the user.
                    commonShippingFragment3.selectShippingRate((com.shopify.buy3.b_2.k9_2) ((List) results[0]).get(0));
                    return;
                } else if (commonShippingFragment3.getActivity() != null) {
                    // Error type 7 covers both a failed rate request and an empty rate list.
                    commonShippingFragment3.getActivity().runOnUiThread(new ShippingErrorRunnable(commonShippingFragment3, results, 7));
                    return;
                } else {
                    return;
                }
        }
    }
}

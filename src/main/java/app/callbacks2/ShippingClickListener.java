/*
 * Handles the shipping step's buttons by type: type 0 is the continue action, and any other type
 * opens the country picker. Continue does nothing while the checkout activity's loading layout is
 * visible. Otherwise it shows the loading state and then routes the tap to one of the fragment's
 * address update, create or checkout methods. The route depends on the activity's addressMode and
 * fromSummary flag and on the application-wide checkoutType, loggedIn and customer values.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.Objects;

public final class ShippingClickListener implements View.OnClickListener {
    public final int type;
    public final CommonShippingFragment fragment;

    public ShippingClickListener(CommonShippingFragment commonShippingFragment, int type) {
        this.type = type;
        this.fragment = commonShippingFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CommonShippingFragment commonShippingFragment = this.fragment;
                // Ignore taps while a request is still running.
                if (commonShippingFragment.getActivity() != null && ((CommonCheckoutActivity) commonShippingFragment.getActivity()).loadingLayout.getVisibility() == 0) {
                    return;
                }
                if (commonShippingFragment.getActivity() != null) {
                    // runOnUiThread runs the runnable at once when called on the UI thread, as a
                    // click handler is. The button is therefore disabled and the loading layout
                    // shown before any request below starts, which makes the check above reject
                    // repeat taps.
                    commonShippingFragment.getActivity().runOnUiThread(new ShippingUiRunnable(commonShippingFragment, 0));
                }
                String str = commonShippingFragment.checkoutActivity.addressMode;
                // addressMode must be set before continue is tapped; null throws
                // NullPointerException here.
                Objects.requireNonNull(str);
                switch (str) {
                    // Editing: coming from the summary updates the address and returns there;
                    // otherwise the checkout address is updated with mode addressEdit.
                    case "addressEdit":
                        if (((CommonCheckoutActivity) commonShippingFragment.getActivity()).fromSummary) {
                            commonShippingFragment.updateAddressAndReturn();
                            return;
                        } else {
                            commonShippingFragment.updateCheckoutAddress("addressEdit");
                            return;
                        }
                    // Creating: from the summary the address is created and the flow returns. With
                    // checkoutType 1 the flow goes straight to checkout. A guest whose address
                    // changed gets the form again in create mode. Everyone else gets a new
                    // customer address.
                    case "addressCreate":
                        if (((CommonCheckoutActivity) commonShippingFragment.getActivity()).fromSummary) {
                            commonShippingFragment.createAddressAndReturn();
                            return;
                        } else if (BelritoApplication.instance.checkoutType == 1) {
                            commonShippingFragment.proceedToCheckout();
                            return;
                        } else if (commonShippingFragment.addressChanged && !BelritoApplication.instance.loggedIn) {
                            commonShippingFragment.showAddressForm("addressCreate");
                            return;
                        } else {
                            commonShippingFragment.createCustomerAddress();
                            return;
                        }
                    default:
                        // Any other mode does nothing further when coming from the summary.
                        if (((CommonCheckoutActivity) commonShippingFragment.getActivity()).fromSummary) {
                            return;
                        }
                        if (BelritoApplication.instance.checkoutType == 1) {
                            commonShippingFragment.proceedToCheckout();
                            return;
                        } else if (commonShippingFragment.addressChanged && !BelritoApplication.instance.loggedIn) {
                            commonShippingFragment.showAddressForm("addressCreate");
                            return;
                        } else if (BelritoApplication.instance.loggedIn && BelritoApplication.instance.customer == null) {
                            commonShippingFragment.createCustomerAddress();
                            return;
                        } else {
                            commonShippingFragment.updateCheckoutAddress(commonShippingFragment.checkoutActivity.addressMode);
                            return;
                        }
                }
            default:
                // Any type other than 0 opens the country selection dialog, passing null.
                CommonShippingFragment commonShippingFragment2 = this.fragment;
                commonShippingFragment2.countryCodePicker.launchCountrySelectionDialog(null);
        }
    }
}

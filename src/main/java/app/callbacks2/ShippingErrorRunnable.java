/*
 * Ends a failed shipping-step request on screen. It re-enables the continue button, hides the
 * checkout activity's loading layout and opens a warning dialog with an upper-case OK button.
 * ShippingRateRunnable and CallbackRunnable call run directly rather than posting it.
 */
package app.callbacks2;

import com.belrito.R;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.alerts.AlertDialogHelper;

/**
 * A shipping-step request failed (code: 0 countries, 2 address update, 7 rates, 10 rate choice):
 * the form leaves its loading state and shows results[0] or the generic error.
 */
public final class ShippingErrorRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final Object[] results;
    public final int code;

    public ShippingErrorRunnable(CommonShippingFragment fragment, Object[] results, int code) {
        this.fragment = fragment;
        this.results = results;
        this.code = code;
    }

    @Override
    public void run() {
        // A detached fragment has no activity to cast or to host the dialog, so nothing on screen
        // is changed.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.continueButton.setEnabled(true);
        ((CommonCheckoutActivity) fragment.getActivity()).loadingLayout.setVisibility(8);
        // A String in results[0] always wins over the code: code 7 with results {"No rates"} still
        // shows "No rates". Only without such a string does code 7 pick the no-shipping text and
        // every other code the generic error.
        String message = results != null && results.length > 0 && results[0] instanceof String
                ? (String) results[0]
                : code == 7 ? fragment.getString(R.string.application_alert_message_checkout_no_shipping)
                : fragment.getString(R.string.ann_error_has_occured);
        new AlertDialogHelper(fragment.getActivity()).showWarningDialog(message, fragment.getString(R.string.button_title_ok).toUpperCase(), null, false);
    }
}

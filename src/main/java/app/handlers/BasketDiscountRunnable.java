/*
 * Applies the result of a basket request on the basket screen, with the mode selecting one of
 * three handlers. Mode 0 hides the progress overlay and updates prices, then refreshes the basket,
 * clears stored cart entries when silent, or shows an invalid-discount alert. Mode 1 handles a
 * discount-code result: on success it applies the code, and on failure it restores the saved code.
 * In both cases it reloads the checkout when no cart update is running. Mode 2 is set by the
 * constructor that takes a checkout id; it reloads the cart on success and shows a warning on
 * failure.
 */
package app.handlers;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.view.BelritoEditText;

import app.alerts.AlertDialogHelper;
import app.alerts.AppSettings;
import app.model.CartEntry;
import com.belrito.R;
import app.shop.api.ShopifyApi;
import io.realm.Realm;

public final class BasketDiscountRunnable implements Runnable {
    // Selects which of the three result handlers below runs
    public final int mode;
    public final CommonBasketActivity activity;
    public final boolean success;
    /**
     * Holds a String checkout id in mode 2 and an Object[] of results in modes 0 and 1. run casts
     * it according to the mode, so the payload type must match the mode or the cast throws
     * ClassCastException.
     */
    public final Object payload;
    /**
     * When true, failures skip the user-facing alert. In mode 0 a silent failure empties the
     * stored cart entries instead.
     */
    public final boolean silent;

    public BasketDiscountRunnable(CommonBasketActivity activity, boolean success, String checkoutId, boolean silent) {
        this.mode = 2;
        this.activity = activity;
        this.success = success;
        this.payload = checkoutId;
        this.silent = silent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String code;
        int mode = this.mode;
        if (mode == 0) {
            CommonBasketActivity activity = this.activity;
            boolean success = this.success;
            boolean silent = this.silent;
            Object[] results = (Object[]) this.payload;
            // 8 is View.GONE. The overlay is hidden and prices are updated before the outcome is
            // checked, so every mode 0 run does both.
            activity.progressLayout.setVisibility(8);
            activity.updatePrices();
            if (success) {
                activity.discountStatusView.setVisibility(8);
                activity.refreshBasket();
            } else if (silent) {
                // Drop all stored entries in one transaction, then reload
                Realm realm = Realm.getDefaultInstance();
                // Realm does not allow beginTransaction while a transaction is already open on the
                // same instance, so an open one is committed first.
                if (realm.isInTransaction()) {
                    realm.commitTransaction();
                }
                realm.beginTransaction();
                realm.i();
                realm.p.h(CartEntry.class).e();
                realm.commitTransaction();
                activity.refreshBasket();
            } else {
                // The message is the first result element when there is one; for example, results
                // = {"Code expired"} shows that text. A null or empty array falls back to the
                // generic error string.
                new AlertDialogHelper(activity).showAlert(R.drawable.warning_icon, activity.getString(R.string.application_alert_title_invalid_discount).toUpperCase(), results != null && results.length > 0 ? (String) results[0] : activity.getString(R.string.ann_error_has_occured), activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
            }
        } else if (mode != 1) {
            CommonBasketActivity activity = this.activity;
            boolean success = this.success;
            String checkoutId = (String) this.payload;
            boolean silent = this.silent;
            if (success) {
                // On success the cart for this checkout id is loaded again, and the follow-up is a
                // BasketFlagCallback carrying silent and the value 1. Nothing else on the screen
                // changes in this branch.
                ShopifyApi.loadCart(activity, checkoutId, false, new BasketFlagCallback(activity, silent, 1));
                return;
            }
            new AlertDialogHelper(activity).showWarningDialog(activity.getString(R.string.ann_error_has_occured), activity.getString(R.string.button_title_ok), null, false);
        } else {
            CommonBasketActivity activity = this.activity;
            boolean success = this.success;
            boolean silent = this.silent;
            Object[] results = (Object[]) this.payload;
            if (success) {
                // The discount field is looked up on first use and cached on the activity.
                if (activity.discountCodeEditText == null) {
                    activity.discountCodeEditText = (BelritoEditText) activity.findViewById(R.id.discount_code_et);
                }
                // Prefer the typed code; fall back to the stored one when the field is empty
                if (!String.valueOf(activity.discountCodeEditText.getText()).isEmpty() || (code = BelritoApplication.instance.discountCode) == null || code.isEmpty()) {
                    code = String.valueOf(activity.discountCodeEditText.getText());
                } else {
                    code = BelritoApplication.instance.discountCode;
                }
                BelritoApplication.instance.applyDiscountCode(code);
                FrameLayout loadingLayout = activity.discountLoadingLayout;
                // The basket refresh, the price update and the re-enabling of every control all
                // depend on the loading layout existing. When it is null, this whole block is
                // skipped.
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(8);
                    activity.refreshBasket();
                    activity.updatePrices();
                    activity.checkoutButton.setEnabled(true);
                    activity.continueButton.setEnabled(true);
                    activity.progressLayout.setVisibility(8);
                    activity.discountCodeButton.setEnabled(true);
                    activity.itemList.setEnabled(true);
                    activity.giftCardButton.setEnabled(true);
                }
                // The checkout is reloaded only when no cart update is in progress. Either way,
                // the success path ends here without showing an alert.
                if (!BelritoApplication.instance.isCartUpdating()) {
                    activity.reloadCheckout(AppSettings.getCheckoutId(), silent);
                    return;
                }
                return;
            }
            // On failure the checkout reload is issued first, before the discount state is rolled
            // back below.
            if (!BelritoApplication.instance.isCartUpdating()) {
                activity.reloadCheckout(AppSettings.getCheckoutId(), silent);
            }
            String message = results != null && results.length > 0 ? (String) results[0] : activity.getString(R.string.ann_error_has_occured);
            BelritoApplication application = BelritoApplication.instance;
            // discountCode must be non-null here because equals is called on it. If the rejected
            // code equals the saved one, the applied code is reset to an empty string. After that,
            // discountCode is set back to the saved code in every case.
            if (application.discountCode.equals(application.getSavedDiscountCode())) {
                BelritoApplication.instance.applyDiscountCode("");
            }
            BelritoApplication currentApplication = BelritoApplication.instance;
            currentApplication.discountCode = currentApplication.getSavedDiscountCode();
            activity.checkoutButton.setEnabled(true);
            activity.continueButton.setEnabled(true);
            RelativeLayout progressLayout = activity.progressLayout;
            // Checkout and continue are re-enabled regardless. The remaining controls, the field
            // text, the alert and the refresh all depend on progressLayout being present.
            if (progressLayout != null) {
                progressLayout.setVisibility(8);
                activity.discountCodeButton.setEnabled(true);
                activity.itemList.setEnabled(true);
                activity.giftCardButton.setEnabled(true);
                if (!TextUtils.isEmpty(BelritoApplication.instance.discountCode)) {
                    // The restored code is written back into the discount field whenever it is
                    // non-empty.
                    activity.discountCodeEditText.setText(BelritoApplication.instance.discountCode);
                }
                if (!silent) {
                    new AlertDialogHelper(activity).showAlert(R.drawable.warning_icon, activity.getString(R.string.application_alert_title_invalid_discount).toUpperCase(), message, activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                }
                activity.updatePrices();
                activity.refreshBasket();
            }
        }
    }

    /**
     * Constructor for modes 0 and 1. results carries the response values, and results[0], when
     * present, is read as a message String.
     */
    public BasketDiscountRunnable(CommonBasketActivity activity, boolean success, boolean silent, Object[] results, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.success = success;
        this.silent = silent;
        this.payload = results;
    }
}

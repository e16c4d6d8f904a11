/*
 * Handles click events on the basket screen and picks one of five actions by the mode fixed at
 * construction, so one class can serve several buttons. Each branch reads and changes views and
 * fields of the owning CommonBasketActivity. It also uses the shared discountCode and checkoutId
 * on the application instance. Modes 0 and 1 open the discount entry and hide the gift card entry,
 * and mode 2 starts checkout. Mode 3 goes back, and any other mode sends a mutation whose outcome
 * goes to a BasketCallback built with mode 1.
 */
package app.handlers;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.fragment.CheckoutPaymentOptionBottomSheetFragment;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoEditText;

import app.alerts.AppSettings;
import app.shop.api.OperationCallback;
import graph.GraphCall;
import app.dispatch2.ShopifyQueryWriter;
import com.belrito.R;
import io.realm.Realm;

public final class BasketActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value outside 0 to 3 falls to the default branch.
     */
    public final int mode;
    public final CommonBasketActivity activity;

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
                CommonBasketActivity basketActivity = this.activity;
                basketActivity.discountLayout.setVisibility(View.VISIBLE);
                // The field is cleared first, so the entry opens empty when no stored discount
                // code exists.
                basketActivity.discountEditText.setText("");
                basketActivity.discountEditText.requestFocus();
                String s = BelritoApplication.instance.discountCode;
                // A code applied earlier is put back in the field, and the cursor is moved to its
                // end so new typing appends to it.
                if(s != null && !s.isEmpty()) {
                    basketActivity.discountEditText.setText(BelritoApplication.instance.discountCode);
                    BelritoEditText editText = basketActivity.discountEditText;
                    editText.setSelection(editText.getText().length());
                }

                AppUtils.showKeyboard(basketActivity);
                return;
            }
            case 1: {
                CommonBasketActivity basketActivity = this.activity;
                AppUtils.hideKeyboard(basketActivity);
                basketActivity.giftCardLayout.setVisibility(View.GONE);
                return;
            }
            case 2: {
                CommonBasketActivity basketActivity = this.activity;
                // A visible progress layout means a request is already running, so the tap is
                // ignored until the layout is hidden.
                if(basketActivity.progressLayout.getVisibility() == View.VISIBLE) {
                    return;
                }

                // When payment options are configured, the user picks one in a bottom sheet first.
                // With a null or empty list, checkout starts directly with false.
                if(AppSettings.from(Realm.getDefaultInstance()).getPaymentOptions() != null && AppSettings.from(Realm.getDefaultInstance()).getPaymentOptions().size() > 0) {
                    basketActivity.paymentOptionBottomSheet = new CheckoutPaymentOptionBottomSheetFragment();
                    basketActivity.paymentOptionBottomSheet.setCancelable(true);
                    basketActivity.paymentOptionBottomSheet.show(basketActivity.getSupportFragmentManager(), "sad");
                    return;
                }

                basketActivity.goToCheckout(false);
                return;
            }
            case 3: {
                CommonBasketActivity basketActivity = this.activity;
                basketActivity.onBackPressed();
                return;
            }
            default: {
                CommonBasketActivity basketActivity = this.activity;
                // The progress layout is shown before any check, so the callback is left to deal
                // with it on every path, including the two early failures below.
                basketActivity.progressLayout.setVisibility(View.VISIBLE);
                BasketCallback callback = new BasketCallback(basketActivity, 1);
                if(!AppUtils.isOnline(basketActivity)) {
                    // When offline, the callback gets a failure whose only result is the
                    // no-internet message, and no request is made.
                    callback.onResult(false, new Object[]{BelritoApplication.instance.getResources().getString(R.string.application_alert_message_no_internet_content)});
                    return;
                }

                if(BelritoApplication.instance.checkoutId == null) {
                    // Without a checkout id there is nothing to mutate, so failure is reported
                    // with an empty result array.
                    callback.onResult(false, new Object[0]);
                    return;
                }

                com.shopify.buy3.b_2.n6_2 query = com.shopify.buy3.b_2.a(AppUtils.getQueryFields(), ShopifyQueryWriter.MODE_0);
                GraphCall call = BelritoApplication.instance.getGraphClient().mutateGraph(query);
                // The query and the BasketCallback are wrapped in an OperationCallback created
                // with mode 14, and the call's result is handed to it through enqueue.
                OperationCallback queryCallback = new OperationCallback(query, callback, 14);
                ((GraphCall)call).enqueue(queryCallback);
            }
        }
    }

    public BasketActionListener(CommonBasketActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}

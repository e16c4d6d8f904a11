/*
 * Routes basket screen clicks by mode: opening an empty gift card entry, applying a discount code,
 * or going back. Mode 1 disables both checkout buttons before deciding. It then either applies a
 * code and remembers it on the application instance, or hands off to BasketTask with mode 0 on the
 * UI thread.
 */
package app.handlers;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.util.AppUtils;

public final class BasketSearchClickListener implements View.OnClickListener {
    public final int mode;
    public final CommonBasketActivity activity;

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
                CommonBasketActivity basketActivity = this.activity;
                basketActivity.giftCardEditText.setText("");
                basketActivity.giftCardLayout.setVisibility(View.VISIBLE);
                basketActivity.giftCardEditText.requestFocus();
                AppUtils.showKeyboard(basketActivity);
                return;
            }
            case 1: {
                CommonBasketActivity basketActivity = this.activity;
                AppUtils.hideKeyboard(basketActivity);
                // Both buttons are disabled whichever branch follows; nothing in this method
                // enables them again.
                basketActivity.checkoutButton.setEnabled(false);
                basketActivity.continueButton.setEnabled(false);
                // BasketTask runs when no code is usable: the field is empty or hidden, and either
                // the entry is visible or no stored code exists. Example: the entry is hidden and
                // a stored code exists, so the second group is false and the stored code is
                // applied below.
                if((String.valueOf(basketActivity.discountEditText.getText()).isEmpty() || basketActivity.discountLayout.getVisibility() != View.VISIBLE) && (basketActivity.discountLayout.getVisibility() == View.VISIBLE || BelritoApplication.instance.discountCode == null || BelritoApplication.instance.discountCode.isEmpty())) {
                    basketActivity.runOnUiThread(new BasketTask(basketActivity, 0));
                    return;
                }

                // Fall back to the previously applied code when the field is empty
                String code = (String.valueOf(basketActivity.discountEditText.getText()).isEmpty() && BelritoApplication.instance.discountCode != null && !BelritoApplication.instance.discountCode.isEmpty() ? BelritoApplication.instance.discountCode : String.valueOf(basketActivity.discountEditText.getText()));
                // The code is stored before it is applied, so mode 0 of BasketActionListener can
                // put it back into the field next time.
                BelritoApplication.instance.discountCode = code;
                basketActivity.applyDiscountCode(code, false);
                basketActivity.discountLayout.setVisibility(View.GONE);
                return;
            }
            default: {
                CommonBasketActivity basketActivity = this.activity;
                basketActivity.onBackPressed();
            }
        }
    }

    public BasketSearchClickListener(CommonBasketActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}

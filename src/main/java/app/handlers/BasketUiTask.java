/*
 * Runs small basket-screen UI updates chosen by mode. Mode 0 calls refreshCheckout(false). Mode 1
 * hides the loading layout, then refreshes when the application has no checkout or updates the
 * existing one. Mode 2 redraws prices and the discount view, and any other mode re-enables the
 * checkout and discount-code buttons. The task changes views, so it must run on the UI thread.
 */
package app.handlers;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

public final class BasketUiTask implements Runnable {

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CommonBasketActivity commonBasketActivity = this.activity;
                int i = CommonBasketActivity.REQUEST_CODE;
                commonBasketActivity.refreshCheckout(false);
                return;
            case 1:
                CommonBasketActivity commonBasketActivity2 = this.activity;
                commonBasketActivity2.loadingLayout.setVisibility(View.GONE);
                // A null checkout leaves nothing to update, so refreshCheckout(true) is called
                // instead. Otherwise the existing checkout is redrawn.
                if (BelritoApplication.instance.checkout == null) {
                    commonBasketActivity2.refreshCheckout(true);
                    return;
                } else {
                    commonBasketActivity2.updateCheckout();
                    return;
                }
            case 2:
                CommonBasketActivity commonBasketActivity3 = this.activity;
                int i2 = CommonBasketActivity.REQUEST_CODE;
                commonBasketActivity3.updatePrices();
                commonBasketActivity3.updateDiscountView();
                return;
            default:
                CommonBasketActivity commonBasketActivity4 = this.activity;
                commonBasketActivity4.checkoutButton.setEnabled(true);
                commonBasketActivity4.discountCodeButton.setEnabled(true);
                return;
        }
    }

    /**
     * Every branch stores the same activity, so only mode decides what run does.
     */
    public BasketUiTask(CommonBasketActivity commonBasketActivity, int i) {
        this.mode = i;
        if (i != 1) {
            if (i != 2) {
                this.activity = commonBasketActivity;
                return;
            }
            this.activity = commonBasketActivity;
            return;
        }
        this.activity = commonBasketActivity;
    }

    public final int mode;
    public final CommonBasketActivity activity;
}

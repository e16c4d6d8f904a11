/*
 * Small UI steps on the basket screen, chosen by mode. Mode 0 logs createCheckout, hides the
 * progress overlay and shows the out-of-stock dialog with a mode 2 BasketTask as its action. Mode
 * 1 warns that the gift card is empty and chains a mode 3 BasketRunnable. Mode 2 re-enables the
 * checkout and continue buttons. Any other mode only hides the progress overlay.
 */
package app.handlers;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.util.AppUtils;

import app.alerts.AlertDialogHelper;
import com.belrito.R;

public final class BasketRunnable implements Runnable {
    public final int mode;
    public final CommonBasketActivity activity;

    public BasketRunnable(CommonBasketActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                CommonBasketActivity activity = this.activity;
                // The chained runnable uses mode 3, which falls into the last branch, so it only
                // hides the progress overlay (8 is View.GONE).
                new AlertDialogHelper(activity).showWarningDialog(activity.getString(R.string.application_alert_message_gift_card_empty), activity.getString(R.string.button_title_ok).toUpperCase(), new BasketRunnable(activity, 3), false);
                return;
            } else if (mode != 2) {
                this.activity.progressLayout.setVisibility(8);
                return;
            } else {
                CommonBasketActivity activity = this.activity;
                activity.checkoutButton.setEnabled(true);
                activity.continueButton.setEnabled(true);
                return;
            }
        } else {
            CommonBasketActivity activity = this.activity;
            AppUtils.trackEvent("createCheckout");
            activity.progressLayout.setVisibility(8);
            new AlertDialogHelper(activity).showOutOfStockDialog(new BasketTask(activity, 2));
        }
    }
}

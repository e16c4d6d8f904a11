/*
 * Turns an action result into UI-thread work on a basket activity, with kind choosing the
 * reaction. Kind 0 queues one BasketUiTask whatever the outcome. Any other kind always queues a
 * BasketRunnable and also queues a BasketTask when the call succeeded.
 */
package app.handlers;

import com.belrito.base.activity.CommonBasketActivity;

import app.shop.api.ActionCallback;

public final class BasketCallback implements ActionCallback {
    public final int kind;
    public final CommonBasketActivity activity;

    @Override // app.shop.api.ActionCallback
    public final void onResult(boolean z, Object[] objArr) {
        switch (this.kind) {
            case 0: {
                CommonBasketActivity commonBasketActivity = this.activity;
                commonBasketActivity.runOnUiThread(new BasketUiTask(commonBasketActivity, 1));
                return;
            }
            default: {
                CommonBasketActivity commonBasketActivity = this.activity;
                commonBasketActivity.runOnUiThread(new BasketRunnable(commonBasketActivity, 3));
                // The task is queued after the runnable above, so on success both run on the UI
                // thread in that order.
                if (z) {
                    commonBasketActivity.runOnUiThread(new BasketTask(commonBasketActivity, 3));
                }
                return;
            }
        }
    }

    public BasketCallback(CommonBasketActivity commonBasketActivity, int i) {
        this.kind = i;
        this.activity = commonBasketActivity;
    }
}

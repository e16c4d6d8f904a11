/*
 * Forwards an action result to the basket activity's UI thread as a BasketDiscountRunnable. The
 * runnable carries the success flag, the flag fixed at construction and the result array. The two
 * branches differ only in the last argument passed on: 0 for kind 0 and 1 for any other kind.
 */
package app.handlers;

import com.belrito.base.activity.CommonBasketActivity;

import app.shop.api.ActionCallback;

public final class BasketFlagCallback implements ActionCallback {
    public final int kind;
    public final CommonBasketActivity activity;
    /**
     * Set once in the constructor and passed unchanged into every runnable this callback posts.
     */
    public final boolean flag;

    @Override // app.shop.api.ActionCallback
    public final void onResult(boolean z, Object[] objArr) {
        switch (this.kind) {
            case 0:
                CommonBasketActivity commonBasketActivity = this.activity;
                commonBasketActivity.runOnUiThread(new BasketDiscountRunnable(commonBasketActivity, z, this.flag, objArr, 0));
                return;
            default:
                CommonBasketActivity commonBasketActivity2 = this.activity;
                commonBasketActivity2.runOnUiThread(new BasketDiscountRunnable(commonBasketActivity2, z, this.flag, objArr, 1));
                return;
        }
    }

    public BasketFlagCallback(CommonBasketActivity commonBasketActivity, boolean z, int i) {
        this.kind = i;
        this.activity = commonBasketActivity;
        this.flag = z;
    }
}

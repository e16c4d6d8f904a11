/*
 * Routes the outcome of a request to a basket follow-up, chosen by which constructor built the
 * callback. With a basket activity it picks between the guest basket, the customer basket and a
 * BasketUiTask. With a checkout callback it hands success, flag and results to a
 * BasketCheckoutTask. UI work is posted with runOnUiThread rather than run on the calling thread.
 */
package app.handlers;

import android.text.TextUtils;

import app.alerts.AppSettings;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import app.shop.api.ResultCallback;

public final class BasketLoginCallback implements ResultCallback {
    /**
     * 0 for the basket-activity constructor and 1 for the checkout-callback one; target must
     * match, since onResult casts it by this value.
     */
    public final int variant;
    public final Object target;
    public final boolean flag;

    public BasketLoginCallback(CommonBasketActivity.CheckoutCallback callback, boolean flag) {
        this.variant = 1;
        this.target = callback;
        this.flag = flag;
    }

    public BasketLoginCallback(CommonBasketActivity basketActivity, boolean flag) {
        this.variant = 0;
        this.target = basketActivity;
        this.flag = flag;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        switch (variant) {
            case 0:
                {
                    CommonBasketActivity basketActivity = (CommonBasketActivity) this.target;
                    if (success) {
                        if (!BelritoApplication.instance.isLoggedIn()) {
                            // A guest basket needs a token, so one is created and stored on the
                            // application singleton only when none is set yet; later calls reuse
                            // it.
                            if (TextUtils.isEmpty(BelritoApplication.instance.guestToken)) {
                                BelritoApplication application = BelritoApplication.instance;
                                application.guestToken = application.newGuestToken();
                            }
                            basketActivity.loadGuestBasket(BelritoApplication.instance.guestToken, true);
                        } else if (!BelritoApplication.instance.isSessionExpired() && AppSettings.getCustomer() != null) {
                            basketActivity.loadCustomerBasket(AppSettings.getCustomer(), this.flag);
                        } else {
                            // Logged in but the session has expired or no customer is stored:
                            // posts BasketUiTask with code 2. A failed result posts code 0
                            // instead.
                            basketActivity.runOnUiThread(new BasketUiTask(basketActivity, 2));
                        }
                    } else {
                        basketActivity.runOnUiThread(new BasketUiTask(basketActivity, 0));
                    }
                    return;
                }
            default:
                {
                    CommonBasketActivity.CheckoutCallback callback = (CommonBasketActivity.CheckoutCallback) this.target;
                    // The task runs on the activity held in callback.this$0.
                    callback.this$0.runOnUiThread(new BasketCheckoutTask(callback, success, this.flag, results));
                    return;
                }
        }
    }
}

/*
 * Callback for the pick-up locations request that moves the result onto the activity's UI thread.
 * It wraps itself, the success flag and the results in a ResultRunnable.
 */
package app.callbacks2;

import app.handlers.ResultRunnable;
import app.shop.api.ResultCallback;

import com.belrito.base.activity.CommonChooseAdressActivity;

/**
 * Hears the shop's pick-up locations for the choose-address screen and hands them to the UI
 * thread (ResultRunnable), which keeps or picks the selected location and fills the pick-up list.
 */
public final class PickupFragment implements ResultCallback {
    public final CommonChooseAdressActivity owner;

    public PickupFragment(CommonChooseAdressActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // runOnUiThread runs the runnable at once when already on the UI thread and posts it
        // otherwise, so the list is only touched on the UI thread.
        owner.runOnUiThread(new ResultRunnable(this, success, results));
    }
}

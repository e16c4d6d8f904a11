/*
 * Runs one of two address-screen steps chosen by mode. Mode 0 asks the activity to refresh its
 * addresses. Any other mode starts the activity resolved for the key "checkout" for a result, with
 * a "from" extra of "address", and sets a fade/slide transition.
 */
package app.handlers;

import android.content.Intent;

import com.belrito.R;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.util.AppUtils;

import java.util.Objects;

public final class AddressNavRunnable implements Runnable {

    public final CommonChooseAdressActivity activity;
    public final int mode;

   public AddressNavRunnable(CommonChooseAdressActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CommonChooseAdressActivity activity = this.activity;
                activity.refreshAddresses();
                return;
            default:
                CommonChooseAdressActivity activity1 = this.activity;
                Objects.requireNonNull(activity1);
                // When the started screen finishes, the activity's onActivityResult receives 600
                // as the request code.
                activity1.startActivityForResult(new Intent(activity1, (Class<?>) AppUtils.getActivityClass("checkout", false)).putExtra("from", "address"), 600);
                // Android applies overridePendingTransition to the transition just requested, so
                // it has to follow the start call.
                activity1.overridePendingTransition(R.anim.fade_in, R.anim.slide_out_left);
        }
    }
}

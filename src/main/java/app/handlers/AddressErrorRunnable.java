/*
 * Runs one of two address-screen actions chosen by mode. Mode 0 shows a warning dialog with the
 * required-fields text and an OK label. Any other mode asks the activity to refresh its addresses.
 */
package app.handlers;

import android.app.Activity;

import app.alerts.AlertDialogHelper;
import com.belrito.R;

import com.belrito.base.activity.CommonChooseAdressActivity;

public final class AddressErrorRunnable implements Runnable {

    public final CommonChooseAdressActivity activity;
    public final int mode;

   public AddressErrorRunnable(CommonChooseAdressActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Activity activity = this.activity;
                // toUpperCase() without a Locale uses the device's default locale, so the button
                // label's casing follows that locale.
                new AlertDialogHelper(activity).showWarningDialog(activity.getString(R.string.address_required_fields_text), activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                return;
            default:
                CommonChooseAdressActivity activity1 = this.activity;
                activity1.refreshAddresses();
        }
    }
}

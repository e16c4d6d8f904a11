/*
 * Runnable that performs one of two deferred UI actions on the given activity, chosen by mode: 0
 * shows a generic error dialog with localized, upper-cased title and button text, and any other
 * value simulates a back press.
 */
package app.alerts;

import android.app.Activity;

import com.belrito.BelritoApplication;

import com.belrito.R;

public final class ActivityTask implements Runnable {
    public final int mode;
    public final Activity activity;

    public ActivityTask(Activity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Strings come from the application singleton's resources rather than the
                // activity's own.
                new AlertDialogHelper(this.activity).showErrorDialog(BelritoApplication.instance.getResources().getString(R.string.application_alert_title_an_error_occurred).toUpperCase(), BelritoApplication.instance.getResources().getString(R.string.ann_error_has_occured), BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase(), null, false);
                return;
            default:
                Activity activity = this.activity;
                activity.onBackPressed();
                return;
        }
    }
}

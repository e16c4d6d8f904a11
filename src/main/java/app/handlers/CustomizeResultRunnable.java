/*
 * Reports the outcome of a customization request on the screen reached through
 * activity.listener.outer. On success it continues the customization with the captured start and
 * end times and a third argument of 0. On failure it shows a warning dialog with a generic error
 * text and an OK button whose action is a CustomizeBackTask in mode 1.
 */
package app.handlers;

import app.alerts.AlertDialogHelper;
import com.belrito.R;

import com.belrito.base.activity.CustomizeRequestCallback;

public final class CustomizeResultRunnable implements Runnable {

    public final CustomizeRequestCallback activity;
    public final boolean success;
    /**
     * startTime and endTime are passed through unchanged to continueCustomization on success and
     * are unused on failure.
     */
    public final long startTime;
    public final long endTime;

   public CustomizeResultRunnable(CustomizeRequestCallback activity, boolean success, long startTime, long endTime) {
        this.activity = activity;
        this.success = success;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        CustomizeRequestCallback activity = this.activity;
        boolean success = this.success;
        long startTime = this.startTime;
        long endTime = this.endTime;
        if (success) {
            activity.listener.outer.continueCustomization(startTime, endTime, 0);
            return;
        }
        new AlertDialogHelper(activity.listener.outer).showWarningDialog(
                activity.listener.outer.getString(R.string.ann_error_has_occured),
                activity.listener.outer.getString(R.string.button_title_ok),
                new CustomizeBackTask(activity.listener.outer, 1),
                false);
    }
}

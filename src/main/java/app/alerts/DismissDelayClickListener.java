/*
 * Click listener that dismisses the helper's builder dialog; mode 0 then schedules a
 * PermissionOrExitRunnable (mode 0) for the same helper, while every other mode only dismisses.
 */
package app.alerts;

import android.os.Handler;
import android.view.View;

public final class DismissDelayClickListener implements View.OnClickListener {
    public final int mode;
    public final AlertDialogHelper dialogHolder;

    public DismissDelayClickListener(AlertDialogHelper alertDialogHelper, int mode) {
        this.mode = mode;
        this.dialogHolder = alertDialogHelper;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                dialogHolder.builder.dialog.dismiss();
                // new Handler() uses the calling thread's looper, the main thread for a click, so
                // the runnable starts 500 ms after the dismissal.
                new Handler().postDelayed(new PermissionOrExitRunnable(dialogHolder, 0), 500L);
                return;
            case 1:
                dialogHolder.builder.dialog.dismiss();
                return;
            case 2:
                dialogHolder.builder.dialog.dismiss();
                return;
            default:
                dialogHolder.builder.dialog.dismiss();
                return;
        }
    }
}

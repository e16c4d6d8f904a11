/*
 * A click handler that closes the dialog held by the helper's builder and then schedules an
 * optional follow-up on the main looper.
 */
package app.alerts;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Dismisses the helper's current dialog, then runs the follow-up action (if any) once the dialog
 * has gone. mode tells the dialogs that use it apart; each one closes the same way.
 */
public final class DelayedDismissClickListener implements View.OnClickListener {

    /** Lets the dismissal finish before the follow-up runs. */
    public static final long DELAY_MILLIS = 500L;

    public final AlertDialogHelper helper;
    public final Runnable action;
    public final int mode;

    public DelayedDismissClickListener(AlertDialogHelper helper, Runnable action, int mode) {
        this.helper = helper;
        this.action = action;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Either the builder or its dialog may be null; the follow-up is still scheduled in that
        // case.
        if (helper.builder != null && helper.builder.dialog != null) {
            helper.builder.dialog.dismiss();
        }
        if (action != null) {
            // Posting to the main looper runs the action on the UI thread about 500 ms later. A
            // new Handler is made for each click, and nothing here cancels a pending action.
            new Handler(Looper.getMainLooper()).postDelayed(action, DELAY_MILLIS);
        }
    }
}

/*
 * run acts only for kind 1, clicking the activity's actionView; any other kind does nothing.
 */
package listeners;

import com.belrito.base.activity.chat.MessageScreenActivity;

/**
 * The action of a dialog on the message screen. Kind 1 ("try again"): the message is sent again.
 */
public class ActivityClickListener implements Runnable {
    public final MessageScreenActivity activity;
    public final int kind;

    public ActivityClickListener(MessageScreenActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            // performClick fires actionView's click listener just as a user tap would.
            activity.actionView.performClick();
        }
    }
}

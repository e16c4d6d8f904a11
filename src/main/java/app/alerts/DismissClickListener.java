/*
 * On click, dismisses the helper's current builder dialog and then runs action; both builder and
 * action must be set, or a NullPointerException is thrown.
 */
package app.alerts;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final AlertDialogHelper owner;
    public final Runnable action;

    public DismissClickListener(AlertDialogHelper owner, Runnable action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        owner.builder.dialog.dismiss();
        action.run();
    }
}

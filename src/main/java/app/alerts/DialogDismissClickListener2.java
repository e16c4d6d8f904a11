/*
 * Click listener that closes the helper's builder dialog; modes 0, 1 and every other value all run
 * the same dismiss call.
 */
package app.alerts;

import android.view.View;

public final class DialogDismissClickListener2 implements View.OnClickListener {

    public final int mode;
    public final AlertDialogHelper dialogHolder;

    /**
     * The mode only picks a switch branch; all branches behave alike, so any int is accepted.
     */
    public DialogDismissClickListener2(AlertDialogHelper alertDialogHelper, int mode) {
        this.mode = mode;
        this.dialogHolder = alertDialogHelper;
    }

    /**
     * Requires builder and its dialog to be non-null when clicked.
     */
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                dialogHolder.builder.dialog.dismiss();
                return;
            case 1:
                dialogHolder.builder.dialog.dismiss();
                return;
            default:
                dialogHolder.builder.dialog.dismiss();
                return;
        }
    }
}

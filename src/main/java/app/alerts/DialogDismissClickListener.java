/*
 * Click listener that dismisses the dialog held by the helper's builder; the mode is stored but
 * every mode does the same, so builder and dialog must be non-null at click time.
 */
package app.alerts;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int mode;
    public final AlertDialogHelper dialogHolder;

    public DialogDismissClickListener(AlertDialogHelper alertDialogHelper, int mode) {
        this.mode = mode;
        this.dialogHolder = alertDialogHelper;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                dialogHolder.builder.dialog.dismiss();
                return;
            default:
                dialogHolder.builder.dialog.dismiss();
                return;
        }
    }
}

/*
 * Forwards a dialog cancel to one of two targets fixed at construction. A WebDialog is cancelled;
 * for an a_2 target, finish() is called on its a field.
 */
package app.callback;

import android.content.DialogInterface;

import com.facebook.internal.WebDialog;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;


    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Only the WebDialog constructor sets kind 0. The a_2 constructor sets kind 1, which falls
        // to the default branch and casts target to a_2.
        switch (this.kind) {
            case 0:
                WebDialog dialog = (WebDialog) this.target;
                dialog.cancel();
                break;
            default:
                ((com.journeyapps.barcodescanner.a_2) this.target).a.finish();
        }
    }

    public CancelListener(WebDialog target) {
        this.kind = 0;
        this.target = target;
    }

    public CancelListener(com.journeyapps.barcodescanner.a_2 target) {
        this.kind = 1;
        this.target = target;
    }
}

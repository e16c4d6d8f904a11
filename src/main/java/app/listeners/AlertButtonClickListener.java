/*
 * Reads builder.dialog at click time rather than at construction, so a dialog created after this
 * listener is still closed; with no dialog yet, the click does nothing.
 */
package app.listeners;

import android.view.View;

import com.belrito.base.util.BelritoAlertDialogBuilder;

/**
 * Closes the dialog whose button was clicked.
 */
public final class AlertButtonClickListener implements View.OnClickListener {

    public final BelritoAlertDialogBuilder builder;

    public AlertButtonClickListener(BelritoAlertDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        if (builder.dialog != null) {
            builder.dialog.dismiss();
        }
    }
}

/*
 * Reacts to a failed order load: hides both loading views and shows a warning alert with the
 * general error text and an OK button.
 */
package runnables;

import android.view.View;

import com.belrito.R;
import com.belrito.base.fragment.CommonOrderFragment;

import app.alerts.AlertDialogHelper;

/**
 * Kind 1: the orders could not be loaded and no message came back; the loaders are hidden and the
 * general error is shown.
 */
public final class NoResultRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public NoResultRunnable(CommonOrderFragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    @Override
    public void run() {
        // target is only ever set from the constructor's CommonOrderFragment, so this cast holds.
        CommonOrderFragment fragment = (CommonOrderFragment) target;
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.progressLayout.setVisibility(View.GONE);
        // The title and button label are read from string resources and upper-cased when this
        // runs; the null and false arguments go to showAlert as they are.
        new AlertDialogHelper(fragment.getHostContext()).showAlert(R.drawable.warning_icon,
                fragment.getString(R.string.alert_title_warning).toUpperCase(),
                fragment.getString(R.string.ann_error_has_occured),
                fragment.getString(R.string.button_title_ok).toUpperCase(), null, false);
    }
}

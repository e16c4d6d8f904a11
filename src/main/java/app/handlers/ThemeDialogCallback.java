/*
 * Forwards outcomes reported through three listener interfaces to the main thread, together with a
 * ThemeBaseActivity and its AlertDialog. No callback does work itself; each posts a task to the
 * main looper with the activity, the dialog and the outcome. onResult posts a BlogNavigationTask
 * whose last argument is 0 for mode 2 and 1 for any other mode. onResolved and onFailed post a
 * CategoryNavigationTask with 0 and 1.
 */
package app.handlers;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.activity.ThemeBaseActivity;

import java.util.Objects;

import app.alerts.CategoryResolveListener;
import app.alerts.ProductResolveListener;
import app.shop.api.ActionCallback;

public final class ThemeDialogCallback implements ProductResolveListener, CategoryResolveListener, ActionCallback {
    /**
     * Read only by onResult, which tells mode 2 apart from every other value.
     */
    public final int mode;
    public final ThemeBaseActivity activity;
    public final AlertDialog dialog;

    @Override
    public void onResult(boolean success, Object[] results) {
        switch(this.mode) {
            case 2: {
                ThemeBaseActivity themeActivity = this.activity;
                AlertDialog alertDialog = this.dialog;
                Objects.requireNonNull(themeActivity);
                // The success flag and the results array are passed on as given; only the trailing
                // 0 separates this case from the default one.
                new Handler(Looper.getMainLooper()).post(new BlogNavigationTask(themeActivity, alertDialog, success, results, 0));
                return;
            }
            default: {
                ThemeBaseActivity themeActivity = this.activity;
                AlertDialog alertDialog = this.dialog;
                Objects.requireNonNull(themeActivity);
                new Handler(Looper.getMainLooper()).post(new BlogNavigationTask(themeActivity, alertDialog, success, results, 1));
            }
        }
    }

    @Override
    public void onResolved(boolean success) {
        ThemeBaseActivity themeActivity = this.activity;
        AlertDialog alertDialog = this.dialog;
        Objects.requireNonNull(themeActivity);
        // The same kind of task as in onFailed is posted; only the trailing 0 tells the two apart.
        new Handler(Looper.getMainLooper()).post(new CategoryNavigationTask(themeActivity, alertDialog, success, 0));
    }

    @Override
    public void onFailed(boolean success) {
        ThemeBaseActivity themeActivity = this.activity;
        AlertDialog alertDialog = this.dialog;
        Objects.requireNonNull(themeActivity);
        // Posted to the main looper because this may be called on a background thread and touch
        // the dialog.
        new Handler(Looper.getMainLooper()).post(new CategoryNavigationTask(themeActivity, alertDialog, success, 1));
    }

    public ThemeDialogCallback(ThemeBaseActivity activity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }
}

package app.handlers;

import android.app.Activity;

import app.alerts.AlertDialogHelper;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.R;

// Runs after a basket update: hides the progress view, then refreshes the basket on success or
// shows the server message (or a generic error) on failure.
public class BasketUpdateTask implements Runnable {

    public final CommonBasketActivity activity;
    public final boolean success;
    public final Object[] args;

    public BasketUpdateTask(CommonBasketActivity commonBasketActivity, boolean success, Object[] args) {
        this.activity = commonBasketActivity;
        this.success = success;
        this.args = args;
    }

    @Override
    public void run() {
        // The progress view is hidden on both outcomes.
        this.activity.progressLayout.setVisibility(8);
        if (this.success) {
            this.activity.reloadItems();
            // Items are reloaded before totals so the totals match the new list.
            this.activity.updatePrices();
            return;
        }
        Activity dialogActivity = this.activity;
        // Falls back to a generic error when args is null, empty or args[0] is null.
        new AlertDialogHelper(dialogActivity).showWarningDialog((this.args == null || this.args.length <= 0 || this.args[0] == null) ? dialogActivity.getString(R.string.ann_error_has_occured) : String.valueOf(this.args[0]), this.activity.getString(R.string.button_title_ok), null, false);
    }
}

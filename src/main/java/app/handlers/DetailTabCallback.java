/*
 * Passes product and category resolution results to the detail screen. Each callback moves to the
 * UI thread and runs a DetailTabRunnable with the same flag and handle: mode 0 from onResolved and
 * mode 1 from onFailed.
 */
package app.handlers;

import app.alerts.CategoryResolveListener;
import app.alerts.ProductResolveListener;

import com.belrito.base.activity.DetailTabDescriptionActivity;

public final class DetailTabCallback implements ProductResolveListener, CategoryResolveListener {

    public final DetailTabDescriptionActivity activity;
    public final String handle;

   // mode is accepted but not used
   public DetailTabCallback(DetailTabDescriptionActivity activity, String handle, int mode) {
        this.activity = activity;
        this.handle = handle;
    }

    @Override
    public void onResolved(boolean flag) {
        // runOnUiThread runs the task at once if already on the main thread and otherwise posts it
        // there.
        DetailTabDescriptionActivity activity = this.activity;
        String handle = this.handle;
        activity.runOnUiThread(new DetailTabRunnable(activity, flag, handle, 0));
    }

    @Override
    public void onFailed(boolean flag) {
        DetailTabDescriptionActivity activity = this.activity;
        String handle = this.handle;
        activity.runOnUiThread(new DetailTabRunnable(activity, flag, handle, 1));
    }

}

/*
 * Carries background lookup results to the UI. One object serves as both the product and the
 * category listener, and each callback only checks its captured values and posts a
 * ProductDialogTask to the activity's UI thread. The ProductDialogTask overload chosen sets its
 * mode, so argument order is what separates product handling from category handling.
 */
package app.handlers;

import android.app.AlertDialog;
import android.net.Uri;

import app.alerts.CategoryResolveListener;
import app.alerts.ProductResolveListener;
import checks.ArgChecks;
import com.belrito.base.activity.BaseProductDetailActivity;

// Product and category resolve listener capturing the dialog, the handle and the fallback URI.
// Each result is passed to ProductDialogTask on the UI thread: the category result in category
// mode, the product result in product mode.
public final class ProductDialogCallback implements ProductResolveListener, CategoryResolveListener {
    public final BaseProductDetailActivity activity;
    public final AlertDialog dialog;
    public final String handle;
    public final Uri uri;

    public ProductDialogCallback(BaseProductDetailActivity baseProductDetailActivity, AlertDialog alertDialog, String handle, Uri uri, int mode) {
        this.activity = baseProductDetailActivity;
        this.dialog = alertDialog;
        this.handle = handle;
        this.uri = uri;
    }

    @Override // app.alerts.CategoryResolveListener
    public void onResolved(boolean success) {
        BaseProductDetailActivity baseProductDetailActivity = this.activity;
        AlertDialog alertDialog = this.dialog;
        String handle = this.handle;
        Uri uri = this.uri;
        int requestCode = BaseProductDetailActivity.REQUEST_CODE;
        ArgChecks.requireNotNullParam(baseProductDetailActivity, "this$0");
        // The URI is required because both tasks can fall back to opening it when the lookup
        // fails.
        ArgChecks.requireNotNullParam(uri, "$uri");
        // Handle before activity selects the category task, mode 1.
        baseProductDetailActivity.runOnUiThread(new ProductDialogTask(alertDialog, success, handle, baseProductDetailActivity, uri));
    }

    @Override // app.alerts.ProductResolveListener
    public void onFailed(boolean success) {
        BaseProductDetailActivity baseProductDetailActivity = this.activity;
        AlertDialog alertDialog = this.dialog;
        String handle = this.handle;
        Uri uri = this.uri;
        int requestCode = BaseProductDetailActivity.REQUEST_CODE;
        ArgChecks.requireNotNullParam(baseProductDetailActivity, "this$0");
        ArgChecks.requireNotNullParam(uri, "$uri");
        // Activity before handle selects the product task, mode 0, unlike the category callback
        // above.
        baseProductDetailActivity.runOnUiThread(new ProductDialogTask(alertDialog, success, baseProductDetailActivity, handle, uri));
    }
}

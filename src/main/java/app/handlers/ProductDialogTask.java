/*
 * Finishes a lookup on the UI thread. A resolved handle becomes a product or category read from
 * the default Realm and opened through the activity, and a failed lookup falls back to the
 * original URI. The two constructors differ only in parameter order, which fixes the mode.
 */
package app.handlers;

import android.app.AlertDialog;
import android.net.Uri;

import app.alerts.AppSettings;
import checks.ArgChecks;
import com.belrito.base.activity.BaseProductDetailActivity;
import app.model.Product;
import io.realm.Realm;

// Dismisses the lookup dialog, then: 0 = opens the product found by handle, or the URI if none was
// found; 1 = opens the category found by handle, the "all" category for the handle "all", or the URI.
public final class ProductDialogTask implements Runnable {
    public final BaseProductDetailActivity activity;
    public final AlertDialog dialog;
    public final String handle;
    public final int mode;
    public final boolean success;
    public final Uri uri;

    /**
     * Mode 0, product: the activity comes before the handle.
     */
    public ProductDialogTask(AlertDialog alertDialog, boolean success, BaseProductDetailActivity baseProductDetailActivity, String handle, Uri uri) {
        this.mode = 0;
        this.dialog = alertDialog;
        this.success = success;
        this.activity = baseProductDetailActivity;
        this.handle = handle;
        this.uri = uri;
    }

    /**
     * Mode 1, category: the handle comes before the activity.
     */
    public ProductDialogTask(AlertDialog alertDialog, boolean success, String handle, BaseProductDetailActivity baseProductDetailActivity, Uri uri) {
        this.mode = 1;
        this.dialog = alertDialog;
        this.success = success;
        this.handle = handle;
        this.activity = baseProductDetailActivity;
        this.uri = uri;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        AlertDialog alertDialog = this.dialog;
        boolean success = this.success;
        BaseProductDetailActivity baseProductDetailActivity = this.activity;
        String handle = this.handle;
        Uri uri = this.uri;
        switch (mode) {
            case 0:
                int requestCode = BaseProductDetailActivity.REQUEST_CODE;
                ArgChecks.requireNotNullParam(baseProductDetailActivity, "this$0");
                ArgChecks.requireNotNullParam(uri, "$uri");
                // The dialog closes before any navigation, whichever branch follows.
                alertDialog.dismiss();
                if (success) {
                    Realm realm = Realm.getDefaultInstance();
                    // The product is read by handle from the default Realm, so this branch relies
                    // on the product already being stored there.
                    Product product = AppSettings.getProductByHandle(realm, handle);
                    ArgChecks.requireNonNullValue(product, "getProductByHandle(\n    …                        )");
                    baseProductDetailActivity.openProduct(product);
                    return;
                }
                baseProductDetailActivity.openUri(uri);
                return;
            default:
                int categoryRequestCode = BaseProductDetailActivity.REQUEST_CODE;
                ArgChecks.requireNotNullParam(baseProductDetailActivity, "this$0");
                ArgChecks.requireNotNullParam(uri, "$uri");
                alertDialog.dismiss();
                if (success) {
                    Realm categoryRealm = Realm.getDefaultInstance();
                    // The category is looked up the same way, and only its id is passed on.
                    String categoryId = AppSettings.getCategoryByHandle(categoryRealm, handle).getCategoryID();
                    ArgChecks.requireNonNullValue(categoryId, "categoryByHandle.categoryID");
                    baseProductDetailActivity.openCategory(categoryId);
                    return;
                }
                ArgChecks.requireNotNull(handle);
                // The handle "all" opens the all-products category even when the lookup failed; a
                // handle such as "shoes" with a failed lookup falls through to the URI.
                if (ArgChecks.areEqual(handle, "all")) {
                    baseProductDetailActivity.openCategory("all");
                    return;
                }
                baseProductDetailActivity.openUri(uri);
                return;
        }
    }
}

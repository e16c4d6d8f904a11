/*
 * Runs on the detail screen after a lookup by handle and hides the progress view in both modes. In
 * mode 0 a true flag reads the category for the handle from the default Realm and starts
 * CommonCategoryActivity with its categoryId. In every other mode a true flag reads the product
 * for the handle and opens it through the activity. A false flag only hides the progress view.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import app.alerts.AppSettings;
import app.model.Product;

import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.DetailTabDescriptionActivity;
import io.realm.Realm;

public final class DetailTabRunnable implements Runnable {

    public final DetailTabDescriptionActivity activity;
    public final boolean flag;
    public final String handle;
    public final int mode;

    public DetailTabRunnable(DetailTabDescriptionActivity activity, boolean flag, String handle, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.flag = flag;
        this.handle = handle;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                DetailTabDescriptionActivity activity = this.activity;
                boolean flag = this.flag;
                String handle = this.handle;
                activity.getProgressView().setVisibility(View.GONE);
                if (flag) {
                    // getCategoryId() is called directly on the lookup result, so when flag is
                    // true a category must already be stored for this handle.
                    String categoryId = AppSettings.getCategoryByHandle(Realm.getDefaultInstance(), handle).getCategoryId();
                    Intent intent = new Intent(activity, CommonCategoryActivity.class);
                    intent.putExtra("categoryId", categoryId);
                    activity.startActivity(intent);
                    return;
                }
                return;
            default:
                DetailTabDescriptionActivity activity1 = this.activity;
                boolean flag1 = this.flag;
                String handle1 = this.handle;
                activity1.getProgressView().setVisibility(View.GONE);
                if (flag1) {
                    // The product found for the handle is passed as is to openProduct, with no
                    // check here for a missing record.
                    Product product = AppSettings.getProductByHandle(Realm.getDefaultInstance(), handle1);
                    activity1.openProduct(product);
                }
        }
    }
}

/*
 * Finishes a deep link on the UI thread once a collection or product lookup has completed. It
 * dismisses the dialog and reads the handle from the activity's deepLinkData. It then resolves the
 * handle against the default Realm through AppSettings and starts the category or product screen
 * with the resolved id. Action 0 handles collections; any other value handles products.
 */
package app.handlers;

import android.app.AlertDialog;
import android.content.Intent;

import app.alerts.AppSettings;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.util.AppUtils;
import io.realm.Realm;

public final class CategoryNavigationTask implements Runnable {
    public final int action;
    public final ThemeBaseActivity mainActivity;
    public final AlertDialog dialog;
    /**
     * Whether the handle was found; the lookups below dereference their result, so they run only
     * when this is true.
     */
    public final boolean success;

    public CategoryNavigationTask(ThemeBaseActivity activity, AlertDialog alertDialog, boolean z, int i) {
        this.action = i;
        this.mainActivity = activity;
        this.dialog = alertDialog;
        this.success = z;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                {
                    ThemeBaseActivity mainActivity = this.mainActivity;
                    AlertDialog alertDialog = this.dialog;
                    boolean found = this.success;
                    alertDialog.dismiss();
                    if (found) {
                        // Resolves the collectionHandle extra to its category and passes that
                        // category's id to the category screen.
                        String categoryId = AppSettings.findCategoryByHandle(Realm.getDefaultInstance(), mainActivity.deepLinkData.getString("collectionHandle")).getCategoryId();
                        Intent intent = new Intent(mainActivity, CommonCategoryActivity.class);
                        intent.putExtra("categoryId", categoryId);
                        mainActivity.startActivity(intent);
                    } else if ("all".equalsIgnoreCase(mainActivity.deepLinkData.getString("collectionHandle"))) {
                        Intent intent = new Intent(mainActivity, CommonCategoryActivity.class);
                        intent.putExtra("categoryId", "all");
                        mainActivity.startActivity(intent);
                    }
                    return;
                }
            default:
                {
                    ThemeBaseActivity mainActivity = this.mainActivity;
                    AlertDialog alertDialog = this.dialog;
                    boolean found = this.success;
                    alertDialog.dismiss();
                    if (found) {
                        String productId = AppSettings.findProductByHandle(Realm.getDefaultInstance(), mainActivity.deepLinkData.getString("productHandle")).getProductId();
                        // The product screen gets the id both alone and as a one-element list; for
                        // example, id p1 gives productIdList [p1].
                        String[] productIds = {productId};
                        // The product detail class is looked up by screen name through AppUtils
                        // rather than named directly.
                        Class activityClass = AppUtils.getActivityClass("productDetail", true);
                        Intent intent = new Intent(mainActivity.getActivity(), activityClass);
                        intent.putExtra("productId", productId);
                        intent.putExtra("productIdList", productIds);
                        mainActivity.getActivity().startActivity(intent);
                    }
                    return;
                }
        }
    }
}

/*
 * Three constructors share the generic first, second and third fields, and the mode each sets
 * decides how run() casts them back, so a field's meaning depends on the constructor used. Modes 0
 * and 2 both carry a variant id, a product id and a retry count. Mode 2 runs its own retry loop:
 * it shows a new progress dialog and reloads the product through ProductLoader, with a
 * BackendResponseTask built from the same values and a higher count. Every mode closes the
 * incoming dialog first, whatever the outcome.
 */
package app.handlers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import app.alerts.ActivityTask;
import app.alerts.AlertDialogHelper;
import app.shop.api.ProductLoader;
import org.greenrobot.eventbus.EventBus;
import app.callbacks.BackendResponseTask;
import checks.ArgChecks;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.util.AppUtils;
import app.model.Product;
import events.BasketChangedEvent;
import graphql.GiftCardRequest;
import com.belrito.R;

// Closes the progress dialog after a product request. 0 and 2 add the variant to the basket and
// open the basket screen on success; otherwise 0 lets the activity retry and 2 reloads the product
// itself, giving up with an error after three retries. 1 opens the variant picker on success.
public final class ProductAlertTask implements Runnable {
    /**
     * The progress dialog shown while the request ran; run() closes it in each mode.
     */
    public final AlertDialog dialog;
    public final boolean success;
    /**
     * Variant id in modes 0 and 2, the Context in mode 1.
     */
    public final Object first;
    /**
     * Product id in modes 0 and 2, the Product in mode 1.
     */
    public final Object second;
    /**
     * The activity in modes 0 and 2, the variant info array in mode 1.
     */
    public final Object third;
    /**
     * Retry count in modes 0 and 2; mode 1 passes it to openVariantPicker unchanged.
     */
    public final int index;
    public final int mode;

    /**
     * Mode 2 constructor, taking a plain Activity. An argument whose static type is
     * BaseProductDetailActivity picks the mode 0 overload below instead, because Java chooses the
     * most specific match.
     */
    public ProductAlertTask(AlertDialog dialog, boolean success, String variantId,
                            Activity context, String productId, int retryCount) {
        this.mode = 2;
        this.dialog = dialog;
        this.success = success;
        this.first = variantId;
        this.third = context;
        this.second = productId;
        this.index = retryCount;
    }

    public ProductAlertTask(AlertDialog dialog, boolean success, String variantId,
                            BaseProductDetailActivity activity, String productId, int retryCount) {
        this.mode = 0;
        this.dialog = dialog;
        this.success = success;
        this.first = variantId;
        this.third = activity;
        this.second = productId;
        this.index = retryCount;
    }

    public ProductAlertTask(AlertDialog dialog, boolean success, Context context,
                            Product product, int retryCount, String[] variantInfo) {
        this.mode = 1;
        this.dialog = dialog;
        this.success = success;
        this.first = context;
        this.second = product;
        this.index = retryCount;
        this.third = variantInfo;
    }

    @Override
    public final void run() {
        int m = this.mode;
        // Every variant added here goes into the basket with quantity 1.
        Integer qty = (int) 1;
        switch (m) {
            case 0: {
                AlertDialog dialog = this.dialog;
                boolean success = this.success;
                String variantId = (String) this.first;
                BaseProductDetailActivity activity = (BaseProductDetailActivity) this.third;
                String productId = (String) this.second;
                int retryCount = this.index;
                int requestCode = BaseProductDetailActivity.REQUEST_CODE;
                ArgChecks.requireNotNullParam(activity, "this$0");
                dialog.dismiss();
                if (success) {
                    BelritoApplication.instance.addToBasket(AppUtils.toVariantId(variantId), qty);
                    EventBus.getDefault().post(new BasketChangedEvent());
                    Class basketClass = AppUtils.getActivityClass("basket", false);
                    activity.startActivity(new Intent(activity.getContext(), basketClass));
                    return;
                } else {
                    // On failure the activity gets the ids and the unchanged count and handles any
                    // retry itself.
                    activity.retryAddToBasket(productId, variantId, retryCount);
                    return;
                }
            }
            case 1: {
                AlertDialog dialog = this.dialog;
                boolean success = this.success;
                Context context = (Context) this.first;
                Product product = (Product) this.second;
                int retryCount = this.index;
                String[] variantInfo = (String[]) this.third;
                dialog.dismiss();
                if (success) {
                    AppUtils.openVariantPicker(context, product, retryCount, variantInfo);
                    return;
                }
                return;
            }
            default: {
                AlertDialog dialog = this.dialog;
                boolean success = this.success;
                String variantId = (String) this.first;
                Activity context = (Activity) this.third;
                String productId = (String) this.second;
                int retryCount = this.index;
                // These checks reject null ids or a null context before any dialog or basket work.
                ArgChecks.requireNotNullParam(variantId, "$variantId");
                ArgChecks.requireNotNullParam(context, "$context");
                ArgChecks.requireNotNullParam(productId, "$productId");
                dialog.cancel();
                if (success) {
                    BelritoApplication.instance.addToBasket(AppUtils.toVariantId(variantId), qty);
                    EventBus.getDefault().post(new BasketChangedEvent());
                    Class basketClass = AppUtils.getActivityClass("basket", false);
                    context.startActivity(new Intent(context, basketClass));
                    return;
                } else {
                    int nextRetry = retryCount + 1;
                    // A task built with count 0 fails and reloads with 1. A task built with count
                    // 3 makes nextRetry 4 and shows the error, so at most three reloads follow a
                    // call that started at 0.
                    if (nextRetry > 3) {
                        // The warning's action is an ActivityTask on the same context; the
                        // progress dialog was already cancelled above.
                        new AlertDialogHelper(context).showWarningDialog(
                                context.getString(R.string.ann_error_has_occured),
                                context.getString(R.string.button_title_ok),
                                new ActivityTask(context, 1), false);
                        return;
                    } else {
                        // Each reload gets a fresh progress dialog, which is handed to the
                        // BackendResponseTask.
                        AlertDialog alert = AppUtils.createProgressDialog(context);
                        alert.show();
                        // Only the request uses the product id converted by toProductId; the raw
                        // ids go on to the next round.
                        ProductLoader.fetchProductByNodeId(
                                new GiftCardRequest(AppUtils.toProductId(productId)),
                                new BackendResponseTask(context, alert, variantId, productId, nextRetry));
                        return;
                    }
                }
            }
        }
    }
}

/*
 * One Runnable type covers two steps of adding customized products. target and payload hold
 * different types in each mode, so the casts in run() depend on the constructor that set the mode.
 * Mode 0 ends the flow on the activity: it fills the basket from the line items, posts a
 * BasketChangedEvent for listeners, then swaps to the basket screen. Mode 1 instances share one
 * AtomicInteger across several calls, and the run whose increment reaches the total is the one
 * that reports to the listener.
 */
package app.handlers;

import android.content.Intent;

import app.alerts.ProductResolveListener;
import org.greenrobot.eventbus.EventBus;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.util.AppUtils;
import events.BasketChangedEvent;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

// 0 = after preparing customized items: dismisses the progress dialog, then adds every item to the
// basket and opens the basket screen, or hands the items back to the activity to retry.
// 1 = counts finished calls; once `count` calls are done the listener is told, after refreshing
// the basket when the last call succeeded.
public final class CustomizeCartTask implements Runnable {
    /**
     * The activity in mode 0, the shared counter in mode 1.
     */
    public final Object target;
    public final boolean success;
    /**
     * Mode 0 passes it back to retryAddToBasket; mode 1 compares the counter against it.
     */
    public final int count;
    /**
     * The line item list in mode 0, the ProductResolveListener in mode 1.
     */
    public final Object payload;
    public final int mode;

    public CustomizeCartTask(CustomizeProductDetailActivity customizeProductDetailActivity, boolean success, ArrayList items, int count) {
        this.mode = 0;
        this.target = customizeProductDetailActivity;
        this.success = success;
        this.payload = items;
        this.count = count;
    }

    public CustomizeCartTask(AtomicInteger counter, boolean success, int count, ProductResolveListener productResolveListener) {
        this.mode = 1;
        this.target = counter;
        this.success = success;
        this.count = count;
        this.payload = productResolveListener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CustomizeProductDetailActivity customizeProductDetailActivity = (CustomizeProductDetailActivity) this.target;
                boolean success = this.success;
                ArrayList items = (ArrayList) this.payload;
                int count = this.count;
                customizeProductDetailActivity.progressDialog.dismiss();
                if (success) {
                    // Each line item's variant id is converted by toVariantId and added with that
                    // item's own quantity.
                    for (CustomizeProductDetailActivity.LineItem lineItem : (ArrayList<CustomizeProductDetailActivity.LineItem>) items) {
                        BelritoApplication.instance.addToBasket(AppUtils.toVariantId(CustomizeProductDetailActivity.LineItem.getVariantId(lineItem)), lineItem.getQuantity());
                    }
                    EventBus.getDefault().post(new BasketChangedEvent());
                    Class basketClass = AppUtils.getActivityClass("basket", false);
                    customizeProductDetailActivity.startActivity(new Intent(customizeProductDetailActivity, basketClass));
                    customizeProductDetailActivity.finish();
                    return;
                }
                // On failure the same items and count are handed back to retryAddToBasket
                // unchanged.
                customizeProductDetailActivity.retryAddToBasket(items, count);
                return;
            default:
                AtomicInteger counter = (AtomicInteger) this.target;
                boolean lastSucceeded = this.success;
                int total = this.count;
                ProductResolveListener productResolveListener = (ProductResolveListener) this.payload;
                // Every run counts, failed or not. With count 3, the third finished call reports
                // no matter what the earlier results were, and only whether that last call
                // succeeded decides the basket refresh.
                counter.getAndIncrement();
                if (lastSucceeded) {
                    if (counter.get() == total) {
                        BelritoApplication.instance.refreshBasket();
                        // The listener gets true in both branches, so a failing last call differs
                        // only by skipping refreshBasket.
                        productResolveListener.onFailed(true);
                    }
                } else if (counter.get() == total) {
                    productResolveListener.onFailed(true);
                }
                return;
        }
    }
}

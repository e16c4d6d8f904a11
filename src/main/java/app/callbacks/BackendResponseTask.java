/*
 * Handles the outcome of one backend call and turns an alert's resolve result into a UI-thread
 * task, using one class for four callback shapes. Each constructor stores a fixed kind plus four
 * untyped slots and a number, and later code casts those slots back to the types that kind stored.
 * The execute method reads them as the uploader set from the kind 0 constructor. It either keeps
 * the events for a retry or deletes them, then reschedules. The onFailed method switches on kind
 * and posts a ProductAlertTask to the activity's UI thread.
 */
package app.callbacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.google.android.datatransport.runtime.backends.BackendResponse;

import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.activity.BelritoBaseActivity;

import app.alerts.ProductResolveListener;

import data.EventStore;

import app.handlers.ProductAlertTask;

import java.util.Objects;

import matching.UrlMatcher;

import app.model.Product;

import tasks.TaskRunner;

public final class BackendResponseTask implements TaskRunner.Task, ProductResolveListener {

    // Selects which of the captured callbacks this instance runs.
    public final int kind;

    /**
     * Uploader for kind 0, activity or context for kinds 1 to 3; readers must cast it to match the
     * kind.
     */
    public final Object first;

    /**
     * BackendResponse for kind 0, otherwise the dialog handed on to ProductAlertTask.
     */
    public final Object second;

    /**
     * Iterable of events for kind 0, variant id for kinds 1 and 3, Product for kind 2.
     */
    public final Object third;

    /**
     * UrlMatcher for kind 0, product id for kinds 1 and 3, String array of values for kind 2.
     */
    public final Object fourth;

    /**
     * Attempt count for kind 0, otherwise a number forwarded unchanged to ProductAlertTask.
     */
    public final int number;

    public BackendResponseTask(Activity activity, AlertDialog alertDialog, String variantId, String productId, int number) {
        this.kind = 3;
        this.first = activity;
        this.second = alertDialog;
        this.third = variantId;
        this.fourth = productId;
        this.number = number;
    }

    /**
     * onFailed casts this context to BelritoBaseActivity, so it must be one for the UI post to
     * work.
     */
    public BackendResponseTask(Context context, AlertDialog alertDialog, Product product, int number, String[] values) {
        this.kind = 2;
        this.first = context;
        this.second = alertDialog;
        this.third = product;
        this.number = number;
        this.fourth = values;
    }

    public BackendResponseTask(BaseProductDetailActivity activity, AlertDialog alertDialog, String variantId, String productId, int number) {
        this.kind = 1;
        this.first = activity;
        this.second = alertDialog;
        this.third = variantId;
        this.fourth = productId;
        this.number = number;
    }

    public BackendResponseTask(Uploader uploader, BackendResponse backendResponse, Iterable iterable, UrlMatcher urlMatcher, int attempt) {
        this.kind = 0;
        this.first = uploader;
        this.second = backendResponse;
        this.third = iterable;
        this.fourth = urlMatcher;
        this.number = attempt;
    }

    @Override
    public Object execute() {
        // Casts every slot without checking kind.
        Uploader uploader = (Uploader) this.first;
        BackendResponse backendResponse = (BackendResponse) this.second;
        Iterable iterable = (Iterable) this.third;
        UrlMatcher urlMatcher = (UrlMatcher) this.fourth;
        int attempt = this.number;
        // A null uploader throws here, before any store or scheduler call.
        Objects.requireNonNull(uploader);
        // A transient error keeps the batch, records the failure and retries one attempt later, so
        // attempt 2 is rescheduled as 3.
        if (backendResponse.getStatus() == BackendResponse.Status.TRANSIENT_ERROR) {
            uploader.store.recordFailure(iterable);
            uploader.scheduler.scheduleWithBackoff(urlMatcher, attempt + 1);
        } else {
            // Any other status drops the batch.
            uploader.store.removeEvents(iterable);
            if (backendResponse.getStatus() == BackendResponse.Status.OK) {
                EventStore store = uploader.store;
                long now = uploader.clock.now();
                // With a wait of 5000 ms and a clock reading of 1000, the next call is allowed at
                // 6000.
                store.setNextCallTime(urlMatcher, backendResponse.getNextRequestWaitMillis() + now);
            }
            // Events still queued for this matcher start a new cycle at attempt 1.
            if (uploader.store.hasPendingEvents(urlMatcher)) {
                uploader.scheduler.schedule(urlMatcher, 1, true);
            }
        }
        return null;
    }

    @Override
    public void onFailed(boolean result) {
        // Each branch forwards the resolve result to a ProductAlertTask posted on the UI thread.
        switch (this.kind) {
            case 1: {
                BaseProductDetailActivity baseProductDetailActivity = (BaseProductDetailActivity) this.first;
                AlertDialog alertDialog = (AlertDialog) this.second;
                String variantId = (String) this.third;
                String productId = (String) this.fourth;
                int number = this.number;
                baseProductDetailActivity.runOnUiThread(new ProductAlertTask(alertDialog, result, variantId, baseProductDetailActivity, productId, number));
                return;
            }
            case 2: {
                Context context = (Context) this.first;
                AlertDialog alertDialog = (AlertDialog) this.second;
                Product product = (Product) this.third;
                int number = this.number;
                String[] values = (String[]) this.fourth;
                ((BelritoBaseActivity) context).runOnUiThread(new ProductAlertTask(alertDialog, result, context, product, number, values));
                return;
            }
            // Reached for kind 3 and for any kind other than 1 and 2.
            default: {
                Activity activity = (Activity) this.first;
                AlertDialog alertDialog = (AlertDialog) this.second;
                String variantId = (String) this.third;
                String productId = (String) this.fourth;
                int number = this.number;
                activity.runOnUiThread(new ProductAlertTask(alertDialog, result, variantId, activity, productId, number));
                return;
            }
        }
    }
}

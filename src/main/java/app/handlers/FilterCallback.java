/*
 * Routes a result callback to one of five reactions, chosen by the constructor that built it.
 * Target and payload hold that constructor's two arguments as Object and are cast back in
 * onResult. Kinds 0 and 1 hand the result to an activity's UI thread through FilterResultRunnable.
 * Kind 2 relays synchronously to another ActionCallback. Kinds 3 and 4 post a ResultRunnable to
 * the main looper.
 */
package app.handlers;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;

import java.util.HashMap;

import app.alerts.CategoryResolveListener;
import app.alerts.ProductsResultListener;
import app.shop.api.ActionCallback;
import app.shop.api.ResultCallback;
import app.model.BlogItem;

public final class FilterCallback implements ResultCallback {
    /**
     * Set only by the constructors, to a value from 0 to 4, and it must match the types stored in
     * target and payload, or the casts in onResult throw ClassCastException.
     */
    public final int kind;
    public final Object payload;
    public final Object target;

    @Override // app.shop.api.ResultCallback
    public final void onResult(boolean z, Object[] objArr) {
        switch (this.kind) {
            case 0: {
                CommonFiltersActivity commonFiltersActivity = (CommonFiltersActivity) this.target;
                CategoryResolveListener categoryResolveListener = (CategoryResolveListener) this.payload;
                commonFiltersActivity.runOnUiThread(new FilterResultRunnable(commonFiltersActivity, z, objArr, categoryResolveListener));
                return;
            }
            case 1: {
                IntegrationSearchFilterActivity integrationSearchFilterActivity = (IntegrationSearchFilterActivity) this.target;
                ProductsResultListener productsResultListener = (ProductsResultListener) this.payload;
                integrationSearchFilterActivity.runOnUiThread(new FilterResultRunnable(integrationSearchFilterActivity, z, objArr, productsResultListener));
                return;
            }
            case 2: {
                ActionCallback actionCallback = (ActionCallback) this.target;
                // objArr is ignored in this branch, and the reply is built from the stored blog
                // item.
                BlogItem blogItem = (BlogItem) this.payload;
                if (z) {
                    // Runs on whatever thread delivered this result; success passes only the blog
                    // item's id, and failure passes no extra values.
                    actionCallback.onResult(true, blogItem.getId());
                    return;
                } else {
                    actionCallback.onResult(false);
                    return;
                }
            }
            case 3:
                // A Handler on the main Looper lets this branch reach the UI thread without
                // holding an activity.
                new Handler(Looper.getMainLooper()).post(new ResultRunnable(z, (String) this.target, (ActionCallback) this.payload));
                return;
            // Reached only by kind 4, which only the HashMap constructor sets.
            default:
                new Handler(Looper.getMainLooper()).post(new ResultRunnable(z, (HashMap) this.target, (CategoryResolveListener) this.payload));
                return;
        }
    }

    public FilterCallback(ActionCallback actionCallback, BlogItem blogItem) {
        this.kind = 2;
        this.target = actionCallback;
        this.payload = blogItem;
    }

    public FilterCallback(CommonFiltersActivity commonFiltersActivity, CategoryResolveListener categoryResolveListener) {
        this.kind = 0;
        this.target = commonFiltersActivity;
        this.payload = categoryResolveListener;
    }

    public FilterCallback(IntegrationSearchFilterActivity integrationSearchFilterActivity, ProductsResultListener productsResultListener) {
        this.kind = 1;
        this.target = integrationSearchFilterActivity;
        this.payload = productsResultListener;
    }

    public FilterCallback(String str, ActionCallback actionCallback) {
        this.kind = 3;
        this.target = str;
        this.payload = actionCallback;
    }

    public FilterCallback(HashMap hashMap, CategoryResolveListener categoryResolveListener) {
        this.kind = 4;
        this.target = hashMap;
        this.payload = categoryResolveListener;
    }
}

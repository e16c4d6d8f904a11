/*
 * Carries the context of a product search from the request to the code that shows its result.
 * onResult may be called on any thread. It copies the nine captured values and posts them, with
 * the success flag and result arguments, to the main looper inside a ProductListRunnable. That
 * way, list and activity work happens on the UI thread.
 */
package app.shop.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.alerts.ProductsResultListener;

import model.SearchConfig;

import java.util.List;
import io.realm.RealmList;

public final class MainThreadCallback implements ResultCallback {
    public final RealmList items;
    public final com.shopify.buy3.b_2.t7_2 client;
    public final Activity activity;
    public final String query;
    public final String collection;
    public final List selectedFilters;
    public final List excludedFilters;
    public final SearchConfig sortOption;
    public final ProductsResultListener pagination;

    @Override
    public final void onResult(boolean success, Object[] args) {
        RealmList items = this.items;
        com.shopify.buy3.b_2.t7_2 client = this.client;
        Activity activity = this.activity;
        String query = this.query;
        String collection = this.collection;
        List selectedFilters = this.selectedFilters;
        List excludedFilters = this.excludedFilters;
        SearchConfig sortOption = this.sortOption;
        ProductsResultListener pagination = this.pagination;

        // A new Handler bound to the main looper queues the runnable behind work already waiting
        // on the UI thread, so it never runs inline in the caller.
        new Handler(Looper.getMainLooper())
                .post(new ProductListRunnable(success, args, items, client,
                        activity, query, collection, selectedFilters, excludedFilters, sortOption, pagination));
    }

    public MainThreadCallback(RealmList items, com.shopify.buy3.b_2.t7_2 client, Activity activity, String query, String collection,
                       List selectedFilters, List excludedFilters, SearchConfig sortOption, ProductsResultListener pagination) {
        this.items = items;
        this.client = client;
        this.activity = activity;
        this.query = query;
        this.collection = collection;
        this.selectedFilters = selectedFilters;
        this.excludedFilters = excludedFilters;
        this.sortOption = sortOption;
        this.pagination = pagination;
    }
}

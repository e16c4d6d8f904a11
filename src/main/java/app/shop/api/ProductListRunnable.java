/*
 * Runs after one page of category products has been fetched, and decides whether to fetch another
 * page or deliver what has been collected. It appends the page to the caller's RealmList. It then
 * either calls ProductLoader.searchProducts again with the same list, or reports the list, a value
 * read from the edges, the list size and a flag from queryResult to the listener.
 */
package app.shop.api;

import android.app.Activity;

import com.belrito.base.util.AppUtils;

import io.realm.RealmList;

import java.util.List;

import app.alerts.ProductsResultListener;
import model.SearchConfig;

public final class ProductListRunnable implements Runnable {
    public final RealmList products;
    public final com.shopify.buy3.b_2.t7_2 queryResult;
    public final Activity activity;
    public final String categoryId;
    public final String sortKey;
    public final List filters;
    public final List edges;
    public final SearchConfig searchConfig;
    public final ProductsResultListener productsResultListener;
    public final boolean success;
    public final Object[] results;

    @Override
    public final void run() {
        boolean success = this.success;
        Object[] results = this.results;
        RealmList products = this.products;
        com.shopify.buy3.b_2.t7_2 queryResult = this.queryResult;
        Activity activity = this.activity;
        String categoryId = this.categoryId;
        String sortKey = this.sortKey;
        List filters = this.filters;
        List edges = this.edges;
        SearchConfig searchConfig = this.searchConfig;
        ProductsResultListener productsResultListener = this.productsResultListener;
        if (success) {
            // results[0] must be a RealmList or null. A null adds nothing, but the page check
            // below still runs.
            RealmList pageProducts = (RealmList) results[0];
            if (pageProducts != null) {
                products.addAll(pageProducts);
            }
            // Keep loading pages until enough products are collected or no page is left
            if (products.size() < AppUtils.getMaxProductCount() && queryResult.o().n()) {
                // For example, with a limit of 40, 25 products collected and the queryResult flag
                // true, another search starts with the same list, so the next page adds to what is
                // already there. At 40 or more, or with the flag false, the listener is called
                // instead.
                ProductLoader.searchProducts(activity, categoryId, sortKey, filters, ((com.shopify.buy3.b_2.w7_2) androidx.appcompat.view.menu.a_2.a(edges, -1)).n(), searchConfig, productsResultListener, products);
            } else {
                productsResultListener.onResult(products, ((com.shopify.buy3.b_2.w7_2) androidx.appcompat.view.menu.a_2.a(edges, -1)).n(), products.size(), queryResult.o().n());
            }
        } else {
            // On failure the listener gets a new empty list and a count of 0, so products
            // collected from earlier pages are not delivered.
            productsResultListener.onResult(new RealmList<>(), null, 0, queryResult.o().n());
        }
    }

    public ProductListRunnable(boolean success, Object[] results, RealmList products, com.shopify.buy3.b_2.t7_2 queryResult, Activity activity, String categoryId, String sortKey, List filters, List edges, SearchConfig searchConfig, ProductsResultListener productsResultListener) {
        this.success = success;
        this.results = results;
        this.products = products;
        this.queryResult = queryResult;
        this.activity = activity;
        this.categoryId = categoryId;
        this.sortKey = sortKey;
        this.filters = filters;
        this.edges = edges;
        this.searchConfig = searchConfig;
        this.productsResultListener = productsResultListener;
    }
}

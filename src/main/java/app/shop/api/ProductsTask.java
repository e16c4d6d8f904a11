/*
 * Runnable that turns a successful products query result into stored products and then reports
 * them through a ProductsResultListener. It starts from a copy of any earlier RealmList, maps the
 * query's edges with CartMapper, and saves them through AppSettings.saveProducts. The
 * MainThreadCallback given to that call receives the merged list, the connection, the edges and
 * the request details. With no edges it reports an empty list at once and saves nothing.
 */
package app.shop.api;

import android.app.Activity;

import java.util.List;
import io.realm.Realm;
import io.realm.RealmList;

public final class ProductsTask implements Runnable {
    public final Activity activity;
    public final io.realm.RealmList existingList;
    public final String handle;
    public final app.alerts.ProductsResultListener listener;
    public final String name;
    public final model.SearchConfig filter;
    public final graph.ApiResult result;
    public final List tags;

    public ProductsTask(io.realm.RealmList existingList, graph.ApiResult apiResult, Activity activity, String handle, String name, List tags, model.SearchConfig searchConfig, app.alerts.ProductsResultListener productsResultListener) {
        this.existingList = existingList;
        this.result = apiResult;
        this.activity = activity;
        this.handle = handle;
        this.name = name;
        this.tags = tags;
        this.filter = searchConfig;
        this.listener = productsResultListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        io.realm.RealmList existing = this.existingList;
        graph.ApiResult apiResult = this.result;
        Activity activity = this.activity;
        String handle = this.handle;
        String name = this.name;
        List tags = this.tags;
        model.SearchConfig searchConfig = this.filter;
        app.alerts.ProductsResultListener productsResultListener = this.listener;
        // A fresh list is built so existingList itself is not modified here; null counts as no
        // earlier products.
        RealmList merged = new RealmList();
        if (existing != null) {
            merged.addAll(existing);
        }
        // The result is cast to ApiSuccess without a check, so this task must only run for
        // successful results.
        com.shopify.buy3.b_2.t7_2 productConnection = (com.shopify.buy3.b_2.t7_2) ((com.shopify.buy3.b_2.l8_2) ((graph.ApiResult.ApiSuccess) apiResult).response.data).e("products");
        List<com.shopify.buy3.b_2.w7_2> edges = productConnection.n();
        if (edges.size() > 0) {
            RealmList<app.model.Product> products = app.alerts.CartMapper.toProductList(edges);
            Realm.getDefaultInstance();
            app.alerts.AppSettings.saveProducts(products, new MainThreadCallback(merged, productConnection, activity, handle, name, tags, edges, searchConfig, productsResultListener));
            return;
        }
        // The empty case reports an empty list, null and 0, plus the value of the connection's
        // o().n().
        productsResultListener.onResult(new RealmList(), null, 0, productConnection.o().n());
    }
}

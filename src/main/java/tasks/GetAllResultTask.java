/*
 * Takes one page of products from a successful query result, starting from the products gathered
 * on earlier pages. A non-empty page is mapped and saved through AppSettings. A
 * MainThreadResultCallback2 then continues with the combined list, the connection and the raw
 * edges. An empty page sends the earlier products straight to the listener, together with
 * productConnection.o().n().
 */
package tasks;

import android.app.Activity;

import java.util.List;

import app.alerts.AppSettings;
import app.alerts.CartMapper;
import app.alerts.ProductsResultListener;
import app.model.Product;
import app.shop.api.MainThreadResultCallback2;
import graph.ApiResult;
import io.realm.RealmList;
import model.SearchConfig;

/**
 * Runs on the UI thread with one page of the all-products query: maps its edges to products and
 * saves them; paging then goes on in MainThreadResultCallback2 (and ItemsLoadTask). An empty page
 * ends loading with the products gathered so far.
 */
public final class GetAllResultTask implements Runnable {
    public final RealmList cached;
    public final ApiResult result;
    public final Activity activity;
    public final SearchConfig config;
    public final ProductsResultListener callback;

    public GetAllResultTask(RealmList cached, ApiResult result, Activity activity, SearchConfig config, ProductsResultListener callback) {
        this.cached = cached;
        this.result = result;
        this.activity = activity;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The products gathered so far are copied, so the caller's list is not changed.
        RealmList items = new RealmList();
        // A null cached list leaves items empty.
        if (cached != null) {
            items.addAll(cached);
        }
        // result must be an ApiResult.ApiSuccess; for any other result this cast throws
        // ClassCastException.
        com.shopify.buy3.b_2.t7_2 productConnection = (com.shopify.buy3.b_2.t7_2) ((com.shopify.buy3.b_2.l8_2) ((ApiResult.ApiSuccess) result).response.data).e("products");
        List<com.shopify.buy3.b_2.w7_2> edges = productConnection.n();
        if (edges.size() > 0) {
            RealmList<Product> products = CartMapper.toProducts(edges);
            // items, not cached, is passed on, so the next stage adds to the copy.
            AppSettings.saveProducts(products, new MainThreadResultCallback2(items, productConnection, activity, edges, config, callback));
        } else {
            // Returns cached itself rather than the copy, or a new empty list when cached is null;
            // null and 0 fill the middle arguments.
            callback.onResult(cached != null ? cached : new RealmList<>(), null, 0, productConnection.o().n());
        }
    }
}

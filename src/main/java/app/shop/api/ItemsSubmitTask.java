/*
 * Copies the items from earlier pages into a fresh RealmList. For a non-empty page, it maps
 * result.n().n() with CartMapper.toProducts and passes the products to AppSettings.saveProducts. A
 * MainThreadResultCallback2 goes with them, carrying the copy, the page, activity, tag, callback
 * and config.
 */
package app.shop.api;

import android.app.Activity;

import io.realm.RealmList;

import app.alerts.AppSettings;
import app.alerts.CartMapper;
import app.alerts.ProductsResultListener;
import app.model.Product;
import model.SearchConfig;
import io.realm.Realm;

/**
 * Converts one collection page into products and saves them. Paging then continues in
 * MainThreadResultCallback2.
 */
public final class ItemsSubmitTask implements Runnable {
    public final RealmList items;
    public final com.shopify.buy3.b_2.j2_2 request;
    public final Activity activity;
    public final String tag;
    public final ProductsResultListener callback;
    public final SearchConfig config;

    @Override
    public final void run() {
        final RealmList items = this.items;
        final com.shopify.buy3.b_2.j2_2 result = this.request;
        final Activity activity = this.activity;
        final String tag = this.tag;
        final ProductsResultListener callback = this.callback;
        final SearchConfig config = this.config;
        // The copy leaves the caller's list unchanged, and a null items starts the accumulation
        // from an empty list.
        final RealmList list2 = new RealmList<>();
        if (items != null) {
            list2.addAll(items);
        }
        // An empty page ends loading: it reports the gathered items and no cursor.
        if (result.n().n().size() > 0) {
            final RealmList<Product> readResultToProducts = CartMapper.toProducts(result.n().n());
            Realm.getDefaultInstance();
            AppSettings.saveProducts(readResultToProducts, new MainThreadResultCallback2(list2, result, activity, tag, callback, config));
        }
        else {
            // Reports the earlier items themselves, or a new empty list when they are null,
            // together with a count of 0 and the flag from result.n().o().n().
            callback.onResult(items != null ? items : new RealmList<>(), null, 0, result.n().o().n());
        }
    }

    public ItemsSubmitTask(final RealmList items, final com.shopify.buy3.b_2.j2_2 request, final Activity activity, final String tag, final ProductsResultListener callback, final SearchConfig config) {
        this.items = items;
        this.request = request;
        this.activity = activity;
        this.tag = tag;
        this.callback = callback;
        this.config = config;
    }
}

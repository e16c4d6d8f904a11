/*
 * Runs after one page of product results arrives, with kind choosing the source: kind 0 a product
 * search page (t7_2), kind 1 a collection page (j2_2). On success it appends the page from
 * results[0] to the list carried between pages. It then either fetches the next page, passing the
 * last node's n() value and that same list, or reports the whole list to the
 * ProductsResultListener. Each constructor fixes kind and what target and extra hold, and run()
 * casts them back.
 */
package app.shop.api;

import android.app.Activity;

import com.belrito.base.util.AppUtils;

import io.realm.RealmList;

import java.util.List;

import app.alerts.ProductsResultListener;
import model.SearchConfig;

public final class ItemsLoadTask implements Runnable {
    public final int kind;
    public final boolean success;
    public final Object[] results;
    public final RealmList items;
    public final Object target;
    public final Activity activity;
    public final Object extra;
    public final ProductsResultListener callback;
    public final SearchConfig config;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                boolean success = this.success;
                final Object[] results = this.results;
                final RealmList nextItems = this.items;
                final com.shopify.buy3.b_2.t7_2 result = (com.shopify.buy3.b_2.t7_2) this.target;
                final Activity activity = this.activity;
                final List productNodes = (List) this.extra;
                final SearchConfig config = this.config;
                final ProductsResultListener callback = this.callback;
                if (success) {
                    // results must have at least one element. A null results[0] adds nothing, but
                    // the continue-or-report decision still runs.
                    final RealmList first = (RealmList) results[0];
                    if (first != null) {
                        nextItems.addAll(first);
                    }
                    // For example, if getMaxProductCount() returned 250 with 240 items gathered, a
                    // true flag fetches again. At 250 items, or with a false flag, the list is
                    // reported.
                    if (nextItems.size() < AppUtils.getMaxProductCount() && result.o().n()) {
                        // This reads the last node, so productNodes must not be empty when
                        // fetching continues. nextItems is passed on so the next page keeps adding
                        // to it.
                        ProductLoader.fetchProducts(activity, ((com.shopify.buy3.b_2.w7_2) productNodes.get(productNodes.size() - 1)).n(), config, callback, nextItems);
                        break;
                    }
                    // An empty productNodes reports a null cursor.
                    callback.onResult(nextItems, productNodes.isEmpty() ? null : ((com.shopify.buy3.b_2.w7_2) productNodes.get(productNodes.size() - 1)).n(), nextItems.size(), result.o().n());
                    break;
                }
                else {
                    // Failure drops anything gathered on earlier pages. It reports a new empty
                    // list, a null cursor and 0, and still reads the flag from result.
                    callback.onResult(new RealmList<>(), null, 0, result.o().n());
                    break;
                }
            }
            default: {
                boolean success = this.success;
                final Object[] results = this.results;
                final RealmList nextItems = this.items;
                final com.shopify.buy3.b_2.j2_2 result2 = (com.shopify.buy3.b_2.j2_2) this.target;
                final Activity activity = this.activity;
                final String tag = (String) this.extra;
                final ProductsResultListener callback = this.callback;
                final SearchConfig config = this.config;
                if (success) {
                    final RealmList first = (RealmList) results[0];
                    if (first != null) {
                        nextItems.addAll(first);
                    }
                    // The same limit as kind 0 applies, with the flag tested before the count. The
                    // nodes come from result2.n().n() rather than from extra.
                    if (result2.n().o().n() && nextItems.size() < AppUtils.getMaxProductCount()) {
                        // tag and config go through unchanged; note the argument order differs
                        // from fetchProducts.
                        ProductLoader.fetchCollectionProducts(activity, ((com.shopify.buy3.b_2.w7_2) result2.n().n().get(result2.n().n().size() - 1)).n(), tag, callback, config, nextItems);
                        break;
                    }
                    // An empty node list reports a null cursor, as in kind 0.
                    callback.onResult(nextItems, result2.n().n().isEmpty() ? null : ((com.shopify.buy3.b_2.w7_2) result2.n().n().get(result2.n().n().size() - 1)).n(), nextItems.size(), result2.n().o().n());
                    break;
                }
                else {
                    // Same failure report as kind 0: empty list, null cursor, 0 and the flag.
                    callback.onResult(new RealmList<>(), null, 0, result2.n().o().n());
                    break;
                }
            }
        }
    }

    /**
     * Kind 0: target is the search result and extra is its list of product nodes.
     */
    public ItemsLoadTask(final boolean success, final Object[] results, final RealmList items, final com.shopify.buy3.b_2.t7_2 target, final Activity activity, final List extra, final SearchConfig config, final ProductsResultListener callback) {
        this.kind = 0;
        this.success = success;
        this.results = results;
        this.items = items;
        this.target = target;
        this.activity = activity;
        this.extra = extra;
        this.config = config;
        this.callback = callback;
    }

    /**
     * Kind 1: target is the collection result and extra is the tag string.
     */
    public ItemsLoadTask(final boolean success, final Object[] results, final RealmList items, final com.shopify.buy3.b_2.j2_2 target, final Activity activity, final String extra, final ProductsResultListener callback, final SearchConfig config) {
        this.kind = 1;
        this.success = success;
        this.results = results;
        this.items = items;
        this.target = target;
        this.activity = activity;
        this.extra = extra;
        this.callback = callback;
        this.config = config;
    }
}

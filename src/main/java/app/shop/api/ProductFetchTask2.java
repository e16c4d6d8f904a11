/*
 * Handles the outcome of one product-by-id query as a Runnable, sharing an AtomicInteger and a
 * total with the other queries of the same load. A success with no errors, or one whose errors
 * ProductLoader.isAccessDenied accepts, is mapped node by node to Product objects. The list is
 * handed to AppSettings.saveProducts together with a CounterResultForwarder built from the same
 * counter, total and listener. A failed result, or one with other errors, is logged and counted.
 * The listener's onFailed(true) fires when that count reaches total.
 */
package app.shop.api;

import app.alerts.AppSettings;
import app.alerts.CartMapper;
import app.alerts.ProductResolveListener;
import graph.ApiResult;
import app.model.Product;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import io.realm.Realm;

public final class ProductFetchTask2 implements Runnable {
    public final AtomicInteger counter;
    public final ProductResolveListener callback;
    public final com.shopify.buy3.b_2.m8_2 query;
    public final int total;
    public final ApiResult source;

    @Override public final void run() {
        ApiResult source = this.source;
        com.shopify.buy3.b_2.m8_2 query = this.query;
        AtomicInteger counter = this.counter;
        int total = this.total;
        ProductResolveListener callback = this.callback;
        if (source instanceof ApiResult.ApiSuccess) {
            ApiResult.ApiSuccess success = (ApiResult.ApiSuccess) source;
            // An access-denied error still goes to the mapping branch, so whatever data came back
            // is saved rather than counted as a failure.
            if (success.response.hasErrors && !ProductLoader.isAccessDenied(source)) {
                ErrorLogger.logError(query, source, "Shopify", "getShopifyProductsByIds", null);
                // Each failing query adds one. For example, with total 3 and the first two queries
                // already counted, this increment makes the counter 3 and the check below calls
                // onFailed(true).
                counter.getAndIncrement();
                if (counter.get() == total) {
                    callback.onFailed(true);
                }
            } else {
                ArrayList<Product> productList = new ArrayList<>();

                // Null nodes are skipped, and so are nodes that CartMapper.toProduct turns into
                // null. The saved list can therefore be shorter than the ids asked for, or empty.
                for (com.shopify.buy3.b_2.p6_2 node : ((com.shopify.buy3.b_2.l8_2) success.response.data).r()) {
                    if (null != node) {
                        Product product1 = CartMapper.toProduct((com.shopify.buy3.b_2.r7_2) node);
                        if (null != product1) {
                            productList.add(product1);
                        }
                    }
                }

                Realm.getDefaultInstance();
                // The forwarder gets the shared counter, total and listener, so completion on the
                // success path goes through the same count as failures here.
                AppSettings.saveProducts(productList, new CounterResultForwarder(counter, total, callback));
            }
        } else {
            // Any non-success result (not ApiSuccess) is handled like an error response: it is
            // logged, counted, and reported when it is the last one.
            ErrorLogger.logError(query, source, "Shopify", "getShopifyProductsByIds", null);
            counter.getAndIncrement();
            if (counter.get() == total) {
                callback.onFailed(true);
            }
        }
    }

    /**
     * Keeps the result to process, the query used for error logs, and the counter, total and
     * listener shared by all queries of one load.
     */
    public ProductFetchTask2(final ApiResult result, final com.shopify.buy3.b_2.m8_2 queryBuilder, final AtomicInteger atomicInteger, final int total, final ProductResolveListener listResolveListener) {
        this.source = result;
        this.query = queryBuilder;
        this.counter = atomicInteger;
        this.total = total;
        this.callback = listResolveListener;
    }
}

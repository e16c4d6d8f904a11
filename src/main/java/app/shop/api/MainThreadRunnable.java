/*
 * Runs after a product query returns. It first screens out failures, then collects Product objects
 * from the data according to mode. It ends by either telling the listener it failed or passing the
 * products on to be stored, with BooleanResultForwarder relaying the outcome to the listener. A
 * single lookup goes through TaskRunnable, after a Weglot translation when that is enabled. The
 * multi-node lookup goes through AppSettings.saveProducts.
 */
package app.shop.api;

import java.util.ArrayList;

import app.alerts.AppSettings;
import app.alerts.CartMapper;
import app.alerts.ProductResolveListener;
import app.alerts.TaskRunnable;
import app.alerts.WeglotTranslationHelper;
import app.model.Product;
import com.belrito.BelritoApplication;
import graph.ApiResult;
import io.realm.Realm;

/**
 * Stores the products of a product query on the main thread and tells the listener whether any
 * was found. Mode 0 is the node-id lookup, 1 the product-id (or handle) lookup and 2 the
 * multi-node lookup of the start-up's product ids.
 */
public final class MainThreadRunnable implements Runnable {
    public final ApiResult result;
    public final com.shopify.buy3.b_2.m8_2 query;
    public final ProductResolveListener listener;
    public final int mode;

    public MainThreadRunnable(ApiResult result, com.shopify.buy3.b_2.m8_2 query, ProductResolveListener listener, int mode) {
        this.result = result;
        this.query = query;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The endpoint name is used only in the error log, and any mode other than 1 or 2 is
        // logged as the node-id lookup.
        String endpoint = mode == 2 ? "getShopifyProductsByIds" : mode == 1 ? "getShopifyProductById" : "getShopifyProductByNodeId";
        // A response with GraphQL errors still goes on when ProductLoader.isAccessDenied accepts
        // it, so whatever data came back is used.
        if (!(result instanceof ApiResult.ApiSuccess)
                || (((ApiResult.ApiSuccess) result).response.hasErrors && !ProductLoader.isAccessDenied(result))) {
            ErrorLogger.logError(query, result, "Shopify", endpoint, null);
            // Here false means the query itself failed; contrast the empty-result case further
            // down.
            listener.onFailed(false);
            return;
        }
        com.shopify.buy3.b_2.l8_2 data = (com.shopify.buy3.b_2.l8_2) ((ApiResult.ApiSuccess) result).response.data;
        ArrayList<Product> products = new ArrayList<>();
        if (mode == 2) {
            for (com.shopify.buy3.b_2.p6_2 node : data.r()) {
                // Nodes of another type, or nodes CartMapper turns into null, are skipped, so
                // missing products only shorten the list.
                Product product = node instanceof com.shopify.buy3.b_2.r7_2 ? CartMapper.toProduct((com.shopify.buy3.b_2.r7_2) node) : null;
                if (product != null) {
                    products.add(product);
                }
            }
        } else {
            // q() is tried first and the productByHandle field is the fallback, so one branch
            // serves both the id lookup and the handle lookup.
            Object node = data.q() != null ? data.q() : data.e("productByHandle");
            Product product = node instanceof graphql.GraphResponse ? CartMapper.toProduct((graphql.GraphResponse) node) : null;
            if (product != null) {
                products.add(product);
            }
        }
        if (mode == 2) {
            // In mode 2 the application is told the start-up products are loaded before the empty
            // check, whether or not any came back.
            BelritoApplication.instance.onProductsLoaded();
        }
        if (products.isEmpty()) {
            // The argument is the mode-2 flag, so in mode 2 onFailed(true) means an empty answer
            // while onFailed(false) means a failed query. Single lookups report false in both
            // cases.
            listener.onFailed(mode == 2);
            return;
        }
        Realm.getDefaultInstance();
        BooleanResultForwarder saved = new BooleanResultForwarder(listener);
        // One looked-up product is stored and handed on by TaskRunnable kind 1, translated first by ParsedProductCallback.
        if (mode != 2) {
            Product product = products.get(0);
            // Without translation the product is stored at once. With translation, TaskRunnable
            // runs from the ParsedProductCallback completion, whose lambda ignores the ok and out
            // it is given.
            if (!WeglotTranslationHelper.isEnabled()) {
                new TaskRunnable(product, saved).run();
                return;
            }
            ArrayList<app.translation.LineItemChange> texts = WeglotTranslationHelper.buildProductItems(product, 0);
            WeglotTranslationHelper.translateWithWeglot(WeglotTranslationHelper.getWeglotUrl(), texts,
                    new app.alerts.ParsedProductCallback(texts, product, (ok, out) -> new TaskRunnable(product, saved).run()));
            return;
        }
        // Only mode 2 reaches this line, and the whole list is saved in one call.
        AppSettings.saveProducts(products, saved);
    }
}

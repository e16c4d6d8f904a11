/*
 * Checks a finished stock query against the quantities a caller wants. It walks the result's nodes
 * and compares each node's quantityAvailable with the quantity stored under its id in map, then
 * reports any shortfalls to the callback. A success that carries errors still counts when
 * ProductLoader.isAccessDenied accepts the result. Anything else is logged and reported as a
 * failure.
 */
package runnables;

import java.util.HashMap;
import java.util.LinkedHashMap;

import app.shop.api.ErrorLogger;
import app.shop.api.ProductLoader;
import app.shop.api.ResultCallback;
import graph.ApiResult;
import graphql.GraphResponse;

/**
 * The stock check's result on the main thread: the variants whose stock is below their quantity in
 * the map (variant id to quantity) go to the callback with their stock, as a map in the first
 * result (none when every quantity is in stock); a failed query is logged and reports false.
 */
public final class QueryResultRunnable implements Runnable {
    public final ApiResult result;
    public final LinkedHashMap map;
    public final ResultCallback callback;
    public final com.shopify.buy3.b_2.m8_2 query;

    public QueryResultRunnable(ApiResult result, LinkedHashMap map, ResultCallback callback, com.shopify.buy3.b_2.m8_2 query) {
        this.result = result;
        this.map = map;
        this.callback = callback;
        this.query = query;
    }

    @Override
    public void run() {
        if (result instanceof ApiResult.ApiSuccess
                && (!((ApiResult.ApiSuccess) result).response.hasErrors || ProductLoader.isAccessDenied(result))) {
            // Holds only the variants whose wanted quantity is above their stock, each mapped to
            // the stock available.
            HashMap<String, Integer> changed = new HashMap<>();
            for (Object node : ((com.shopify.buy3.b_2.l8_2) ((ApiResult.ApiSuccess) result).response.data).r()) {
                // Nodes that are not a GraphResponse, or whose quantityAvailable is not a Number,
                // get null here and are skipped.
                Object stock = node instanceof GraphResponse ? ((GraphResponse) node).get("quantityAvailable") : null;
                // The lookup key is the node's id as a string; an id missing from map gives null,
                // and the node is skipped.
                Object stored = stock instanceof Number ? map.get(String.valueOf(((GraphResponse) node).get("id"))) : null;
                // Example: map holds 5 for a variant and stock is 3, so 5 > 3 records 3. A stored
                // 3 against a stock of 3 is not recorded.
                if (stored instanceof Integer && (Integer) stored > ((Number) stock).intValue()) {
                    changed.put(String.valueOf(((GraphResponse) node).get("id")), ((Number) stock).intValue());
                }
            }
            // Both branches report success; only the second passes the shortfall map as an extra
            // argument.
            if (changed.isEmpty()) {
                callback.onResult(true);
            } else {
                callback.onResult(true, changed);
            }
            return;
        }
        // Reached for a failure result, or for a success with errors that isAccessDenied does not
        // accept.
        ErrorLogger.logError(query, result, "Shopify", "query", null);
        callback.onResult(false);
    }
}

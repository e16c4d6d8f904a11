package runnables;

import java.util.LinkedHashMap;

import app.shop.api.ErrorLogger;
import app.shop.api.ProductLoader;
import app.shop.api.ResultCallback;
import graph.ApiResult;

/**
 * Hands a Storefront query's result to its callback on the main thread: on success the response
 * data with the map the query was built for, otherwise the error is logged and false reported.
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
            callback.onResult(true, ((ApiResult.ApiSuccess) result).response.data, map);
            return;
        }
        ErrorLogger.logError(query, result, "Shopify", "query", null);
        callback.onResult(false);
    }
}

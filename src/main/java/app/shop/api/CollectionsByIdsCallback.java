/*
 * Handles one response out of a batch of collection-by-id requests. The requests share one
 * AtomicInteger counter, a total and a result list. A failed result, a response with errors or an
 * exception is logged and counted here. When the count reaches total, the listener gets
 * onResolved(true). A clean response is posted to the main thread as a ProductsCollectorTask,
 * which receives the same counter, total, listener and list.
 */
package app.shop.api;

import android.os.Handler;
import android.os.Looper;

import app.alerts.CategoryResolveListener;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import graph.ApiResult;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CollectionsByIdsCallback implements Function1 {
    public final com.shopify.buy3.b_2.m8_2 collectionClient;
    public final CategoryResolveListener doneCallback;
    public final ArrayList finalCollectionsByIds;
    /**
     * Shared by every callback in the batch. It counts the responses that have been finished so
     * far.
     */
    public final AtomicInteger index;
    public final int total;

    public CollectionsByIdsCallback(com.shopify.buy3.b_2.m8_2 collectionClient, AtomicInteger index, int total, CategoryResolveListener doneCallback, ArrayList finalCollectionsByIds) {
        this.collectionClient = collectionClient;
        this.index = index;
        this.total = total;
        this.doneCallback = doneCallback;
        this.finalCollectionsByIds = finalCollectionsByIds;
    }

    @Override
    public final Object invoke(Object value) {
        ApiResult response = (ApiResult) value;
        if (response instanceof ApiResult.ApiSuccess) {
            try {
                if (((ApiResult.ApiSuccess) response).response.hasErrors) {
                    ErrorLogger.log(this.collectionClient, response, "Shopify", "getCollectionsByIds", null);
                    // The count is compared with total after each increment, so the listener fires
                    // once the last response is counted. It receives true even when that response
                    // failed.
                    this.index.getAndIncrement();
                    if (this.index.get() == this.total) {
                        this.doneCallback.onResolved(true);
                    }
                } else {
                    // This branch leaves index untouched. The posted task receives it along with
                    // total and the listener.
                    new Handler(Looper.getMainLooper()).post(new ProductsCollectorTask(response, finalCollectionsByIds, index, total, doneCallback));
                }

            } catch (Exception e) {
                // An exception thrown while checking the response or posting the task is counted
                // just like an error response.
                ErrorLogger.log(this.collectionClient, response, "Shopify", "getCollectionsByIds", null);
                this.index.getAndIncrement();
                if (this.index.get() == this.total) {
                    this.doneCallback.onResolved(true);
                }
            }
        } else {
            ErrorLogger.log(this.collectionClient, response, "Shopify", "getCollectionsByIds", null);
            this.index.getAndIncrement();
            if (this.index.get() == this.total) {
                this.doneCallback.onResolved(true);
            }
        }
        // Function1 requires a return value, so Unit is returned.
        return Unit.INSTANCE;
    }
}

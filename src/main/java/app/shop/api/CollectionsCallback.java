/*
 * Handles the result of a Shopify collections query, looked up by handle when kind is 0 and by ids
 * for any other kind. Both branches log and call onResolved(false) on the calling thread when the
 * result is not ApiSuccess, carries GraphQL errors, or throws while being checked. On a clean
 * response they post a runnable to the main looper that receives the result, the listener and the
 * ArrayList, so successful resolution happens later on the main thread. The list is held by
 * reference and passed on as is.
 */
package app.shop.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class CollectionsCallback implements kotlin.jvm.functions.Function1 {
    /**
     * 0 selects the by-handle branch; every other value, negative or larger, selects the by-ids
     * branch.
     */
    public final int kind;
    public final app.alerts.CategoryResolveListener collectionCallback;
    public final ArrayList collections;
    public final com.shopify.buy3.b_2.m8_2 client;

    public CollectionsCallback(com.shopify.buy3.b_2.m8_2 queryBuilder, app.alerts.CategoryResolveListener categoryResolveListener, ArrayList arrayList, int kind) {
        this.kind = kind;
        this.client = queryBuilder;
        this.collectionCallback = categoryResolveListener;
        this.collections = arrayList;
    }

    /**
     * Returns Unit.INSTANCE on every path; the listener is called right here on failure, but only
     * later from the main thread on success.
     */
    @Override // functions.ResultCallback
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                com.shopify.buy3.b_2.m8_2 queryBuilder = this.client;
                app.alerts.CategoryResolveListener categoryResolveListener = this.collectionCallback;
                ArrayList arrayList = this.collections;
                graph.ApiResult apiResult = (graph.ApiResult) p0;
                if (apiResult instanceof graph.ApiResult.ApiSuccess) {
                    // The try covers only the error check and the post; an exception thrown later
                    // inside the posted runnable is not caught here.
                    try {
                        if (((graph.ApiResult.ApiSuccess) apiResult).response.hasErrors) {
                            ErrorLogger.logError(queryBuilder, apiResult, "Shopify", "getCollectionsByHandle", null);
                            categoryResolveListener.onResolved(false);
                        } else {
                            // Arguments go as result, listener, list here, but as result, list,
                            // listener for ProductFetchTask below, following each runnable's
                            // constructor.
                            new Handler(Looper.getMainLooper()).post(new com.facebook.login.b_2(apiResult, categoryResolveListener, arrayList));
                        }
                    } catch (Exception e) {
                        ErrorLogger.logError(queryBuilder, apiResult, "Shopify", "getCollectionsByHandle", null);
                        categoryResolveListener.onResolved(false);
                    }
                } else {
                    ErrorLogger.logError(queryBuilder, apiResult, "Shopify", "getCollectionsByHandle", null);
                    categoryResolveListener.onResolved(false);
                }
                return kotlin.Unit.INSTANCE;
            default:
                com.shopify.buy3.b_2.m8_2 queryBuilder2 = this.client;
                app.alerts.CategoryResolveListener categoryResolveListener2 = this.collectionCallback;
                ArrayList arrayList2 = this.collections;
                graph.ApiResult apiResult2 = (graph.ApiResult) p0;
                if (apiResult2 instanceof graph.ApiResult.ApiSuccess) {
                    try {
                        if (((graph.ApiResult.ApiSuccess) apiResult2).response.hasErrors) {
                            ErrorLogger.logError(queryBuilder2, apiResult2, "Shopify", "getCollectionsByIds", null);
                            categoryResolveListener2.onResolved(false);
                        } else {
                            // The operation name passed to ErrorLogger differs between branches,
                            // so logs tell the by-ids lookup from the by-handle one.
                            new Handler(Looper.getMainLooper()).post(new ProductFetchTask(apiResult2, arrayList2, categoryResolveListener2));
                        }
                    } catch (Exception e) {
                        ErrorLogger.logError(queryBuilder2, apiResult2, "Shopify", "getCollectionsByIds", null);
                        categoryResolveListener2.onResolved(false);
                    }
                } else {
                    ErrorLogger.logError(queryBuilder2, apiResult2, "Shopify", "getCollectionsByIds", null);
                    categoryResolveListener2.onResolved(false);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}

/*
 * Receives an ApiResult and hands it, together with the query builder, shared counter, index and
 * listener, to a ProductFetchTask2 posted on the main looper, so all handling happens on the UI
 * thread.
 */
package app.shop.api;

import android.os.Handler;
import android.os.Looper;

import app.alerts.ProductResolveListener;
import kotlin.jvm.functions.Function1;
import graph.ApiResult;
import kotlin.Unit;

import java.util.concurrent.atomic.AtomicInteger;

public final class MainThreadCheckoutCallback implements Function1 {
    public final com.shopify.buy3.b_2.m8_2 queryBuilder;
    public final AtomicInteger counter;
    public final int index;
    public final ProductResolveListener listener;

    public MainThreadCheckoutCallback(com.shopify.buy3.b_2.m8_2 queryBuilder, AtomicInteger counter, int index, ProductResolveListener listener) {
        this.queryBuilder = queryBuilder;
        this.counter = counter;
        this.index = index;
        this.listener = listener;
    }

    @Override
    public Object invoke(Object input) {
        ApiResult result = (ApiResult) input;
        new Handler(Looper.getMainLooper()).post(new ProductFetchTask2(result, queryBuilder, counter, index, listener));
        // Returning Unit completes the Function1 call at once; the posted task runs later.
        return Unit.INSTANCE;
    }
}

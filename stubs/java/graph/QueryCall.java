// Stand-in for the Shopify Mobile Buy SDK's QueryGraphCall: a Storefront query call, which can be
// repeated under a retry policy until its condition no longer asks for another try.
package graph;

import android.os.Handler;

import com.shopify.buy3.b_2;

import kotlin.jvm.functions.Function1;

public final class QueryCall extends GraphCall<b_2.l8_2> {

    QueryCall(ShopifyClient client, String query) {
        super(client, query, b_2.l8_2.class);
    }

    public void enqueueWithRetry(Handler handler, RetryPolicy retryPolicy, Function1<? super ApiResult<b_2.l8_2>, ?> callback) {
        EXECUTOR.execute(() -> {
            ApiResult<b_2.l8_2> result = execute();
            int attempt = 1;
            while (retryPolicy.shouldRetry(result, attempt)) {
                try {
                    Thread.sleep(retryPolicy.delayMillis(attempt));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
                result = execute();
                attempt++;
            }
            deliver(handler, callback, result);
        });
    }
}

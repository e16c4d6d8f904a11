package app.shop.api;

import java.util.List;

import graph.ApiResult;

/**
 * Reports the first error to the callback with false. The response must be an ApiResult.ApiSuccess.
 */
public final class CheckoutErrorRunnable implements Runnable {
    // 0 reports the first response error, any other value the first checkout user error
    public final int mode;
    public final ActionCallback callback;
    public final ApiResult response;

    public CheckoutErrorRunnable(ActionCallback resultCallback, ApiResult response, int mode) {
        this.mode = mode;
        this.callback = resultCallback;
        this.response = response;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // The response must hold at least one error, because get(0) on an empty list
                // throws IndexOutOfBoundsException.
                this.callback.onResult(false, ((graphql.GraphError) ((ApiResult.ApiSuccess) this.response).response.errors.get(0)).message);
                return;
            default:
                // Reads checkoutUserErrors from the graph. The list must be non-empty.
                this.callback.onResult(false,
                        ((com.shopify.buy3.b_2.i2_2) ((List) ((com.shopify.buy3.b_2.m6_2) ((ApiResult.ApiSuccess) this.response).response.data).q()
                        .e("checkoutUserErrors")).get(0)).n());
                return;
        }
    }
}

/*
 * Adapts a ResultCallback to a ProductResolveListener by handing the success flag to its onFailed
 * method; any extra values are dropped.
 */
package app.shop.api;

import androidx.annotation.Nullable;

import app.alerts.ProductResolveListener;

public class BooleanResultForwarder implements ResultCallback {
    public final ProductResolveListener listener;

    public BooleanResultForwarder(ProductResolveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... values) {
        listener.onFailed(success);
    }
}

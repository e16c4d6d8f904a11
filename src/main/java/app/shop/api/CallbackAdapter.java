/*
 * Adapts a ResultCallback to a CategoryResolveListener: onResult forwards only the success flag to
 * onResolved and drops any extra arguments.
 */
package app.shop.api;

import androidx.annotation.Nullable;

import app.alerts.CategoryResolveListener;

public class CallbackAdapter implements ResultCallback {

    public final CategoryResolveListener listener;

    public CallbackAdapter(CategoryResolveListener categoryResolveListener) {
        listener = categoryResolveListener;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        listener.onResolved(success);
    }
}

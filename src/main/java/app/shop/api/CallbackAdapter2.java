/*
 * Adapts a varargs ResultCallback to an ActionCallback: success forwards only the first result,
 * and failure forwards just false.
 */
package app.shop.api;

import androidx.annotation.Nullable;

public class CallbackAdapter2 implements ResultCallback {
    public final ActionCallback callback;

    public CallbackAdapter2(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean isSuccess, @Nullable @org.jetbrains.annotations.Nullable Object... results) {
        if (isSuccess) {
            // Any results after index 0 are dropped.
            Object result = results[0];
            callback.onResult(true, result);
        } else {
            callback.onResult(false);
        }
    }
}

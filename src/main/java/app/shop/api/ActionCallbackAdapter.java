/*
 * Forwards every result from the ResultCallback side to the wrapped ActionCallback.
 */
package app.shop.api;

import androidx.annotation.Nullable;

/**
 * Adapts an ActionCallback to a ResultCallback, passing the flag and the results on unchanged.
 */
public class ActionCallbackAdapter implements ResultCallback {
    public final ActionCallback callback;

    public ActionCallbackAdapter(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        // The varargs array is passed on as it is, not copied, so a null array arrives as null.
        callback.onResult(success, results);
    }
}

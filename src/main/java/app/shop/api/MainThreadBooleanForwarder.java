/*
 * Passes only the success flag to the listener by posting a MainThreadPost to the main looper, so
 * it runs on the UI thread; extra values are dropped.
 */
package app.shop.api;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.alerts.ProductResolveListener;
import tasks.MainThreadPost;

public class MainThreadBooleanForwarder implements ResultCallback {
    public final ProductResolveListener listener;

    public MainThreadBooleanForwarder(ProductResolveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... values) {
        new Handler(Looper.getMainLooper()).post(new MainThreadPost(success, listener));
    }
}

/*
 * Ignores any results and posts a MainThreadPost carrying only the success flag and listener to
 * the main looper, so the listener runs later on the main thread rather than inside onResult.
 */
package app.shop.api;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.alerts.CategoryResolveListener;
import tasks.MainThreadPost;

public class MainThreadCallback2 implements ResultCallback {

    public final CategoryResolveListener listener;

    public MainThreadCallback2(CategoryResolveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        android.os.Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new MainThreadPost(success, listener));
    }
}

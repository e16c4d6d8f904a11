/*
 * Wraps a ResultCallback and re-posts each result, with the stored item list, to the main looper
 * through a CallbackRunnable.
 */
package app.alerts;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.handlers.CallbackRunnable;
import app.shop.api.ResultCallback;

import java.util.ArrayList;

/**
 * Forwards translation results to the caller's callback on the main thread.
 */
public class MainThreadCallback2 implements ResultCallback {
    public final ResultCallback callback;
    public final ArrayList items;

    public MainThreadCallback2(ResultCallback cb, ArrayList items) {
        this.callback = cb;
        this.items = items;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        // A new Handler is created per result, and post returns at once, so the calling thread
        // never waits for the wrapped callback to run.
        new Handler(Looper.getMainLooper()).post(new CallbackRunnable(success, results, callback, items));
    }
}

/*
 * Forwards a result to the main thread by posting a CustomizeCartTask that carries the shared
 * AtomicInteger, the success flag, the stored index and the listener; extra values are ignored.
 */
package app.shop.api;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.alerts.ProductResolveListener;
import app.handlers.CustomizeCartTask;

import java.util.concurrent.atomic.AtomicInteger;

public class CounterResultForwarder implements ResultCallback {
    /**
     * Held by reference, so every forwarder given the same AtomicInteger works on one count.
     */
    public final AtomicInteger counter;
    public final int index;
    public final ProductResolveListener listener;

    public CounterResultForwarder(AtomicInteger counter, int index, ProductResolveListener listener) {
        this.counter = counter;
        this.index = index;
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... values) {
        new Handler(Looper.getMainLooper()).post(new CustomizeCartTask(counter, success, index, listener));
    }
}

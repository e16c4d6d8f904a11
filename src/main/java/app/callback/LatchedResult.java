/*
 * Starts computing a value on a new thread as soon as it is constructed. getValue blocks on a
 * one-count latch and then returns the value field.
 */
package app.callback;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

/**
 * A value that a callable computes on a background thread; {@link #getValue()} waits for it.
 */
public final class LatchedResult<T> {
    /**
     * Volatile, so the reading thread sees the value written by the background thread.
     */
    public volatile T value;
    public CountDownLatch latch;

    public LatchedResult(Callable<T> callable) {
        this.latch = new CountDownLatch(1);
        // The callable is wrapped in LatchedCallable and a FutureTask and runs on a fresh thread
        // right away. No executor is used, so each instance starts its own thread.
        new Thread(new FutureTask<>(new LatchedCallable(this, callable))).start();
    }

    public T getValue() {
        CountDownLatch latch = this.latch;
        // If the latch field has been set to null, getValue does not wait and returns whatever
        // value holds.
        if (latch != null) {
            try {
                latch.await();
            } catch (InterruptedException e) {
                // On interruption the flag is restored and the current value is returned, which
                // may still be null.
                Thread.currentThread().interrupt();
            }
        }
        return value;
    }
}

/*
 * Runs a wrapped Callable for a LatchedResult. It stores the return value in the owner and then
 * counts down the owner's latch, so threads waiting on that latch can read the value.
 */
package app.callback;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public final class LatchedCallable implements Callable {
    public final LatchedResult owner;
    public final Callable callable;

    public LatchedCallable(LatchedResult owner, Callable callable) {
        this.owner = owner;
        this.callable = callable;
    }

    @Override
    public final Object call() throws Exception {
        LatchedResult owner = this.owner;
        Callable callable = this.callable;
        try {
            // If call() throws, value keeps its previous content and the exception propagates once
            // the latch is released.
            owner.value = callable.call();
        } finally {
            // release waiters even when the call fails
            CountDownLatch latch = owner.latch;
            if (latch != null) {
                latch.countDown();
            }
        }
        // The real result travels only through owner.value, so this wrapper always returns null.
        return null;
    }
}

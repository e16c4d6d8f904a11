/*
 * Holds a review fragment and, when run, calls its loadCheckout so that the step shows the
 * checkout as it now stands.
 */
package runnables;

import com.belrito.base.fragment.CommonReviewFragment;

/**
 * Kind 2: a request of the review step succeeded (CallbackDispatcher kind 15); the checkout is read
 * again and shown.
 */
public final class SuccessRunnable implements Runnable {
    public final int kind;
    /**
     * Declared as Object, but the constructor only accepts a CommonReviewFragment, which run casts
     * back to.
     */
    public final Object target;

    public SuccessRunnable(CommonReviewFragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    @Override
    public void run() {
        ((CommonReviewFragment) target).loadCheckout();
    }
}

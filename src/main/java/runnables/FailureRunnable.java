/*
 * Holds a review fragment and a request's results, and hands the results to the fragment's
 * showFailure when run.
 */
package runnables;

import com.belrito.base.fragment.CommonReviewFragment;

/**
 * Kind 4: a request of the review step failed (CallbackDispatcher kind 15); the form leaves its
 * loading state and shows results[0], or the general error when none came back.
 */
public final class FailureRunnable implements Runnable {
    public final int kind;
    /**
     * Typed as Object, but only the constructor sets it, and only from a CommonReviewFragment, so
     * the cast in run holds.
     */
    public final Object target;
    public final Object[] results;

    public FailureRunnable(CommonReviewFragment fragment, Object[] results, int kind) {
        this.kind = kind;
        this.target = fragment;
        // The array is kept as given, not copied, and is passed on unchanged.
        this.results = results;
    }

    @Override
    public void run() {
        ((CommonReviewFragment) target).showFailure(results);
    }
}

/*
 * Runnable that hands a failed checkout change's whole results array to the review fragment's
 * showFailure.
 */
package app.callbacks2;

import com.belrito.base.fragment.CommonReviewFragment;

/** Shows a failed checkout change in the review step; the first result is its message. */
public final class FragmentResultTask implements Runnable {
    public final CommonReviewFragment fragment;
    public final Object[] results;
    public final int kind;

    public FragmentResultTask(CommonReviewFragment fragment, Object[] results, int kind) {
        this.fragment = fragment;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The whole array is passed, not only its first element, so showFailure reads the message
        // itself.
        fragment.showFailure(results);
    }
}

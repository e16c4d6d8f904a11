/*
 * Runnable, posted by a checkout change, that has the review fragment read the whole checkout
 * again through loadCheckout. The kind field is fixed when the task is built.
 */
package fragmenttasks;

import com.belrito.base.fragment.CommonReviewFragment;

/**
 * Posted to the UI thread once the app's checkout has been replaced by an updated one; kind 0 (the
 * only one posted) shows it in the review step. The stored checkout holds only the fields the change
 * asked for: the whole checkout is read again.
 */
public final class FragmentAction implements Runnable {
    /**
     * The fragment is held until the task runs.
     */
    public final CommonReviewFragment fragment;
    public final int kind;

    public FragmentAction(CommonReviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.loadCheckout();
    }
}

/*
 * Runnable that passes a captured message to the review fragment's showMessage; kind is stored but
 * not read.
 */
package app.callbacks2;

import com.belrito.base.fragment.CommonReviewFragment;

/** Shows the captured message in the review step after its checkout change went through. */
public final class FragmentMessageTask implements Runnable {
    public final CommonReviewFragment fragment;
    public final String message;
    public final int kind;

    public FragmentMessageTask(CommonReviewFragment fragment, String message, int kind) {
        this.fragment = fragment;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Runs on whichever thread executes the runnable; showMessage decides how the message is
        // shown.
        fragment.showMessage(message);
    }
}

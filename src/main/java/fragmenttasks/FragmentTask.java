/*
 * Runnable, posted when a checkout change answers, that hides the review fragment's progress
 * through hideProgress. The kind field is fixed when the task is built.
 */
package fragmenttasks;

import com.belrito.base.fragment.CommonReviewFragment;

/**
 * Posted to the UI thread when a checkout change from the review step has answered; kind 1 (the
 * only one posted) hides the step's progress, before any success or failure task runs.
 */
public final class FragmentTask implements Runnable {
    /**
     * The fragment is held until the task runs.
     */
    public final CommonReviewFragment fragment;
    public final int kind;

    public FragmentTask(CommonReviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.hideProgress();
    }
}

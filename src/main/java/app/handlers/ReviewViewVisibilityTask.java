/*
 * Shows the review screen's progress bar for mode 0 and hides it for any other mode.
 * ReviewLoadCallback posts mode 1 when a page's answer arrives, and the task must run on the UI
 * thread because it changes a view.
 */
package app.handlers;

import android.view.View;

import com.belrito.base.activity.CommonReviewListActivity;

public final class ReviewViewVisibilityTask implements Runnable {

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.activity.mProgressBar.setVisibility(View.VISIBLE);
                return;
            default:
                this.activity.mProgressBar.setVisibility(View.GONE);
                return;
        }
    }

    public ReviewViewVisibilityTask(CommonReviewListActivity commonReviewListActivity, int i) {
        this.mode = i;
        this.activity = commonReviewListActivity;
    }

    public final int mode;
    public final CommonReviewListActivity activity;
}

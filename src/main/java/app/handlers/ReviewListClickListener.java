/*
 * Handles clicks on the review-list screen: mode 0 opens the write-review panel, and any other
 * mode acts as back. Opening shows the dim view and fades it in, then shows the write-review
 * layout and slides it up. Both animations last the activity's mAnimationDuration.
 */
package app.handlers;

import android.view.View;

import com.belrito.base.activity.CommonReviewListActivity;

import app.anim.AnimationHelper;
import app.anim.AnimationType;

public final class ReviewListClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CommonReviewListActivity commonReviewListActivity = this.activity;
                // Each view is made visible before its animation plays on it; a view left gone
                // would not appear.
                commonReviewListActivity.mDimView.setVisibility(View.VISIBLE);
                AnimationHelper.Composer fadeIn = AnimationHelper.with(AnimationType.FadeIn);
                fadeIn.duration = commonReviewListActivity.mAnimationDuration;
                fadeIn.playOn(commonReviewListActivity.mDimView);
                commonReviewListActivity.mWriteReviewLayout.setVisibility(View.VISIBLE);
                AnimationHelper.Composer slideIn = AnimationHelper.with(AnimationType.SlideInUp);
                slideIn.duration = commonReviewListActivity.mAnimationDuration;
                slideIn.playOn(commonReviewListActivity.mWriteReviewLayout);
                return;
            default:
                int i = CommonReviewListActivity.REQUEST_CODE;
                this.activity.onBackPressed();
                return;
        }
    }

    public ReviewListClickListener(CommonReviewListActivity commonReviewListActivity, int i) {
        this.mode = i;
        this.activity = commonReviewListActivity;
    }

    public final int mode;
    public final CommonReviewListActivity activity;
}

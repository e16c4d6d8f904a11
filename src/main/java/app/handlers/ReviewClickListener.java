/*
 * Click handler for the review list screen. Mode 0 asks the activity to close the reviews. Any
 * other mode opens CommonCreateReviewListActivity with the list's productId as an extra.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonReviewListActivity;

import java.util.Objects;

public final class ReviewClickListener implements View.OnClickListener {

    public final CommonReviewListActivity activity;
    public final int mode;

    public ReviewClickListener(CommonReviewListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                CommonReviewListActivity activity = this.activity;
                activity.closeReviews();
                return;
            default:
                CommonReviewListActivity activity1 = this.activity;
                Objects.requireNonNull(activity1);
                Intent intent = new Intent(activity1, (Class<?>) CommonCreateReviewListActivity.class);
                // productId is read at click time, so the value current when the user clicks is
                // the one sent.
                intent.putExtra("productId", activity1.productId);
                activity1.startActivity(intent);
        }
    }
}

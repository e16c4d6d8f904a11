/*
 * Handles two unrelated results behind one callback type: a code string applied to the basket, and
 * a vote on a review. For the basket, success, the code and the flag go to a
 * BasketDiscountRunnable on the UI thread. For a review, a successful vote records the review id
 * in the adapter's shared votedReviewIds collection and posts a ResultRunnable. A failed vote
 * posts a different task; both tasks run on the review list activity.
 */
package app.handlers;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.adapter.ReviewListAdapter;

import app.shop.api.ResultCallback;
import io.swagger.client.model.ProductReview;

public final class ReviewResultCallback implements ResultCallback {
    public final int variant;
    public final Object target;
    /**
     * A String code in variant 0 and a ProductReview in variant 1.
     */
    public final Object payload;
    public final boolean flag;

    public ReviewResultCallback(CommonBasketActivity basketActivity, String code, boolean flag) {
        this.variant = 0;
        this.target = basketActivity;
        this.payload = code;
        this.flag = flag;
    }

    public ReviewResultCallback(ReviewListAdapter adapter, ProductReview review, boolean flag) {
        this.variant = 1;
        this.target = adapter;
        this.payload = review;
        this.flag = flag;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        switch (variant) {
            case 0:
                {
                    CommonBasketActivity basketActivity = (CommonBasketActivity) this.target;
                    basketActivity.runOnUiThread(new BasketDiscountRunnable(basketActivity, success, (String) this.payload, this.flag));
                    return;
                }
            default:
                {
                    ReviewListAdapter adapter = (ReviewListAdapter) this.target;
                    ProductReview review = (ProductReview) this.payload;
                    if (success) {
                        // The id is added on the calling thread before the UI task is posted.
                        // adapter.context must be a CommonReviewListActivity or the cast fails.
                        ReviewListAdapter.votedReviewIds.add(review.getId());
                        ((CommonReviewListActivity) adapter.context).runOnUiThread(new ResultRunnable(adapter, this.flag, review));
                    } else {
                        ((CommonReviewListActivity) adapter.context).runOnUiThread(new androidx.appcompat.widget.a_2(adapter));
                    }
                    return;
                }
        }
    }
}

/*
 * Handles the answer for one page of reviews. It always posts a task that hides the progress bar.
 * On success it advances the page counter, stores the total count and posts ReviewUpdateTask with
 * the response. It then requests another page while the fetched count stays below the cap.
 */
package app.handlers;

import com.belrito.base.activity.CommonReviewListActivity;

import app.shop.api.ResultCallback;
import app.task.ReviewUpdateTask;
import io.swagger.client.model.ProductReviewResponseWrapper;

public final class ReviewLoadCallback implements ResultCallback {

    @Override // app.shop.api.ResultCallback
    public final void onResult(boolean z, Object[] objArr) {
        CommonReviewListActivity commonReviewListActivity = this.activity;
        // offset is the number of reviews already fetched in this chain of requests.
        int i = this.offset;
        int i2 = CommonReviewListActivity.REQUEST_CODE;
        // The bar is hidden on failure too, and a failed answer requests nothing further.
        commonReviewListActivity.runOnUiThread(new ReviewViewVisibilityTask(commonReviewListActivity, 1));
        if (z) {
            commonReviewListActivity.mPage++;
            commonReviewListActivity.mTotalCount = ((ProductReviewResponseWrapper) objArr[0]).getTotalCount();
            commonReviewListActivity.runOnUiThread(new ReviewUpdateTask(commonReviewListActivity, objArr));
            // For example, offset 4 plus a page of 3 reviews gives size 7. With mTotalCount 20 and
            // mShownCount 12, j is 8 and 7 < 8, so the next page loads from offset 7. With j at 15
            // the cap is 10.
            int size = ((ProductReviewResponseWrapper) objArr[0]).getReviews().size() + i;
            long j = commonReviewListActivity.mTotalCount - commonReviewListActivity.mShownCount;
            // Keeps loading pages until at most ten remaining reviews are fetched
            if (size < (j > 9 ? 10 : j)) {
                commonReviewListActivity.loadReviews(commonReviewListActivity.mPage, size);
            }
        }
    }

    public ReviewLoadCallback(CommonReviewListActivity commonReviewListActivity, int i) {
        this.activity = commonReviewListActivity;
        this.offset = i;
    }

    public final CommonReviewListActivity activity;
    public final int offset;
}

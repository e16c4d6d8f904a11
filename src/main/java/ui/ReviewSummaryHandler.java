/*
 * Receives a review-summary result through ResultCallback, which may arrive off the main thread,
 * and moves all view work onto the activity's UI thread. The first extra is read as the summary.
 * The click handler takes the product id from the activity's own launch intent, not from the
 * summary.
 */
package ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.base.activity.CommonReviewListActivity;

import app.shop.api.ResultCallback;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import model.ReviewSummary;

/**
 * The product screen's review summary: on an answer it shows the stars and "(count)"; a tap on the
 * row opens the product's reviews. Without an answer the row stays hidden.
 */
public final class ReviewSummaryHandler implements ResultCallback {
    public final Activity activity;
    public final LinearLayout ratingBarHolder;
    public final TextView commentNumber;
    public final MaterialRatingBar ratingBar;

    public ReviewSummaryHandler(Activity activity, LinearLayout ratingBarHolder, TextView commentNumber, MaterialRatingBar ratingBar) {
        this.activity = activity;
        this.ratingBarHolder = ratingBarHolder;
        this.commentNumber = commentNumber;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onResult(boolean success, Object... extras) {
        if (!success) {
            return;
        }
        // The cast runs outside the UI-thread block, so a missing or wrong first extra throws on
        // the calling thread.
        ReviewSummary summary = (ReviewSummary) extras[0];
        // Views may only be touched on the main thread, which is why the updates are wrapped in
        // runOnUiThread.
        activity.runOnUiThread(() -> {
            ratingBar.setRating(summary.averageRating);
            commentNumber.setText("(" + summary.reviewCount + ")");
            ratingBarHolder.setVisibility(View.VISIBLE);
            ratingBarHolder.setOnClickListener(v -> {
                Intent intent = new Intent(activity, CommonReviewListActivity.class);
                // Passes on the productId extra that started this activity; getStringExtra gives
                // null when that extra is absent.
                intent.putExtra("productId", activity.getIntent().getStringExtra("productId"));
                activity.startActivity(intent);
            });
        });
    }
}

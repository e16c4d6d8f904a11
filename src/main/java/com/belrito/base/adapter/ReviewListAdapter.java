/*
 * Shows ProductReview rows and sends "helpful" and "not helpful" votes. votedReviewIds is static,
 * so it is shared by every adapter in the process, and binding disables and dims both buttons of
 * any review whose id is in it; nothing in this file adds ids to it. voteReview builds a
 * VoteReviewRequest for the review id and sends it up or down through the API from
 * CommonReviewListActivity.reviewsApi with a new request id. The outcome goes to a
 * ReviewResultCallback, and an exception thrown while sending reports false at once. Each holder
 * records its bound position so its button handlers can find the review.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonReviewListActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.callback.ViewClickHandler;
import app.handlers.ReviewResultCallback;
import app.shop.api.ResultCallback;
import app.shop.api.ReviewVoteCallback;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.ProductReview;
import io.swagger.client.model.VoteReviewRequest;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * The rows of the review list: rating, title, text, author and date, with "helpful" and "not
 * helpful" buttons. A review voted on in this run keeps both buttons locked.
 */
public class ReviewListAdapter extends RecyclerView.Adapter<ReviewListAdapter.ReviewHolder> {

    /** Ids of the reviews voted on (successfully) while the app runs. */
    public static final Set<String> votedReviewIds = new HashSet<>();

    public final Context context;
    /**
     * Filled from outside; final, so callers change its contents rather than replace it.
     */
    public final List<ProductReview> reviews = new ArrayList<>();

    public ReviewListAdapter(Context context) {
        this.context = context;
    }

    /** Sends the vote (helpful or not) for the review; the result updates its counters. */
    public static void voteReview(ReviewListAdapter adapter, Context context, ProductReview review, boolean helpful) {
        // Created before the try so the catch can report the failure through the same callback.
        ResultCallback callback = new ReviewResultCallback(adapter, review, helpful);
        try {
            String requestId = UUID.randomUUID().toString();
            IntegrationEndpointsApi api = CommonReviewListActivity.reviewsApi(requestId);
            VoteReviewRequest request = new VoteReviewRequest();
            request.setReviewId(review.getId());
            if (helpful) {
                api.voteUpReviewAsync(request, new ReviewVoteCallback(request, requestId, callback));
            } else {
                api.voteDownReviewAsync(request, new ReviewVoteCallback(request, requestId, callback));
            }
        } catch (Exception e) {
            // Any exception while building or sending, including one from reviewsApi, is reported
            // as a failed vote.
            callback.onResult(false);
        }
    }

    @NonNull
    @Override
    public ReviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReviewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewHolder holder, int position) {
        ProductReview review = reviews.get(position);
        // Valid until the holder is bound again; the button handlers read it to pick the review.
        holder.reviewPosition = position;
        // A null rating shows as 0, and null like or dislike counts show as 0.
        holder.ratingBar.setRating(review.getRating() != null ? review.getRating() : 0);
        holder.titleText.setText(review.getTitle());
        holder.titleText.setVisibility(review.getTitle() == null || review.getTitle().isEmpty() ? View.GONE : View.VISIBLE);
        holder.bodyText.setText(review.getBody());
        // Keeps the first 10 characters of createdAt, so a value shaped like yyyy-MM-ddTHH:mm:ss
        // becomes yyyy-MM-dd; shorter values give an empty date.
        String date = review.getCreatedAt() != null && review.getCreatedAt().length() >= 10 ? review.getCreatedAt().substring(0, 10) : "";
        holder.authorText.setText(context.getString(R.string.review_author_date, review.getAuthorName() != null ? review.getAuthorName() : "", date));
        holder.helpfulButton.setText(context.getString(R.string.review_helpful, review.getLikeCount() != null ? review.getLikeCount() : 0L));
        holder.notHelpfulButton.setText(context.getString(R.string.review_not_helpful, review.getDislikeCount() != null ? review.getDislikeCount() : 0L));
        // Both buttons are enabled at full opacity unless the review id is in the shared voted
        // set, in which case they are disabled at 0.5 opacity.
        boolean open = !votedReviewIds.contains(review.getId());
        holder.helpfulButton.setEnabled(open);
        holder.helpfulButton.setAlpha(open ? 1f : 0.5f);
        holder.notHelpfulButton.setEnabled(open);
        holder.notHelpfulButton.setAlpha(open ? 1f : 0.5f);
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    public static class ReviewHolder extends RecyclerView.ViewHolder {
        public final ReviewListAdapter owner;
        public int reviewPosition;
        public final MaterialRatingBar ratingBar;
        public final TextView titleText;
        public final TextView bodyText;
        public final TextView authorText;
        public final TextView helpfulButton;
        public final TextView notHelpfulButton;

        public ReviewHolder(ReviewListAdapter owner, View itemView) {
            super(itemView);
            this.owner = owner;
            ratingBar = itemView.findViewById(R.id.review_item_rating);
            titleText = itemView.findViewById(R.id.review_item_title);
            bodyText = itemView.findViewById(R.id.review_item_body);
            authorText = itemView.findViewById(R.id.review_item_author);
            helpfulButton = itemView.findViewById(R.id.review_item_helpful);
            notHelpfulButton = itemView.findViewById(R.id.review_item_not_helpful);
            // The helpful button's handler receives this holder, so it can reach the adapter and
            // the bound position.
            helpfulButton.setOnClickListener(new ViewClickHandler(this));
            // Like the helpful button (ViewClickHandler kind 23), with a "not helpful" vote.
            notHelpfulButton.setOnClickListener(v -> {
                // The buttons lock as soon as the vote is sent, before any result, so the row
                // cannot send a second vote. A later bind unlocks them again unless the review id
                // is in votedReviewIds.
                voteReview(owner, owner.context, owner.reviews.get(reviewPosition), false);
                helpfulButton.setEnabled(false);
                helpfulButton.setAlpha(0.5f);
                notHelpfulButton.setEnabled(false);
                notHelpfulButton.setAlpha(0.5f);
            });
        }
    }
}

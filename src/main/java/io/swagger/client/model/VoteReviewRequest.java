/*
 * Mutable bean: setReviewId stores its argument unchecked and getReviewId returns it.
 */
package io.swagger.client.model;

/**
 * Backend DTO: a vote for a review.
 */
public class VoteReviewRequest {
    private String reviewId;

    public String getReviewId() {
        return reviewId;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }
}

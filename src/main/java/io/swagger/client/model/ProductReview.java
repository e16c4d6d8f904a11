/*
 * Holds one review as read from the backend; only likeCount and dislikeCount have setters, so the
 * vote counts are the one part a caller can change in place.
 */
package io.swagger.client.model;

/**
 * Backend DTO: a product review with its votes.
 */
public class ProductReview {
    private String id;
    private String shopifyProductId;
    private Integer rating;
    private String title;
    private String body;
    private String authorName;
    private String createdAt;
    /**
     * Long wrappers may be null, so adding one to a count needs a null check first, e.g. treat
     * null as 0 before setting 1.
     */
    private Long likeCount;
    private Long dislikeCount;

    public String getId() {
        return id;
    }

    public String getShopifyProductId() {
        return shopifyProductId;
    }

    public Integer getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    public Long getDislikeCount() {
        return dislikeCount;
    }

    public void setDislikeCount(Long dislikeCount) {
        this.dislikeCount = dislikeCount;
    }
}

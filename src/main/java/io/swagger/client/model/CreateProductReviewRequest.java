/*
 * Collects a new review through plain get and set pairs for product id, rating, title, body and
 * author details. Nothing here validates the values, so a rating out of range or a null field
 * passes through unchanged.
 */
package io.swagger.client.model;

/**
 * Backend DTO: a new product review.
 */
public class CreateProductReviewRequest {
    private String shopifyProductId;
    /**
     * Integer, so an unset rating stays null rather than 0; no bounds are checked here.
     */
    private Integer rating;
    private String title;
    private String body;
    private String authorName;
    private String authorEmail;

    public String getShopifyProductId() {
        return shopifyProductId;
    }

    public void setShopifyProductId(String shopifyProductId) {
        this.shopifyProductId = shopifyProductId;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorEmail() {
        return authorEmail;
    }

    public void setAuthorEmail(String authorEmail) {
        this.authorEmail = authorEmail;
    }
}

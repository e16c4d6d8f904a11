/*
 * Read-only holder: page, reviews and totalCount have no setter or constructor, so they stay null
 * unless set by reflection. a and getPage return the same field, as do b and getReviews.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * Backend DTO: one page of product reviews and their total count.
 */
public class ProductReviewResponseWrapper {
    private Integer page;
    private List<ProductReview> reviews;
    private Long totalCount;

    public Integer a() {
        return page;
    }

    public Integer getPage() {
        return page;
    }

    public List<ProductReview> b() {
        return reviews;
    }

    public List<ProductReview> getReviews() {
        return reviews;
    }

    public Long getTotalCount() {
        return totalCount;
    }
}

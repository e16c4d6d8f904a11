/*
 * Read-only pair: a returns averageRating and b returns reviewCount; both are boxed, so either may
 * be null.
 */
package io.swagger.client.model;

/**
 * Backend DTO: the average rating and review count of a product.
 */
public class ProductReviewSummaryDto {
    private Double averageRating;
    private Integer reviewCount;

    public Double a() {
        return averageRating;
    }

    public Integer b() {
        return reviewCount;
    }
}

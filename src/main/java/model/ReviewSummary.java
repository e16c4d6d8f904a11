/*
 * A plain holder. averageRating defaults to 0, while reviewCount stays null until it is set.
 */
package model;

/** A product's review summary: the average rating and the number of reviews. */
public class ReviewSummary {
    public float averageRating;
    public Integer reviewCount;
}

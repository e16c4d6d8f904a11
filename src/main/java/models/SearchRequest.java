/*
 * A plain request holder filled in by callers. limit is boxed, so null leaves the product count
 * unset rather than 0.
 */
package models;

import app.model.CollectionSort;
import app.model.ShowcaseModel;

/**
 * The products a collection showcase asks for: the collection, how many products it shows at most,
 * their order, and the showcase that receives them.
 */
public class SearchRequest {
    public String collectionId;
    public Integer limit;
    public CollectionSort sort;
    public ShowcaseModel showcase;
}

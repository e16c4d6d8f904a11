/*
 * Mutable sort settings passed between screens through Java serialisation, so every value in the
 * fields must itself be serialisable.
 */
package model;

import java.io.Serializable;

/**
 * The sort of a product list (one class for the names the code gives it: model.SearchConfig,
 * app.model.SearchConfig, models.SearchConfig, search.SearchConfig, t7.SearchConfig and
 * app.model.ProductSort). For Storefront lists sortKey holds a ProductSortKeys or
 * ProductCollectionSortKeys value and reverse its direction; for the search providers sortKey is
 * the field name and descending its direction. Passed between screens as an intent extra.
 */
public class SearchConfig implements Serializable {
    /**
     * Declared as Object so it can hold either kind of key. The value must be Serializable, or
     * writing the intent extra throws NotSerializableException.
     */
    public Object sortKey;
    /**
     * Boxed, so null means the direction was never set, as opposed to false.
     */
    public Boolean reverse;
    public boolean descending;
    /** Whether a list loaded with this sort starts again from its first page. */
    public boolean resetPaging;

    public void setResetPaging(boolean resetPaging) {
        this.resetPaging = resetPaging;
    }
}

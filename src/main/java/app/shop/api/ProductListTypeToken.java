package app.shop.api;

import java.util.ArrayList;

/**
 * Type token that keeps the generic type ArrayList<SortOption> (the cached review sort options) for deserialization.
 */
public class ProductListTypeToken extends reflect.TypeReference<ArrayList<model.SortOption>> {

    /**
     * The argument is not used and is only accepted to match the call site.
     */
    public ProductListTypeToken(ProductLoader productLoader) {
    }
}

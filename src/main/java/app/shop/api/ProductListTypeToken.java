package app.shop.api;

import java.util.ArrayList;

/**
 * Type token that keeps the generic type ArrayList<ProductEntry> for deserialization.
 */
public class ProductListTypeToken extends reflect.TypeReference<ArrayList<model.ProductEntry>> {

    /**
     * The argument is not used and is only accepted to match the call site.
     */
    public ProductListTypeToken(ProductLoader productLoader) {
    }
}

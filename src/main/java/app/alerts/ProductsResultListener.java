/*
 * Receives a product page with paging data; the first three values may be null.
 */
package app.alerts;

import androidx.annotation.Nullable;

import app.model.Product;

import java.util.List;

public interface ProductsResultListener {
    void onResult(@Nullable List<Product> products, @Nullable String lastProductId, @Nullable Integer totalCount, Boolean hasNext);
}

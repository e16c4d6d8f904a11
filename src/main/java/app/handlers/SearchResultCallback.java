/*
 * Receives a changed search selection as a store id, a key, a search configuration and a listener
 * for product results.
 */
package app.handlers;

import app.alerts.ProductsResultListener;
import model.SearchConfig;

public interface SearchResultCallback {
    void onSelectionChanged(final int selectedStoreId, String key, final SearchConfig searchConfig, final ProductsResultListener productsResultListener);
}

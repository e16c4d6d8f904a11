/*
 * Product-list variant of ListCallback: the same main-thread handoff, with kind 2 so the list is
 * stored through AppSettings.storeList.
 */
package app.alerts;

import java.util.List;

import app.shop.api.ResultCallback;

/**
 * Receives the translation of a product list on the main thread: ListUpdateRunnable (kind 2, saved with
 * AppSettings.storeList) stores and reports the translated list, or the original one when the
 * translation failed.
 */
public class ProductCallback extends ListCallback {

    public ProductCallback(ResultCallback callback, List list) {
        // Kind 2 selects the product store in ListUpdateRunnable.
        super(callback, list, 2);
    }
}

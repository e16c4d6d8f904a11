/*
 * Binds ListCallback to list kind 1, passing the result callback and the untranslated list through
 * unchanged.
 */
package app.alerts;

import java.util.List;

import app.shop.api.ResultCallback;

/**
 * Receives the translation of a category list on the main thread: ListUpdateRunnable (kind 1, saved with
 * AppSettings.persistList) stores and reports the translated list, or the original one when the
 * translation failed.
 */
public class CategoryCallback extends ListCallback {

    public CategoryCallback(ResultCallback callback, List list) {
        super(callback, list, 1);
    }
}

/*
 * Completion step of a collection showcase load. It copies the gathered product list, saves the
 * copy through AppSettings and, once saving answers, posts a ResultRunnable to the main looper.
 */
package app.collect;

import android.os.Handler;
import android.os.Looper;

import app.alerts.AppSettings;
import app.alerts.CompletionListener;
import app.handlers.ResultRunnable;
import app.showcase.ShowcaseCollectionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Collects the products of a collection showcase. When the pages are in, the products and the new
 * showcase items are stored on the main thread and the showcase listener is told.
 */
public final class CollectionResultCollector implements CompletionListener {
    public final List products;
    public final HashMap itemsMap;
    public final ShowcaseCollectionListener listener;

    /**
     * The list and map are held by reference, so products added by the caller before onComplete
     * are included; the copy is taken only at completion.
     */
    public CollectionResultCollector(List products, HashMap itemsMap, ShowcaseCollectionListener listener) {
        this.products = products;
        this.itemsMap = itemsMap;
        this.listener = listener;
    }

    /**
     * The listener hears the success given to onComplete, not the save callback's flag. A new
     * main-looper Handler is made per call, so the result reaches the UI thread whatever thread
     * saving answers on.
     */
    @Override
    public void onComplete(boolean success) {
        // The products are stored (translated first in another language) for the items to find them.
        AppSettings.saveProducts(new ArrayList<>(products), (saved, results) -> new Handler(Looper.getMainLooper()).post(new ResultRunnable(success, itemsMap, listener)));
    }
}

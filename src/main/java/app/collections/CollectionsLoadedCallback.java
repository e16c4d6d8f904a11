/*
 * Ends the collection step of a ProductLoader. It removes the "collection" marker from the
 * loader's pending loads, then routes either to the start-up finish check or to the late-load
 * report for position.
 */
package app.collections;

import app.alerts.CategoryResolveListener;
import app.shop.api.ProductLoader;

/**
 * Told when the collections of a showcase are stored. The "collection" load is then done: an
 * initial showcase lets the loader check whether the start can finish, a later one is reported
 * as loaded late.
 */
public final class CollectionsLoadedCallback implements CategoryResolveListener {
    public final ProductLoader loader;
    public final boolean initial;
    public final int position;

    public CollectionsLoadedCallback(ProductLoader loader, boolean initial, int position) {
        this.loader = loader;
        this.initial = initial;
        this.position = position;
    }

    @Override
    public void onResolved(boolean found) {
        // Whether the collections were found plays no part here; the load counts as done either
        // way, and the contains check makes a repeated call harmless.
        if (loader.pendingLoads.contains("collection")) {
            loader.pendingLoads.remove("collection");
        }
        if (initial) {
            loader.postShowcaseFinished();
        } else {
            // position matters only on this path; an initial showcase does not pass it on.
            loader.onLateLoaded(position);
        }
    }
}

/*
 * Links a collection showcase's store step back to its loader. The listener keeps the showcase
 * position, and onResolved posts a DispatchRunnable for that loader and position to the main
 * looper.
 */
package app.showcase;

import android.os.Handler;
import android.os.Looper;

import app.alerts.CategoryResolveListener;
import app.dispatch2.DispatchRunnable;
import app.shop.api.ProductLoader;

/**
 * Told when the products of a collection showcase are stored; the loader then reports that
 * showcase as loaded.
 */
public final class ShowcaseCollectionListener implements CategoryResolveListener {
    public final ProductLoader loader;
    public final int position;

    public ShowcaseCollectionListener(ProductLoader loader, int position) {
        this.loader = loader;
        this.position = position;
    }

    @Override
    public void onResolved(boolean found) {
        // The found flag is not passed on, so the same follow-up is posted whether or not products
        // were stored. Posting keeps that follow-up on the main thread whatever thread onResolved
        // is called on.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(loader, position));
    }
}

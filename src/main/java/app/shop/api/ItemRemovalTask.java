/*
 * Handles the outcome of loading one showcase. On failure, it passes a new Exception to c_2.a
 * together with the loader's callback and stops. On success, it clears the showcase's pending id.
 * It then either calls postShowcaseFinished or reports the single index through onLateLoaded.
 */
package app.shop.api;

import java.util.Objects;

import io.realm.RealmList;

import app.model.ShowcaseModel;

/**
 * Main-thread completion step for loading one showcase in a ProductLoader.
 */
public final class ItemRemovalTask implements Runnable {
    public final ProductLoader loader;
    public final boolean success;
    public final RealmList items;
    public final int index;
    public final boolean reloadAll;

    @Override
    public final void run() {
        final ProductLoader loader = this.loader;
        final boolean success = this.success;
        final RealmList items = this.items;
        final int index = this.index;
        final boolean reloadAll = this.reloadAll;
        // A null loader throws here, before success is checked.
        Objects.requireNonNull(loader);
        // On failure the pending mark stays in place. When loader.callback is null, nothing is
        // reported at all.
        if (!success) {
            final Exception ex = new Exception();
            if (loader.callback != null) {
                androidx.core.view.c_2.a(loader, loader.callback, loader, ex, 0);
            }
            return;
        }
        // Clears the pending mark for this showcase's id, so it is not treated as still loading.
        if (loader.pendingLoads.contains(((ShowcaseModel) items.get(index)).getId())) {
            // The id is read from items at index, so index must be within the list on this path.
            loader.pendingLoads.remove(((ShowcaseModel) items.get(index)).getId());
        }
        // reloadAll selects postShowcaseFinished instead of onLateLoaded; only one of the two
        // runs.
        if (reloadAll) {
            loader.postShowcaseFinished();
            return;
        }
        loader.onLateLoaded(index);
    }

    public ItemRemovalTask(final ProductLoader loader, final boolean success, final RealmList items, final int index, final boolean reloadAll) {
        this.loader = loader;
        this.success = success;
        this.items = items;
        this.index = index;
        this.reloadAll = reloadAll;
    }
}

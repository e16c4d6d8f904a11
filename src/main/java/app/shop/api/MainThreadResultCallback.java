/*
 * Receives a success flag, possibly on a background thread. It posts an ItemRemovalTask to the
 * main looper with that flag and the stored loader, products list, page and refresh flag, so the
 * follow-up runs on the UI thread.
 */
package app.shop.api;

import android.os.Handler;
import android.os.Looper;

import io.realm.RealmList;

public final class MainThreadResultCallback implements ResultCallback {
    public final ProductLoader productLoader;
    public final RealmList products;
    public final int page;
    public final boolean refresh;

    @Override
    public final void onResult(boolean success, Object[] results) {
        ProductLoader productLoader = this.productLoader;
        RealmList products = this.products;
        int page = this.page;
        boolean refresh = this.refresh;
        // Each call makes a new main-looper Handler, and the caller returns before the task runs.
        new Handler(Looper.getMainLooper()).post(new ItemRemovalTask(productLoader, success, products, page, refresh));
    }

    public MainThreadResultCallback(ProductLoader productLoader, RealmList products, int page, boolean refresh) {
        this.productLoader = productLoader;
        this.products = products;
        this.page = page;
        this.refresh = refresh;
    }
}

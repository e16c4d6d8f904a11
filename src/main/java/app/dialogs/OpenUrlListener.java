/*
 * A start-up alert action that works through the shared ProductLoader.appContext: it opens url,
 * then finishes that same context.
 */
package app.dialogs;

import android.app.Activity;

import app.shop.api.ProductLoader;

import com.belrito.base.util.AppUtils;

/**
 * Button action of the start-up alerts: opens the given page (the shop's website when the app is
 * disabled, the store page when an update is required) and closes the start screen.
 */
public final class OpenUrlListener implements Runnable {
    public final String url;
    public final int mode;

    public OpenUrlListener(String url, int mode) {
        this.url = url;
        this.mode = mode;
    }

    @Override
    public void run() {
        // finish runs only after openUrl returns, and the cast needs appContext to be an Activity
        // at click time.
        AppUtils.openUrl(ProductLoader.appContext, url);
        ((Activity) ProductLoader.appContext).finish();
    }
}

/*
 * Whatever the listener answers, even null, each call to onAnswer makes the loader call
 * openMainScreen.
 */
package startup;

import app.alerts.ResultCallback;
import app.shop.api.ProductLoader;

/**
 * Given to the start-up listener once every load is done: when the listener answers, the loader
 * opens the main screen.
 */
public final class BootstrapCallback implements ResultCallback {
    public final ProductLoader loader;
    public final int mode;

    public BootstrapCallback(ProductLoader loader, int mode) {
        this.loader = loader;
        this.mode = mode;
    }

    @Override
    public void onAnswer(Object answer) {
        loader.openMainScreen();
    }
}

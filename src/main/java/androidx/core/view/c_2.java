/*
 * Hands a start-up failure to the listener's onError: the loader, the exception, the step number
 * and a CallbackDispatcher wrapped around target. target is a separate parameter and need not be
 * the same object as loader.
 */
package androidx.core.view;

import app.alerts.CheckoutListener;
import app.shop.api.ProductLoader;
import app.shop.util.CallbackDispatcher;

/**
 * The app's outlined helper: reports a failed start-up step to the start-up listener, which may
 * retry or skip it through the loader.
 */
public final class c_2 {
    private c_2() {
    }

    public static void a(ProductLoader loader, CheckoutListener listener, ProductLoader target,
            Exception exception, int step) {
        listener.onError(loader, exception, step, new CallbackDispatcher(target));
    }
}

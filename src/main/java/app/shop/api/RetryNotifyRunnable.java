/*
 * Calls the ProductsResultListener with four null arguments when run; kindt is stored, but both
 * switch branches make the identical call, so any value behaves the same.
 */
package app.shop.api;

import app.alerts.ProductsResultListener;

public final class RetryNotifyRunnable implements Runnable {
    public final int kindt;
    public final ProductsResultListener listener;

    public RetryNotifyRunnable(ProductsResultListener listener, int i) {
        this.kindt = i;
        this.listener = listener;
    }

    @Override
    public void run() {
        switch (this.kindt) {
            case 0:
                listener.onResult(null, null, null, null);
                break;
            default:
                listener.onResult(null, null, null, null);
        }
    }
}

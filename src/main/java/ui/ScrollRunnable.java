/*
 * Holds no state, so the single shared INSTANCE can be posted any number of times, and each run
 * returns at once.
 */
package ui;

/**
 * Posted 150 ms after ShopifyQueryWriter.onResolved. Nothing in the tree names what it scrolls,
 * and nothing registers ShopifyQueryWriter as a category listener, so it does nothing.
 */
public final class ScrollRunnable implements Runnable {
    public static final ScrollRunnable INSTANCE = new ScrollRunnable();

    @Override
    public void run() {
    }
}

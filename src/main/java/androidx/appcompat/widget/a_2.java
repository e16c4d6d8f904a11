package androidx.appcompat.widget;

import app.shop.api.ProductLoader;

/**
 * The app's merged lambda: a deferred action against target, chosen by kind from the constructor.
 * Kind 0 runs the start-up again (the retry of the no-connection dialog at start).
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object target;

    public a_2(ProductLoader loader) {
        this.kind = 0;
        this.target = loader;
    }

    @Override
    public void run() {
        switch (this.kind) {
            default:
                ((ProductLoader) this.target).start();
        }
    }
}

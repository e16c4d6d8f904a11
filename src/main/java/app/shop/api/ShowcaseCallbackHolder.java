/*
 * Holds a single final reference to a ProductLoader, set once at construction.
 */
package app.shop.api;

/**
 * Carries the loader from the showcase request to the step that stores the showcases on the
 * main thread.
 */
public final class ShowcaseCallbackHolder {
    public final ProductLoader this$0;

    public ShowcaseCallbackHolder(ProductLoader loader) {
        this.this$0 = loader;
    }
}

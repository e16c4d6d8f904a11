/*
 * Receives whether a product lookup found its handle; LinkResolveCallback implements it.
 */
package app.alerts;

public interface ProductResolveListener {
    void onFailed(boolean found);
}

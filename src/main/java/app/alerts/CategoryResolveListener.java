/*
 * Receives whether a category lookup found its handle; LinkResolveCallback implements it.
 */
package app.alerts;

public interface CategoryResolveListener {
    void onResolved(boolean found);
}

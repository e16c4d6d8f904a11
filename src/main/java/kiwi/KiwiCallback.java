/*
 * Single abstract method, so a lambda can implement it.
 */
package kiwi;

/**
 * Hears whether the Kiwi Sizing service has a size chart for the product: true when its answer
 * was not empty.
 */
public interface KiwiCallback {
    void onKiwiResult(boolean found);
}

/*
 * Callback through which a step learns whether it may continue.
 */
package data;

/**
 * Hears a status answer ("OK" when the step may go on).
 */
public interface StatusCallback {

    void onStatus(Object status);
}

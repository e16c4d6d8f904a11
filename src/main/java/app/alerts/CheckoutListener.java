package app.alerts;

import app.shop.api.ProductLoader;

/**
 * Lifecycle callbacks for a checkout session.
 */
public interface CheckoutListener {

    void onLoad(ResultCallback checkout);

    /**
     * Receives the failing step number and a callback for handling back presses.
     */
    void onError(ProductLoader bootstrap, Exception exception, int currentStepNumber, ResultCallback skipBackPress);

    void onStart();

    void onStop();

    void onCancel();

    /** The loader has prepared its state and is about to make its first request. */
    void onPrepared();

    /** The app has several stores and none is chosen yet: the user picks one, then the loader starts again. */
    void showStoreSelection();

    /** This app version is listed for a forced update; the update alert is showing. */
    void onUpdateRequired();
}

package app.alerts;

import app.shop.api.AppBootstrap;

/**
 * Lifecycle callbacks for a checkout session.
 */
public interface CheckoutListener {

    void onLoad(ResultCallback checkout);

    /**
     * Receives the failing step number and a callback for handling back presses.
     */
    void onError(AppBootstrap bootstrap, Exception exception, int currentStepNumber, ResultCallback skipBackPress);

    void onStart();

    void onStop();

    void onCancel();
}

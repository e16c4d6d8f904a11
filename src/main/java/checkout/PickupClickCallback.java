/*
 * Receives the result of a script evaluated in the checkout page and, through the pickup
 * callback's outer client, hands a task built from this callback to the activity's UI thread.
 */
package checkout;

import android.webkit.ValueCallback;

import app.handlers.CheckoutWebViewClient;

/**
 * Hears that the stored pick-up store was clicked in the checkout page (EmptyResultTask kind 19)
 * and then, on the main thread, presses the page's continue button
 * (constraintlayout.helper.widget.a_2).
 */
public final class PickupClickCallback implements ValueCallback<String> {
    public final CheckoutWebViewClient.PickupCallback client;

    public PickupClickCallback(CheckoutWebViewClient.PickupCallback client) {
        this.client = client;
    }

    @Override
    public void onReceiveValue(String value) {
        // The returned value is not read; only the arrival of the result matters.
        client.outer.activity.runOnUiThread(new androidx.constraintlayout.helper.widget.a_2(this));
    }
}

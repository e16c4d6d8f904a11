/*
 * Holds only the CheckoutWebViewClient given to it, so a script callback can reach that client
 * and, through it, its activity.
 */
package app.handlers;

import app.handlers.CheckoutWebViewClient;

/**
 * Owner of a script run in the web checkout page: the checkout web client, whose activity shows
 * the script's result.
 */
public class JsCallbackOwner {
    public final CheckoutWebViewClient client;

    public JsCallbackOwner(CheckoutWebViewClient client) {
        this.client = client;
    }
}

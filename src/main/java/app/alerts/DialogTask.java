/*
 * Runs one action on a CheckoutWebClient: kind 0 clears its alipayStarted flag, and any other kind
 * calls openOrderScreen.
 */
package app.alerts;

public final class DialogTask implements Runnable {
    public final int kind;
    public final CheckoutWebClient owner;

    public DialogTask(CheckoutWebClient checkoutWebClient, int i) {
        this.kind = i;
        this.owner = checkoutWebClient;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.alipayStarted = false;
                return;
            default:
                this.owner.openOrderScreen();
                return;
        }
    }
}

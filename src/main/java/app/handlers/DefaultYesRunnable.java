/*
 * Runnable that passes "YES" to its ConfirmationCallback when run. Both branches of the mode check
 * make the same call, so every mode gives the same result, and the callback must be non-null.
 */
package app.handlers;

import app.alerts.ConfirmationCallback;

public final class DefaultYesRunnable implements Runnable {
    public final int mode;
    public final ConfirmationCallback callback;

    public DefaultYesRunnable(ConfirmationCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        if (mode != 0) {
            this.callback.onResult("YES");
        } else {
            this.callback.onResult("YES");
        }
    }
}

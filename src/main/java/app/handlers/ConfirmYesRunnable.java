/*
 * Runnable that reports "YES" to its ConfirmationCallback. All three switch branches make the
 * identical call, so the mode value does not change what run does. The callback must be non-null.
 */
package app.handlers;

import app.alerts.ConfirmationCallback;

public final class ConfirmYesRunnable implements Runnable {
    public final int mode;
    public final ConfirmationCallback callback;

    public ConfirmYesRunnable(ConfirmationCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.callback.onResult("YES");
                return;
            case 1:
                this.callback.onResult("YES");
                return;
            default:
                this.callback.onResult("YES");
                return;
        }
    }
}

/*
 * Reports a result list to a ResultCallback with success true, first storing it when kind asks for
 * that. Kind 0 only forwards. Kind 1 stores through AppSettings.saveItems, kind 2 through
 * storeItems, and any other kind through writeItems. The callback receives the same list object
 * that was stored. The two-argument constructor fixes kind 0, while the three-argument one takes
 * kind from the caller.
 */
package app.shop.api;

import java.util.List;

import app.alerts.AppSettings;

public final class ListDispatchTask implements Runnable {
    public final int kind;
    public final List<?> result;
    public final ResultCallback callback;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The List is passed as a single element of the varargs array, not spread into it.
                this.callback.onResult(true, this.result);
                break;
            }
            case 1: {
                final List<?> result = this.result;
                final ResultCallback callback = this.callback;
                // Each storing kind calls its AppSettings method before reporting, so an exception
                // thrown there skips the callback.
                AppSettings.saveItems(result);
                callback.onResult(true, result);
                break;
            }
            case 2: {
                final List<?> result2 = this.result;
                final ResultCallback callback2 = this.callback;
                AppSettings.storeItems(result2);
                callback2.onResult(true, result2);
                break;
            }
            default: {
                final List<?> result3 = this.result;
                final ResultCallback callback3 = this.callback;
                AppSettings.writeItems(result3);
                callback3.onResult(true, result3);
                break;
            }
        }
    }

    public ListDispatchTask(final List<?> result, final ResultCallback callback, final int kind) {
        this.kind = kind;
        switch (kind) {
            default: {
                this.result = result;
                this.callback = callback;
                break;
            }
            case 2: {
                this.result = result;
                this.callback = callback;
                break;
            }
        }
    }

    public ListDispatchTask(final ResultCallback callback, final List<?> result) {
        this.kind = 0;
        this.callback = callback;
        this.result = result;
    }
}

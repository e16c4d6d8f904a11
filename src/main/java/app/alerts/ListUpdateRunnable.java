/*
 * Stores a list through one of three AppSettings methods picked by kind, then hands that list to
 * the callback, always reporting success. When success is set the list comes from output[0];
 * otherwise the captured fallback list is used.
 */
package app.alerts;

import java.util.List;

import app.shop.api.ResultCallback;

public final class ListUpdateRunnable  implements Runnable {

    public final int kind;
    public final ResultCallback callback;
    public final Object[] output;
    public final List list;
    public final boolean success;

    /**
     * Every kind assigns the same four fields; kind matters only in run.
     */
    public ListUpdateRunnable( final boolean success, final Object[] output, final ResultCallback callback, final List list, final int kind) {
        this.kind = kind;
        switch (kind) {
            default: {
                this.success = success;
                this.output = output;
                this.callback = callback;
                this.list = list;
                break;
            }
            case 1: {
                this.success = success;
                this.output = output;
                this.callback = callback;
                this.list = list;
            }
        }
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            // Any kind other than 0 or 1 uses storeList; for example, kind 2 with success false
            // stores the captured list and passes it on.
            default: {
                if (this.success) {
                    AppSettings.storeList((List) this.output[0]);
                    this.callback.onResult(true, this.output[0]);
                } else {
                    AppSettings.storeList(this.list);
                    this.callback.onResult(true, this.list);
                }
                break;
            }
            // Kind 1 goes through persistList and kind 0 through cacheList; in each, success true
            // requires output[0] to be a List.
            case 1: {
                if (this.success) {
                    AppSettings.persistList((List) this.output[0]);
                    this.callback.onResult(true, this.output[0]);
                } else {
                    AppSettings.persistList(this.list);
                    this.callback.onResult(true, this.list);
                }
                break;
            }
            case 0: {
                if (this.success) {
                    AppSettings.cacheList((List) this.output[0]);
                    this.callback.onResult(true, this.output[0]);
                } else {
                    AppSettings.cacheList(this.list);
                    this.callback.onResult(true, this.list);
                }
                break;
            }
        }
    }
}

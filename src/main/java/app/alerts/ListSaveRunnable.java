/*
 * Saves the captured list through AppSettings.saveList, then reports success true to the callback
 * with that same list, on whatever thread runs it.
 */
package app.alerts;

import java.util.List;

import app.shop.api.ResultCallback;

public class ListSaveRunnable implements Runnable {

    public final ResultCallback callback;
    public final List list;

    public ListSaveRunnable(List list, ResultCallback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void run() {
        AppSettings.saveList(this.list);
        this.callback.onResult(true, this.list);
    }
}

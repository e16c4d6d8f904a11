/*
 * Wraps a list and its callback so the delivery can be posted to run later. run always reports
 * true, so a failure has to be sent some other way.
 */
package app.shop.api;

import java.util.List;

/**
 * Hands a loaded list to its callback on the thread that runs it.
 */
public final class ListResultRunnable implements Runnable {
    public final ResultCallback callback;
    public final List list;

    public ListResultRunnable(ResultCallback callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {
        callback.onResult(true, list);
    }
}

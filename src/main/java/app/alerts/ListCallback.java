/*
 * Hands a list translation's outcome to the main thread. onResult can be called from any thread;
 * it posts a ListUpdateRunnable carrying the outcome, the caller's callback, the untranslated list
 * and this callback's kind, and that runnable does the storing and reporting.
 */
package app.alerts;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

import app.shop.api.ResultCallback;

/**
 * Receives the translation of a blog list on the main thread: ListUpdateRunnable (kind 0, saved with
 * AppSettings.cacheList) stores and reports the translated list, or the original one when the
 * translation failed. CategoryCallback and ProductCallback do the same with their own kind.
 */
public class ListCallback implements ResultCallback {

    public final ResultCallback callback;
    public final List list;
    /** The ListUpdateRunnable kind: which store keeps the list. */
    private final int kind;

    /**
     * Public callers always get kind 0; subclasses choose their kind through the protected
     * constructor.
     */
    public ListCallback(ResultCallback callback, List list) {
        this(callback, list, 0);
    }

    protected ListCallback(ResultCallback callback, List list, int kind) {
        this.callback = callback;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... output) {
        // A Handler on the main Looper makes ListUpdateRunnable run on the main thread, whichever
        // thread delivered the result.
        new Handler(Looper.getMainLooper()).post(new ListUpdateRunnable(success, output, callback, list, kind));
    }
}

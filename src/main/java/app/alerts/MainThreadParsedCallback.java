/*
 * Forwards a result to the main thread by posting a MultiTaskRunnable built from the success flag,
 * the output and the captured items, list and callback. That runnable does the work, not this
 * class.
 */
package app.alerts;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.callback.MultiTaskRunnable;
import app.shop.api.ResultCallback;

public class MainThreadParsedCallback implements ResultCallback {

    public final ResultCallback callback;
    public final ArrayList items;
    public final List list;

    public MainThreadParsedCallback(ArrayList items, List list, ResultCallback callback) {
        this.callback = callback;
        this.items = items;
        this.list = list;
    }

    @Override
    public void onResult(boolean success, @Nullable final Object... output) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new MultiTaskRunnable(success, output, items, list, callback));
    }
}

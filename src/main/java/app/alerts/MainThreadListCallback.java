/*
 * Moves a list result onto the main looper, saves it with AppSettings.saveList and forwards it to
 * the wrapped callback.
 */
package app.alerts;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

import app.shop.api.ResultCallback;

public class MainThreadListCallback implements ResultCallback {

    public final ResultCallback callback;
    public final List list;

    public MainThreadListCallback(ResultCallback callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void onResult(final boolean success, @Nullable final Object... output) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Success takes the list from output[0]; failure falls back to the captured list,
                // and the callback is told true in both cases.
                if(success) {
                    AppSettings.saveList((List) output[0]);
                    callback.onResult(true, output[0]);
                } else {
                    AppSettings.saveList(list);
                    callback.onResult(true, list);
                }
            }
        });
    }
}

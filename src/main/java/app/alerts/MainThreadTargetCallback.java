/*
 * Forwards a result to the main thread by posting a CallbackRunnable that holds the success flag,
 * the output, the wrapped callback and the captured PageItem. That runnable then runs on the main
 * looper.
 */
package app.alerts;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.handlers.CallbackRunnable;
import app.model.PageItem;
import app.shop.api.ResultCallback;

public class MainThreadTargetCallback implements ResultCallback {

    public final ResultCallback callback;
    public final PageItem target;

    public MainThreadTargetCallback(ResultCallback callback, PageItem target) {
        this.callback = callback;
        this.target = target;
    }

    @Override
    public void onResult(boolean success, @Nullable @org.jetbrains.annotations.Nullable Object... output) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new CallbackRunnable(success, output, callback, target));
    }
}

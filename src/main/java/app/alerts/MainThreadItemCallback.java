/*
 * Wraps a callback so the result is handled on the main thread: onResult posts a task to the main
 * looper, and that task saves a ContentItem and forwards it.
 */
package app.alerts;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.model.ContentItem;
import app.shop.api.ResultCallback;

public class MainThreadItemCallback implements ResultCallback {

    public final ResultCallback callback;
    public final ContentItem target;

    public MainThreadItemCallback(ResultCallback callback, ContentItem target) {
        this.callback = callback;
        this.target = target;
    }

    @Override
    public void onResult(boolean success, @Nullable final Object... output) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // On failure the captured target is saved and sent in place of the output, and
                // either way the inner callback sees true.
                if(success) {
                    AppSettings.saveContentItem((ContentItem) output[0]);
                    callback.onResult(true, output[0]);
                } else {
                    AppSettings.saveContentItem(target);
                    callback.onResult(true, target);
                }
            }
        });
    }
}

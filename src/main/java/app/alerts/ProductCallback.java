package app.alerts;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

import app.shop.api.ResultCallback;

/**
 * Receives the translation of a product list on the main thread: ListUpdateRunnable (kind 2, saved with
 * AppSettings.storeList) stores and reports the translated list, or the original one when the
 * translation failed.
 */
public class ProductCallback implements ResultCallback {

    public final ResultCallback callback;
    public final List list;

    public ProductCallback(ResultCallback callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... output) {
        new Handler(Looper.getMainLooper()).post(new ListUpdateRunnable(success, output, callback, list, 2));
    }
}

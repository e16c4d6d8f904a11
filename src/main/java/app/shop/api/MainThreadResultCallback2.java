/*
 * Holds the state of a product list load until its result arrives, then posts an ItemsLoadTask
 * with the status, values and that state to the main looper. The two constructors fill the same
 * fields with different types: a t7_2 response and a collection list for mode 0, or a j2_2
 * response and a next cursor for mode 1. onResult casts them back according to mode.
 */
package app.shop.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.shopify.buy3.b_2.j2_2;
import com.shopify.buy3.b_2.t7_2;
import app.alerts.ProductsResultListener;
import model.SearchConfig;

import java.util.List;
import io.realm.RealmList;

public final class MainThreadResultCallback2 implements ResultCallback {

    public final int mode;
    /**
     * source and data hold mode-specific types; the casts in onResult succeed only because mode is
     * fixed by the same constructor that stored them.
     */
    public final Object source;

    public final RealmList items;
    public final Activity activity;
    public final ProductsResultListener callback;
    public final Object data;
    public final SearchConfig listener;

    public MainThreadResultCallback2(RealmList items, t7_2 response, Activity activity, List collections, SearchConfig smartConfig, ProductsResultListener callback) {
        mode = 0;
        this.items = items;
        this.source = response;
        this.activity = activity;
        this.data = collections;
        this.listener = smartConfig;
        this.callback = callback;
    }

    public MainThreadResultCallback2(RealmList items, j2_2 response, Activity activity, String nextCursor, ProductsResultListener callback, SearchConfig smartConfig) {
        mode = 1;
        this.items = items;
        this.source = response;
        this.activity = activity;
        this.data = nextCursor;
        this.callback = callback;
        this.listener = smartConfig;
    }

    @Override
    public final void onResult(boolean status, final Object[] values) {

        switch (this.mode) {
            case 0:
            {
                final RealmList container = items;
                final t7_2 data = (t7_2) this.source;
                final Activity activity = this.activity;
                final List value = (List) this.data;
                final SearchConfig config = listener;
                final ProductsResultListener callback = this.callback;

                android.os.Handler mainHandler = new Handler(Looper.getMainLooper());

                mainHandler.post(new ItemsLoadTask(status, values, container, data, activity, value, config, callback));
                return;
            }
            default:
            {
                final RealmList container = items;
                final j2_2 value = (j2_2) this.source;
                final Activity activity = this.activity;
                final String data = (String) this.data;
                final ProductsResultListener callback1 = this.callback;
                final SearchConfig listener2 = this.listener;

                android.os.Handler mainHandler = new Handler(Looper.getMainLooper());

                // Here the result listener comes before the search config, the reverse of the mode
                // 0 call, so reordering either call changes which arguments ItemsLoadTask receives
                // in which position.
                mainHandler.post(new ItemsLoadTask(status, values, container, value, activity, data, callback1, listener2));
                return;
            }
        }
    }
}

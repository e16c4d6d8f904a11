package app.shop.api;

import android.os.Handler;
import android.os.Looper;

import com.shopify.buy3.b_2.m8_2;
import app.alerts.ProductResolveListener;
import graph.ApiResult;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Turns an ApiResult into a MainThreadRunnable posted on the main looper, then returns
 * Unit.INSTANCE as the function result.
 */
public final class MainThreadInvoker implements Function1 {

    public final int mode;
    public final ProductResolveListener listener;
    public final m8_2 client;

    public MainThreadInvoker(m8_2 client, ProductResolveListener listener, int mode) {
        this.mode = mode;
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object param) {
        ApiResult result = (ApiResult) param;
        // A new Handler is created per call; nothing here runs the listener on the calling thread.
        android.os.Handler mainHandler = new Handler(Looper.getMainLooper());
        // modes 0 and 1 hand the runnable the swapped variant
        switch (mode) {
            case 0:
                mainHandler.post(new MainThreadRunnable(result, client, listener, 1));
                break;
            case 1:
                mainHandler.post(new MainThreadRunnable(result, client, listener, 0));
                break;
            default:
                // Every mode other than 0 or 1 maps to runnable mode 2.
                mainHandler.post(new MainThreadRunnable(result, client, listener, 2));
                break;
        }
        return Unit.INSTANCE;
    }
}

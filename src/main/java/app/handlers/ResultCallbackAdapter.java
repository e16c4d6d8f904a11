/*
 * Delivers a ResultCallback result on the main thread to one of three targets, chosen by which
 * constructor was used. An address activity (mode 0) gets a ResultRunnable through runOnUiThread.
 * A ProductLoader (mode 1) gets a ResultRunnable posted to a main-looper Handler. An InitCallback
 * (mode 2) gets an InitialTimeLogger posted the same way.
 */
package app.handlers;

import android.os.Handler;
import android.os.Looper;

import app.shop.api.ProductLoader;
import app.shop.api.InitialTimeLogger;
import app.shop.api.ResultCallback;

import com.belrito.base.activity.CommonChooseAdressActivity;

public final class ResultCallbackAdapter implements ResultCallback {

    public final int mode;
    /**
     * target is cast in onResult according to mode, so each constructor pairs the type it accepts
     * with the matching mode.
     */
    public final Object target;

    public ResultCallbackAdapter(ProductLoader.InitCallback target) {
        this.mode = 2;
        this.target = target;
    }

    public ResultCallbackAdapter(ProductLoader target) {
        this.mode = 1;
        this.target = target;
    }

    public ResultCallbackAdapter(CommonChooseAdressActivity target) {
        this.mode = 0;
        this.target = target;
    }

    @Override
    public final void onResult(boolean success, Object[] params) {
        switch (mode) {
            case 0:
                CommonChooseAdressActivity activity = (CommonChooseAdressActivity) target;
                activity.runOnUiThread(new ResultRunnable(activity, success, params));
                return;
            case 1:
                ProductLoader bootstrap = (ProductLoader) target;
                new Handler(Looper.getMainLooper()).post(new ResultRunnable(bootstrap, success, params));
                return;
            default:
                ProductLoader.InitCallback initCallback = (ProductLoader.InitCallback) target;
                // success and params are not passed on in this branch; only the InitCallback
                // reaches the posted task.
                new Handler(Looper.getMainLooper()).post(new InitialTimeLogger(initCallback));
        }
    }
}

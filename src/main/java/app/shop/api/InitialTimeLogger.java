/*
 * Logs, under the tag initialTime, the milliseconds elapsed since the loader's startTime, then
 * calls ProductLoader.loadCurrencies on that same loader.
 */
package app.shop.api;

import android.util.Log;

public class InitialTimeLogger implements Runnable {

    public final ProductLoader.InitCallback task;

    public InitialTimeLogger(ProductLoader.InitCallback initCallback) {
        task = initCallback;
    }

    @Override
    public void run() {
        Log.i("initialTime", "beforeCurrency " + (System.currentTimeMillis() - task.loader.startTime));
        ProductLoader.loadCurrencies(task.loader);
    }
}

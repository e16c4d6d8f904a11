/*
 * Runnable that finishes a blog article lookup: on success it passes the first result, key and
 * flag to the callback, and on failure it logs the error and reports false.
 */
package app.shop.api;

import com.shopify.buy3.b_2.m8_2;
import app.alerts.AppSettings;
import graph.ApiResult;
import io.realm.Realm;

public final class BlogArticleTask implements Runnable {

    public final ApiResult failure;
    public final m8_2 client;
    public final ResultCallback callback;
    public final Object[] results;
    public final String key;
    public final boolean flag;
    public final boolean success;

    public BlogArticleTask(boolean success, ResultCallback callback, Object[] results, String key, boolean flag, m8_2 client, ApiResult failure) {
        this.success = success;
        this.callback = callback;
        this.results = results;
        this.key = key;
        this.flag = flag;
        this.client = client;
        this.failure = failure;
    }

    @Override
    public void run() {

        if(success)
        {
            AppSettings.loadSettings(Realm.getDefaultInstance());
            // The callback fires only when the default Realm holds at least one settings entry;
            // with none, no callback is made at all. results must then hold at least one element,
            // or results[0] throws.
            if(AppSettings.loadSettings(Realm.getDefaultInstance()).size() > 0) {
                callback.onResult(true, results[0], key, flag);
            }
        }
        else
        {
            ErrorLogger.log(client, failure, "Shopify", "getBlogArticleByIds", null);
            callback.onResult(false);
        }
    }
}

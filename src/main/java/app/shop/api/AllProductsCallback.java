/*
 * Handles the result of the Shopify request logged as getAllShopifyProducts and reports back on
 * the activity's UI thread. A success without errors, or one that ProductLoader.isAccessDenied
 * accepts, goes to GetAllResultTask together with the cached list and search config. A success
 * with other errors is logged and reported through ErrorNotifyRunnable. Any non-success result is
 * logged and answered with EmptyResultTask.
 */
package app.shop.api;

import android.app.Activity;

import graph.ApiResult;
import app.alerts.ProductsResultListener;
import kotlin.jvm.functions.Function1;
import io.realm.RealmList;
import kotlin.Unit;
import model.SearchConfig;
import tasks.GetAllResultTask;
import app.tasks.EmptyResultTask;

import com.shopify.buy3.b_2.m8_2;

public final class AllProductsCallback implements Function1 {
    public final m8_2 queryBuilder;
    public final Activity activity;
    public final ProductsResultListener callback;
    public final RealmList cached;
    public final SearchConfig config;

    /**
     * The argument is cast to ApiResult, so any other type throws ClassCastException before
     * anything is logged. Every path returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object result) {

        ApiResult apiResult = (ApiResult)result;

        if (apiResult instanceof ApiResult.ApiSuccess) {
            if (((ApiResult.ApiSuccess) apiResult).response.hasErrors && !ProductLoader.isAccessDenied(apiResult)) {
                ErrorLogger.log(queryBuilder, apiResult, "Shopify", "getAllShopifyProducts", null);
                activity.runOnUiThread(new ErrorNotifyRunnable(callback, 0));
            } else {
                activity.runOnUiThread(new GetAllResultTask(cached, apiResult, activity, config, callback));
            }
        } else {
            ErrorLogger.log(queryBuilder, apiResult, "Shopify", "getAllShopifyProducts", null);
            activity.runOnUiThread(new EmptyResultTask(callback));
        }

        return Unit.INSTANCE;
    }

    public AllProductsCallback(m8_2 query, Activity activity, ProductsResultListener callback, RealmList complete, SearchConfig products) {
        this.queryBuilder = query;
        this.activity = activity;
        this.callback = callback;
        this.cached = complete;
        this.config = products;
    }

}

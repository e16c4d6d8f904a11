/*
 * Receives a GraphQL ApiResult as a Kotlin one-argument function and routes it onward in one of
 * two modes chosen by the constructor. Mode 0 does no checking. It posts the new result to a
 * LoginCompleteRunnable on the main looper, together with an earlier result, the query, an
 * ActionCallback, an arguments array, a key and a DateTime. Mode 1 handles a category product
 * query. Failures and missing data reach a ProductsResultListener as four nulls, and a usable
 * response goes to ItemsSubmitTask on the activity's UI thread.
 */
package app.shop.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import graph.ApiResult;
import graphql.GraphResponse;
import io.realm.RealmList;
import app.alerts.ProductsResultListener;
import model.SearchConfig;

import org.joda.time.DateTime;

public final class ProductFetchCallback implements Function1 {
    // Selects which of the two handlers below runs
    public final int mode;
    public final com.shopify.buy3.b_2.m8_2 query;
    /**
     * In mode 0 this holds the earlier ApiResult, and receiver, collection and option hold the
     * callback, the arguments array and the DateTime. In mode 1 this holds the
     * ProductsResultListener, and those fields hold the Activity, the RealmList and the
     * SearchConfig.
     */
    public final Object handler;
    public final Object receiver;
    public final Object collection;
    /**
     * Holds the key in mode 0 and the category id in mode 1.
     */
    public final String key;
    public final Object option;

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                {
                    ApiResult previousResult = (ApiResult) handler;
                    com.shopify.buy3.b_2.m8_2 query = this.query;
                    ActionCallback callback = (ActionCallback) receiver;
                    com.shopify.buy3.b_2.a3_2[] arguments = (com.shopify.buy3.b_2.a3_2[]) collection;
                    String key = this.key;
                    DateTime dateTime = (DateTime) option;
                    ApiResult result = (ApiResult) obj;
                    new Handler(Looper.getMainLooper()).post(new LoginCompleteRunnable(result, previousResult, query, callback, arguments, key, dateTime));
                    return Unit.INSTANCE;
                }
            default:
                {
                    com.shopify.buy3.b_2.m8_2 query = this.query;
                    ProductsResultListener productsResultListener = (ProductsResultListener) handler;
                    Activity activity = (Activity) receiver;
                    RealmList products = (RealmList) collection;
                    String categoryId = this.key;
                    SearchConfig searchConfig = (SearchConfig) option;
                    ApiResult result = (ApiResult) obj;
                    if (result instanceof ApiResult.ApiSuccess) {
                        ApiResult.ApiSuccess success = (ApiResult.ApiSuccess) result;
                        // A response with errors is rejected unless
                        // ProductLoader.isAccessDenied(result) is true. In that case the data
                        // below is still read.
                        if (success.response.hasErrors && !ProductLoader.isAccessDenied(result)) {
                            ErrorLogger.logQueryError(query, result, "Shopify", "getProductsByShopifyCategoryId", null);
                            // These four-null reports run on whichever thread invoked this
                            // function, unlike the runOnUiThread paths below.
                            productsResultListener.onResult(null, null, null, null);
                        } else {
                            GraphResponse data = success.response.data;
                            // A response without data is handled like an error, so the cast below
                            // never receives null.
                            if (data == null) {
                                ErrorLogger.logQueryError(query, result, "Shopify", "getProductsByShopifyCategoryId", null);
                                productsResultListener.onResult(null, null, null, null);
                                return Unit.INSTANCE;
                            }
                            com.shopify.buy3.b_2.j2_2 productsResponse = (com.shopify.buy3.b_2.j2_2) ((com.shopify.buy3.b_2.l8_2) data)
                                    .q();
                            // Both the response object and its n() value must be non-null to
                            // submit items. Otherwise the UI thread runs ErrorNotifyRunnable with
                            // 0 instead of sending the four-null report.
                            if (productsResponse != null && productsResponse.n() != null) {
                                // The caller's RealmList, category id and SearchConfig are passed
                                // unchanged to the UI-thread task.
                                activity.runOnUiThread(new ItemsSubmitTask(products, productsResponse, activity, categoryId, productsResultListener, searchConfig));
                            } else {
                                activity.runOnUiThread(new ErrorNotifyRunnable(productsResultListener, 0));
                            }
                        }
                    } else {
                        // Failed calls are logged and reported to the listener as a failed
                        // request.
                        ErrorLogger.logQueryError(query, result, "Shopify", "getProductsByShopifyCategoryId", null);
                        productsResultListener.onResult(null, null, null, null);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    public ProductFetchCallback(com.shopify.buy3.b_2.m8_2 query, ProductsResultListener productsResultListener, Activity activity, RealmList products, String categoryId, SearchConfig searchConfig) {
        this.mode = 1;
        this.query = query;
        this.handler = productsResultListener;
        this.receiver = activity;
        this.collection = products;
        this.key = categoryId;
        this.option = searchConfig;
    }

    /**
     * Mode 0 constructor. Here previousResult comes first, while the mode 1 constructor starts
     * with the query.
     */
    public ProductFetchCallback(ApiResult previousResult, com.shopify.buy3.b_2.m8_2 query, ActionCallback callback, com.shopify.buy3.b_2.a3_2[] arguments, String key, DateTime dateTime) {
        this.mode = 0;
        this.handler = previousResult;
        this.query = query;
        this.receiver = callback;
        this.collection = arguments;
        this.key = key;
        this.option = dateTime;
    }
}

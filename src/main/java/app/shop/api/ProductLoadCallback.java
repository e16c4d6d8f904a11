/*
 * Handles the result of two kinds of Shopify product request, with the kind fixed by the
 * constructor used. Kind 0 handles search results: errors are logged and reported to a
 * ProductsResultListener, and otherwise ProductsTask runs on the activity's UI thread. Kind 1
 * gathers products for a showcase page by page. Each page is appended to the products already held
 * and trimmed to request.limit. The next page is fetched through
 * ProductLoader.fetchShowcaseCollection until the limit is reached or no more pages are signalled,
 * and then the results list and showcase map are filled and the CompletionListener is completed.
 */
package app.shop.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import graph.ApiResult;
import app.alerts.CartMapper;
import app.alerts.CompletionListener;
import app.alerts.ProductsResultListener;
import kotlin.jvm.functions.Function1;
import io.realm.RealmList;
import kotlin.Unit;
import app.model.ShowcaseItemModel;
import app.model.Product;
import model.SearchConfig;
import models.SearchRequest;
import runnables.MessageRunnable;

import com.shopify.buy3.b_2.j2_2;
import com.shopify.buy3.b_2.l8_2;
import com.shopify.buy3.b_2.m8_2;
import com.shopify.buy3.b_2.w7_2;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ProductLoadCallback implements Function1 {
    /**
     * Kind 0 is the search path and kind 1 the showcase path.
     */
    public final int kind;
    /**
     * The Object fields change meaning with kind. In kind 0, context is the Activity, state the
     * listener, callback the search text, request the search option and extra the SearchConfig. In
     * kind 1, context is the ProductLoader, state the shared cancel flag, callback the
     * CompletionListener, request the SearchRequest and extra the showcase map.
     */
    public final Object context;
    public final m8_2 queryBuilder;
    public final Object state;
    public final Object callback;
    public final RealmList cached;
    public final Object request;
    public final List results;
    public final Object extra;

    @Override
    public final Object invoke(Object value) {

        switch (kind) {
            case 0: {
                m8_2 queryBuilder = this.queryBuilder;
                Activity activity = (Activity) this.context;
                ProductsResultListener listener = (ProductsResultListener) this.state;
                RealmList cached = this.cached;
                String searchText = (String) this.callback;
                String searchOption = (String) this.request;
                List results = this.results;
                SearchConfig config = (SearchConfig) this.extra;
                ApiResult result = (ApiResult) value;
                if (result instanceof ApiResult.ApiSuccess) {
                    // Results that ProductLoader.isAccessDenied accepts go to ProductsTask even if
                    // they carry errors. Only other errors are logged and reported through
                    // RetryNotifyRunnable.
                    if (((ApiResult.ApiSuccess) result).response.hasErrors && !ProductLoader.isAccessDenied(result)) {
                        ErrorLogger.log(queryBuilder, result, "Shopify", "getShopifySearchProducts", null);
                        activity.runOnUiThread(new RetryNotifyRunnable(listener, 1));
                    } else {
                        activity.runOnUiThread(new ProductsTask(cached, result, activity, searchText, searchOption, results, config, listener));
                    }
                } else {
                    ErrorLogger.log(queryBuilder, result, "Shopify", "getShopifySearchProducts", null);
                    // Here a non-success result gets ErrorNotifyRunnable. AllProductsCallback uses
                    // ErrorNotifyRunnable for errored successes instead.
                    activity.runOnUiThread(new ErrorNotifyRunnable(listener, 1));
                }
                return Unit.INSTANCE;
            }
            default: {
                ProductLoader bootstrap = (ProductLoader) this.context;
                m8_2 queryBuilder = this.queryBuilder;
                AtomicBoolean isCanceled = (AtomicBoolean) this.state;
                CompletionListener promise = (CompletionListener) this.callback;
                RealmList showcaseProducts = this.cached;
                SearchRequest request = (SearchRequest) this.request;
                List results = this.results;
                HashMap showcases = (HashMap) this.extra;
                ApiResult result = (ApiResult) value;
                // A null loader throws here before the result is inspected, so neither the flag
                // nor the promise is touched.
                Objects.requireNonNull(bootstrap);
                if (result instanceof ApiResult.ApiSuccess) {
                    ApiResult.ApiSuccess apiResult = (ApiResult.ApiSuccess) result;
                    if (apiResult.response.hasErrors && !ProductLoader.isAccessDenied(result)) {
                        ErrorLogger.log(queryBuilder, result, "Shopify", "loadAutomaticProducts", null);
                        // The shared flag is set before completing, so any code holding the same
                        // AtomicBoolean can see that the load failed. The promise is still
                        // completed with true.
                        isCanceled.set(true);
                        promise.onComplete(true);
                    } else {
                        j2_2 productsResponse = (j2_2) ((l8_2) apiResult.response.data).q();

                        if (productsResponse != null && productsResponse.n() != null && productsResponse.n().n() != null && productsResponse.n().n().size() > 0) {
                            // The value read from the last element of the page becomes lastCursor.
                            // It is used only when another page is fetched.
                            String lastCursor = ((w7_2) productsResponse.n().n().get(productsResponse.n().n().size() - 1)).n();
                            RealmList newProducts = new RealmList<>();

                            RealmList<Product> loadedProducts = CartMapper.toProducts(productsResponse.n().n());
                            // Products already held are kept first and the new page is trimmed to
                            // fit the limit. With 8 held, 5 loaded and a limit of 10, 8 + 5 > 10,
                            // so only subList(0, 2) is added, giving exactly 10.
                            if (showcaseProducts != null) {
                                newProducts.addAll(showcaseProducts);
                                int totalProductSize = showcaseProducts.size();
                                if (loadedProducts.size() + totalProductSize > request.limit.intValue()) {
                                    newProducts.addAll(loadedProducts.subList(0, request.limit.intValue() - showcaseProducts.size()));
                                } else {
                                    newProducts.addAll(loadedProducts);
                                }
                            } else {
                                newProducts.addAll(loadedProducts);
                            }

                            // Another page is requested only while below the limit and when
                            // productsResponse.n().o().n() is true. With 3 held, 4 loaded and a
                            // limit of 10, 7 < 10, so the loader is called again with the combined
                            // list and lastCursor, and the promise is left for that later page to
                            // complete.
                            if (newProducts.size() < request.limit.intValue() && productsResponse.n().o().n()) {
                                bootstrap.fetchShowcaseCollection(isCanceled, results, showcases, promise, request, newProducts, lastCursor);
                            } else {
                                // Finishing adds every collected product to results. The map entry
                                // for this showcase is replaced by one ShowcaseItemModel per
                                // product, or by an empty list when none were collected.
                                results.addAll(newProducts);
                                RealmList realmList = new RealmList<>();
                                if (newProducts.size() > 0) {
                                    for (Product product : (RealmList<Product>) newProducts) {
                                        ShowcaseItemModel collectionItem = new ShowcaseItemModel();
                                        // showcaseId is a String, so this concatenates. A showcase
                                        // id "S", product id "P" and a clock value of 5 give
                                        // "SP5", so items for the same product get different ids
                                        // on each run.
                                        collectionItem.id = request.showcase.getId() + product.getId() + System.currentTimeMillis();
                                        collectionItem.itemId = product.getId();
                                        collectionItem.type = "PRODUCT";
                                        realmList.add(collectionItem);
                                    }
                                }

                                showcases.put(request.showcase, realmList);
                                promise.onComplete(true);
                            }
                        } else {
                            // An empty or missing page posts MessageRunnable with the showcase id
                            // and 4 to the main thread. It then completes without changing results
                            // or showcases.
                            String showcaseId = request.showcase.getId();
                            new Handler(Looper.getMainLooper()).post(new MessageRunnable(showcaseId, 4));
                            promise.onComplete(true);
                        }
                    }
                } else {
                    ErrorLogger.log(queryBuilder, result, "Shopify", "loadAutomaticProducts", null);
                    isCanceled.set(true);
                    promise.onComplete(true);
                }
                return Unit.INSTANCE;
            }
        }
    }

    public ProductLoadCallback(ProductLoader bootstrap, m8_2 query,
                        AtomicBoolean isCanceled,
                        CompletionListener promise,
                        RealmList showcaseDetails,
                        SearchRequest request,
                        List results,
                        HashMap showcases) {
        this.kind = 1;
        this.context = bootstrap;
        this.queryBuilder = query;
        this.state = isCanceled;
        this.callback = promise;
        this.cached = showcaseDetails;
        this.request = request;
        this.results = results;
        this.extra = showcases;
    }

    public ProductLoadCallback(m8_2 query, Activity activity, ProductsResultListener listener, RealmList cached, String searchText, String searchOption, List results, SearchConfig config) {
        this.kind = 0;
        this.queryBuilder = query;
        this.context = activity;
        this.state = listener;
        this.cached = cached;
        this.callback = searchText;
        this.request = searchOption;
        this.results = results;
        this.extra = config;
    }

}

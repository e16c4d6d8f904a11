/*
 * Handles the product recommendations response in one of two modes, fixed by which constructor
 * ran. Mode 0 only posts a b_2 runnable to the main looper. Mode 1 filters the returned products,
 * maps them to app Product objects and saves them through AppSettings with a DelegatingCallback,
 * or reports false directly to the ResultCallback.
 */
package app.shop.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.alerts.AppSettings;
import app.alerts.CartMapper;
import kotlin.jvm.functions.Function1;
import graph.ApiResult;
import graph.ResponseData;
import io.realm.RealmList;
import kotlin.Unit;
import app.model.Product;

import java.util.ArrayList;
import java.util.List;
import io.realm.Realm;

public final class ProductRecommendationsCallback implements Function1 {
    public final int kindt;
    public final ResultCallback callback;
    public final com.shopify.buy3.b_2.m8_2 builder;

    /**
     * Parameter order picks the mode: callback first gives kindt 0, and builder first gives kindt
     * 1.
     */
    public ProductRecommendationsCallback(ResultCallback callback, com.shopify.buy3.b_2.m8_2 builder) {
        this.kindt = 0;
        this.callback = callback;
        this.builder = builder;
    }

    public ProductRecommendationsCallback(com.shopify.buy3.b_2.m8_2 queryBuilder, ResultCallback callback) {
        this.kindt = 1;
        this.builder = queryBuilder;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object input) {
        switch (kindt) {
            case 0:
                new Handler(Looper.getMainLooper()).post(new com.facebook.login.b_2((ApiResult) input, callback, builder));
                return Unit.INSTANCE;
            default:
                ApiResult result = (ApiResult) input;
                com.shopify.buy3.b_2.m8_2 builder = this.builder;
                ResultCallback callback = this.callback;

                if (result instanceof ApiResult.ApiSuccess) {
                    ResponseData response = ((ApiResult.ApiSuccess) result).response;
                    // Response errors are let through when ProductLoader.isAccessDenied returns
                    // true for the result; the data is then read as usual.
                    if (response.hasErrors && !ProductLoader.isAccessDenied(result)) {
                        ErrorLogger.logError(builder, result, "Shopify", "getProductRecommendationsById", null);
                        callback.onResult(false);
                    } else {
                        com.shopify.buy3.b_2.l8_2 provider = (com.shopify.buy3.b_2.l8_2) response.data;
                        List recommendations = (List) provider.getField("productRecommendations");
                        // A null or empty list ends with false, and nothing is saved.
                        if (recommendations != null && recommendations.size() > 0) {
                            ArrayList recommendationList = new ArrayList();
                            // Products carrying the Zakeke design tag are left out
                            for (com.shopify.buy3.b_2.r7_2 product : (List<com.shopify.buy3.b_2.r7_2>) recommendations) {
                                // A product is skipped only when o() is non-empty and contains the
                                // tag string, so an o() of "" or "sale" is kept.
                                if (!TextUtils.isEmpty(product.o()) &&
                                        (TextUtils.isEmpty(product.o()) ||
                                                product.o().contains("zakeke-design-tag")))
                                    continue;
                                recommendationList.add(product);
                            }
                            RealmList recommendedProducts = new RealmList<>();
                            for (com.shopify.buy3.b_2.r7_2 recProduct : (ArrayList<com.shopify.buy3.b_2.r7_2>) recommendationList) {
                                if (recProduct == null)
                                    continue;
                                // Null list entries, and products that CartMapper.toProduct turns
                                // into null, are left out of the saved list.
                                Product mockProduct = CartMapper.toProduct(
                                        recProduct);
                                if (mockProduct != null) {
                                    recommendedProducts.add(mockProduct);
                                }
                            }

                            Realm.getDefaultInstance();

                            // Saving still runs with an empty list when every product was filtered
                            // out, with the callback wrapped in a DelegatingCallback for the save
                            // step.
                            AppSettings.saveProducts(recommendedProducts, new DelegatingCallback(callback));
                        } else {
                            callback.onResult(false);
                        }
                    }
                } else {
                    // Non-success results are logged and reported as false.
                    ErrorLogger.logError(builder, result, "Shopify", "getProductRecommendationsById", null);
                    callback.onResult(false);
                }
                return Unit.INSTANCE;
        }
    }

}

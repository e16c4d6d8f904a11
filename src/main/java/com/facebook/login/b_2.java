package com.facebook.login;

import app.shop.api.ResultCallback;
import app.shop.api.ErrorLogger;
import app.shop.api.ProductLoader;
import com.belrito.BelritoApplication;
import graph.ApiResult;
import io.swagger.client.ApiException;

import java.util.List;

/**
 * The app's merged lambda, run on the main thread. Kind 0 logs a failed request for the store list
 * and reports it to its callback; kind 1 keeps the countries the shop ships to from the start-up shop query; kind 2 hands a query result to its callback.
 */
public final class b_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public b_2(ApiException error, String requestId, ResultCallback callback) {
        this.kind = 0;
        this.first = error;
        this.second = requestId;
        this.third = callback;
    }

    public b_2(ProductLoader loader, ApiResult result, com.shopify.buy3.b_2.m8_2 query) {
        this.kind = 1;
        this.first = loader;
        this.second = result;
        this.third = query;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                ErrorLogger.log(null, this.first, "Vendorly", "/api/config/stores", (String) this.second);
                ((ResultCallback) this.third).onResult(false, ((ApiException) this.first).getMessage());
                return;
            case 2:
                deliverQueryResult();
                return;
            default:
                ApiResult result = (ApiResult) this.second;
                if (!(result instanceof ApiResult.ApiSuccess) || ((ApiResult.ApiSuccess) result).response.hasErrors) {
                    ErrorLogger.logQueryError(this.third, result, "Shopify", "getShop", null);
                    return;
                }
                com.shopify.buy3.b_2.l8_2 root = (com.shopify.buy3.b_2.l8_2) ((ApiResult.ApiSuccess) result).response.data;
                graphql.GraphResponse shop = (graphql.GraphResponse) root.e("shop");
                List countries = shop == null ? null : (List) shop.e("shipsToCountries");
                if (countries != null && !countries.isEmpty()) {
                    StringBuilder codes = new StringBuilder();
                    for (Object code : countries) {
                        codes.append(codes.length() > 0 ? "," : "").append(code);
                    }
                    BelritoApplication.instance.shipsToCountries = codes.toString();
                }
        }
    }

    /** Kind 2 hands a query's data (the root response) to its callback, or logs the failed query. */
    public b_2(ApiResult result, ResultCallback callback, com.shopify.buy3.b_2.m8_2 query) {
        this.kind = 2;
        this.first = result;
        this.second = callback;
        this.third = query;
    }

    private void deliverQueryResult() {
        ApiResult result = (ApiResult) this.first;
        ResultCallback callback = (ResultCallback) this.second;
        if (!(result instanceof ApiResult.ApiSuccess) || ((ApiResult.ApiSuccess) result).response.hasErrors) {
            ErrorLogger.logQueryError(this.third, result, "Shopify", "getBlogArticles", null);
            callback.onResult(false);
            return;
        }
        callback.onResult(true, ((ApiResult.ApiSuccess) result).response.data);
    }
}

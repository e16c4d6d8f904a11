/*
 * Holds three untyped slots and a kind fixed by which constructor was used. run switches on that
 * kind and casts the slots back to the constructor's parameter types, so the two must stay in
 * step. Every failure branch checks for a non-success result or a response with errors before
 * reading data. Kinds 2 and 4 map GraphQL nodes to app models and save them. On success they hand
 * the caller's listener or callback to the save wrapped in an adapter instead of calling it
 * themselves.
 */
package com.facebook.login;

import app.shop.api.ResultCallback;
import app.shop.api.ErrorLogger;
import app.shop.api.ProductLoader;
import com.belrito.BelritoApplication;
import graph.ApiResult;
import io.swagger.client.ApiException;

import java.util.List;
import io.realm.Realm;

/**
 * The app's merged lambda, run on the main thread. Kind 0 logs a failed request for the store list
 * and reports it to its callback; kind 1 keeps the countries the shop ships to from the start-up shop query;
 * kind 2 stores the collection found by handle and resolves its listener; kind 3 hands the product
 * recommendations to ProductRecommendationsCallback's mapping (mode 1), or a blog's page to BlogResultCallback; kind 4 stores the products
 * found by id and answers them to the callback.
 */
public final class b_2 implements Runnable {
    /**
     * Set only by the constructors, 0 to 4; kind 1 is served by the default branch.
     */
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

    public b_2(ApiResult result, app.alerts.CategoryResolveListener listener, java.util.ArrayList collections) {
        this.kind = 2;
        this.first = result;
        this.second = listener;
        this.third = collections;
    }

    /**
     * Differs from the next constructor only in the callback's static type, which decides between
     * kind 3 and kind 4.
     */
    public b_2(ApiResult result, ResultCallback callback, com.shopify.buy3.b_2.m8_2 query) {
        this.kind = 3;
        this.first = result;
        this.second = callback;
        this.third = query;
    }

    public b_2(ApiResult result, app.shop.api.ActionCallback callback, com.shopify.buy3.b_2.m8_2 query) {
        this.kind = 4;
        this.first = result;
        this.second = callback;
        this.third = query;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 2: {
                app.alerts.CategoryResolveListener listener = (app.alerts.CategoryResolveListener) this.second;
                java.util.ArrayList collections = (java.util.ArrayList) this.third;
                // A failed request or a response with errors resolves the listener with false and
                // stores nothing.
                if (!(this.first instanceof ApiResult.ApiSuccess) || ((ApiResult.ApiSuccess) this.first).response.hasErrors) {
                    listener.onResolved(false);
                    return;
                }
                com.shopify.buy3.b_2.l8_2 root = (com.shopify.buy3.b_2.l8_2) ((ApiResult.ApiSuccess) this.first).response.data;
                Object collection = root.e("collection");
                // A missing collection comes back null, fails instanceof and also resolves false.
                if (!(collection instanceof graphql.GraphResponse)) {
                    listener.onResolved(false);
                    return;
                }
                // Appended to the caller's list, which is then saved whole.
                collections.add(app.alerts.CartMapper.toCollection((graphql.GraphResponse) collection, BelritoApplication.instance.categories));
                Realm.getDefaultInstance();
                app.alerts.AppSettings.saveCategories(collections, new app.shop.api.CallbackAdapter(listener));
                return;
            }
            case 3:
                // The blog's article page (ReviewUpdateTask kind 18) reads the answered blog itself.
                if (this.second instanceof app.handlers.BlogResultCallback) {
                    // True only for a success without errors; the blog callback then gets the
                    // data, otherwise null.
                    boolean answered = this.first instanceof ApiResult.ApiSuccess && !((ApiResult.ApiSuccess) this.first).response.hasErrors;
                    ((ResultCallback) this.second).onResult(answered, answered ? ((ApiResult.ApiSuccess) this.first).response.data : null);
                    return;
                }
                // Every other callback gets the raw result, success or not, with no check made
                // here.
                new app.shop.api.ProductRecommendationsCallback((com.shopify.buy3.b_2.m8_2) this.third, (ResultCallback) this.second).invoke(this.first);
                return;
            case 4: {
                app.shop.api.ActionCallback callback = (app.shop.api.ActionCallback) this.second;
                ApiResult result = (ApiResult) this.first;
                if (!(result instanceof ApiResult.ApiSuccess) || ((ApiResult.ApiSuccess) result).response.hasErrors) {
                    ErrorLogger.logQueryError(this.third, result, "Shopify", "getShopifyProductsByIds", null);
                    callback.onResult(false);
                    return;
                }
                java.util.ArrayList<app.model.Product> products = new java.util.ArrayList<>();
                // Nodes that are not a GraphResponse, such as null for an id that found nothing,
                // are dropped, as are nodes that map to null. So three ids can yield two products.
                for (Object node : ((com.shopify.buy3.b_2.l8_2) ((ApiResult.ApiSuccess) result).response.data).r()) {
                    app.model.Product product = node instanceof graphql.GraphResponse ? app.alerts.CartMapper.toProduct((graphql.GraphResponse) node) : null;
                    if (product != null) {
                        products.add(product);
                    }
                }
                Realm.getDefaultInstance();
                app.alerts.AppSettings.saveProducts(products, new app.shop.api.CallbackAdapter2(callback));
                return;
            }
            case 0:
                // The request id goes to the log and the exception's message to the callback.
                ErrorLogger.log(null, this.first, "Vendorly", "/api/config/stores", (String) this.second);
                ((ResultCallback) this.third).onResult(false, ((ApiException) this.first).getMessage());
                return;
            default:
                ApiResult result = (ApiResult) this.second;
                // A failure here is only logged; nobody is told and shipsToCountries keeps its
                // previous value.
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
                        // Joins the codes with commas, so [US, CA] gives "US,CA"; an empty or
                        // missing list leaves the stored value alone.
                        codes.append(codes.length() > 0 ? "," : "").append(code);
                    }
                    BelritoApplication.instance.shipsToCountries = codes.toString();
                }
        }
    }
}

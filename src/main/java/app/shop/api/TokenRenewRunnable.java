/*
 * Handles the result of one of two customer requests, chosen by mode, and reports only a success
 * flag to callback. Mode 0 reads the customerAccessTokenRenew payload and stores the new token and
 * its expiry in Realm. Any other mode reads the checkout from the response and stores it as the
 * application's current checkout. A result that is not an ApiSuccess is logged with context before
 * false is reported.
 */
package app.shop.api;

import com.belrito.BelritoApplication;

import app.alerts.AppSettings;

import org.joda.time.DateTime;

import graph.ApiResult;
import io.realm.Realm;

public final class TokenRenewRunnable implements Runnable {
    // 0 handles the access token renewal, any other value the checkout customer association
    public final int mode;
    public final ApiResult response;
    public final ResultCallback callback;
    public final com.shopify.buy3.b_2.n6_2 context;

    public TokenRenewRunnable(ApiResult response, ResultCallback resultCallback, com.shopify.buy3.b_2.n6_2 context, int mode) {
        this.mode = mode;
        this.response = response;
        this.callback = resultCallback;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ApiResult apiResult = this.response;
                if (apiResult instanceof ApiResult.ApiSuccess) {
                    try {
                        // A response with errors reports false without being logged.
                        if (((ApiResult.ApiSuccess) apiResult).response.hasErrors) {
                            callback.onResult(false);
                        } else if (((ApiResult.ApiSuccess) apiResult).response.data != null) {
                            // The renewal payload is read from the data field by the name
                            // customerAccessTokenRenew.
                            graphql.GraphResponse renewPayload = (com.shopify.buy3.b_2.g3_2) ((com.shopify.buy3.b_2.m6_2) ((ApiResult.ApiSuccess) apiResult).response.data)
                                    .e("customerAccessTokenRenew");
                            if (renewPayload != null) {
                                // The customerAccessToken field is read twice: once for its n()
                                // value and once for expiresAt, which is converted to a Date for
                                // storage.
                                AppSettings.saveToken(Realm.getDefaultInstance(),
                                        ((com.shopify.buy3.b_2.b3_2) renewPayload.field("customerAccessToken")).n(),
                                        ((DateTime) ((com.shopify.buy3.b_2.b3_2) renewPayload.field("customerAccessToken")).e("expiresAt")).toDate());
                                callback.onResult(true);
                            } else {
                                callback.onResult(false);
                            }
                        } else {
                            callback.onResult(false);
                        }
                    }
                    catch (Exception e) {
                        // Any exception while reading the payload is reported as failure, false.
                        this.callback.onResult(false);
                    }
                } else {
                    // context is passed to the logger together with the request name.
                    ErrorLogger.log(context, apiResult, "Shopify", "accessTokenRenew", null);
                    callback.onResult(false);
                }
                return;
            }
            default: {
                ApiResult apiResult = this.response;
                if (apiResult instanceof ApiResult.ApiSuccess) {
                    ApiResult.ApiSuccess success = (ApiResult.ApiSuccess) apiResult;
                    graphql.GraphResponse graph = success.response.data;
                    // Each step of data, then p(), then "checkout" is checked for null. The
                    // checkout is read once for the test and again for storing.
                    if (graph != null && ((com.shopify.buy3.b_2.m6_2) graph).p() != null
                            && (com.shopify.buy3.b_2.b1_2) ((com.shopify.buy3.b_2.m6_2) success.response.data).p().e("checkout") != null) {
                        // Replaces the application-wide checkout, so any later reader of
                        // BelritoApplication.instance.checkout sees this value.
                        BelritoApplication.instance.checkout = (com.shopify.buy3.b_2.b1_2) ((com.shopify.buy3.b_2.m6_2) success.response.data)
                                .p().e("checkout");
                        callback.onResult(true);
                    } else {
                        // Some part of the path is null.
                        callback.onResult(false);
                    }
                } else {
                    // Logs the result under the checkoutCustomerAssociateV2 request name and
                    // reports false with no extras.
                    ErrorLogger.log(context, apiResult, "Shopify", "checkoutCustomerAssociateV2", null);
                    callback.onResult(false);
                }
                return;
            }
        }
    }
}

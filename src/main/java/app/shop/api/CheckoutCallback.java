/*
 * Adapts asynchronous API results into app callbacks by acting as a Kotlin one-argument function,
 * and the constructor used to build it fixes its behavior. Mode 0 turns a checkout query result
 * into shipping-rate data or an error message for an ActionCallback, and it stores the returned
 * checkout application-wide. Mode 1 reports whether a payment completion succeeded. Mode 2 passes
 * the result, with a ProductLoader and a query, to a runnable on the main looper. Each failure
 * path in modes 0 and 1 logs through ErrorLogger before calling back.
 */
package app.shop.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import graph.ApiResult;
import graphql.GiftCardRequest;
import graphql.GraphError;
import graphql.GraphResponse;
import com.belrito.R;

public final class CheckoutCallback implements Function1 {
    // Selects which of the three handlers below runs
    public final int mode;
    /**
     * Holds the ActionCallback in modes 0 and 1 and the ProductLoader in mode 2; invoke casts it
     * according to mode.
     */
    public final Object handler;
    /**
     * Holds the Context in mode 0, the GiftCardRequest in mode 1 and the query in mode 2.
     */
    public final Object argument;

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                {
                    ActionCallback callback = (ActionCallback) this.handler;
                    Context context = (Context) argument;
                    ApiResult apiResult = (ApiResult) obj;
                    if (apiResult instanceof ApiResult.ApiSuccess) {
                        // Any exception in this block is caught below and reported as a plain
                        // failure with no message. This covers a failed cast, a null field or an
                        // empty errors list.
                        try {
                            if (((ApiResult.ApiSuccess) apiResult).response.hasErrors) {
                                ErrorLogger.logQueryError(ShopifyApi.createQuery(), apiResult, "Shopify", "availableShippingRates", null);
                                // Only the first GraphQL error's message reaches the callback.
                                callback.onResult(false, ((GraphError) ((ApiResult.ApiSuccess) apiResult).response.errors.get(0)).message);
                            } else {
                                com.shopify.buy3.b_2.b1_2 checkout = (com.shopify.buy3.b_2.b1_2) ((com.shopify.buy3.b_2.l8_2) ((ApiResult.ApiSuccess) apiResult).response.data)
                                        .q();
                                // The checkout is stored application-wide before the rates are
                                // checked, so it is kept even when the call below reports no
                                // shipping.
                                com.belrito.BelritoApplication.instance.checkout = checkout;
                                if (checkout.o() != null && !checkout.o().n().isEmpty()) {
                                    callback.onResult(true, checkout.o().n());
                                } else {
                                    ErrorLogger.logQueryError(ShopifyApi.createQuery(), apiResult, "Shopify", "availableShippingRates", null);
                                    // A successful response with no usable rates still counts as a
                                    // failure. It is reported with the localized no-shipping text,
                                    // which is why this mode needs a Context.
                                    callback.onResult(false, context.getString(R.string.application_alert_message_checkout_no_shipping));
                                }
                            }
                        } catch (Exception e) {
                            ErrorLogger.logQueryError(ShopifyApi.createQuery(), apiResult, "Shopify", "availableShippingRates", null);
                            callback.onResult(false);
                        }
                    } else {
                        ErrorLogger.logQueryError(ShopifyApi.createQuery(), apiResult, "Shopify", "availableShippingRates", null);
                        // Any non-success result is cast to FailureResult, and its error message
                        // goes to the callback.
                        callback.onResult(false, ((ApiResult.FailureResult) apiResult).error.getMessage());
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    GiftCardRequest checkoutId = (GiftCardRequest) argument;
                    ActionCallback callback = (ActionCallback) this.handler;
                    ApiResult apiResult = (ApiResult) obj;
                    if (apiResult instanceof ApiResult.ApiSuccess) {
                        try {
                            if (((ApiResult.ApiSuccess) apiResult).response.hasErrors) {
                                // Errors in this mode are logged with the query that
                                // ShopifyApi.buildIdQuery makes from the request argument.
                                ErrorLogger.logQueryError(ShopifyApi.buildIdQuery(checkoutId), apiResult, "Shopify", "completeOrderPayment", null);
                                callback.onResult(false, ((GraphError) ((ApiResult.ApiSuccess) apiResult).response.errors.get(0)).message);
                            } else {
                                GraphResponse payment = (com.shopify.buy3.b_2.k7_2) ((com.shopify.buy3.b_2.l8_2) ((ApiResult.ApiSuccess) apiResult).response.data)
                                        .q();
                                // TextUtils.isEmpty treats a null and an empty errorMessage alike,
                                // so either counts as success. Any non-empty text fails the call
                                // and is passed on as the message.
                                if (!TextUtils.isEmpty((String) payment.get("errorMessage"))) {
                                    ErrorLogger.logQueryError(ShopifyApi.buildIdQuery(checkoutId), apiResult, "Shopify", "completeOrderPayment", null);
                                    callback.onResult(false, (String) payment.get("errorMessage"));
                                } else {
                                    callback.onResult(true);
                                }
                            }
                        } catch (Exception e) {
                            ErrorLogger.logQueryError(ShopifyApi.buildIdQuery(checkoutId), apiResult, "Shopify", "completeOrderPayment", null);
                            callback.onResult(false);
                        }
                    } else {
                        ErrorLogger.logQueryError(ShopifyApi.buildIdQuery(checkoutId), apiResult, "Shopify", "completeOrderPayment", null);
                        callback.onResult(false, ((ApiResult.FailureResult) apiResult).error.getMessage());
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    ProductLoader productLoader = (ProductLoader) this.handler;
                    com.shopify.buy3.b_2.m8_2 query = (com.shopify.buy3.b_2.m8_2) argument;
                    ApiResult apiResult = (ApiResult) obj;
                    // This branch does not inspect the result. It posts the result, the loader and
                    // the query to the main looper, so that work runs on the UI thread and invoke
                    // returns at once.
                    new Handler(Looper.getMainLooper()).post(new com.facebook.login.b_2(productLoader, apiResult, query));
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Mode 0 constructor. The three constructors differ only in parameter types and order, and
     * that difference alone picks the mode.
     */
    public CheckoutCallback(ActionCallback callback, Context context) {
        this.mode = 0;
        this.handler = callback;
        this.argument = context;
    }

    public CheckoutCallback(ProductLoader productLoader, com.shopify.buy3.b_2.m8_2 query) {
        this.mode = 2;
        this.handler = productLoader;
        this.argument = query;
    }

    /**
     * Mode 1 takes the request argument first, which is the reverse of the mode 0 order.
     */
    public CheckoutCallback(GiftCardRequest checkoutId, ActionCallback callback) {
        this.mode = 1;
        this.argument = checkoutId;
        this.handler = callback;
    }
}

/*
 * Handles the results of checkout calls in one Function1 whose mode is fixed by kindt. Modes 1 and
 * 2 run inline: they unpack an ApiResult for a created or updated checkout, store it as the
 * application-wide checkout, refresh the discount flag and report to the ResultCallback. Mode 0
 * and any other value only post a TokenRenewRunnable to the main looper, passing it mode 0 or 1.
 * Every failure path logs through ErrorLogger with the query builder before the callback receives
 * false.
 */
package app.shop.api;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import com.belrito.base.util.AnalyticsTracker;
import com.belrito.base.util.AppUtils;
import kotlin.jvm.functions.Function1;
import graph.ApiResult;
import graph.ResponseData;
import graphql.GraphError;
import com.belrito.R;
import kotlin.Unit;

import java.util.HashMap;
import java.util.List;

public final class CheckoutResultCallback implements Function1 {
    public final int kindt;
    public final ResultCallback callback;
    public final com.shopify.buy3.b_2.n6_2 builder;

    /**
     * Both constructors fill the same three fields; only the parameter order differs.
     */
    public CheckoutResultCallback(ResultCallback callback, com.shopify.buy3.b_2.n6_2 builder, int i) {
        this.kindt = i;
        this.callback = callback;
        this.builder = builder;
    }

    public CheckoutResultCallback(com.shopify.buy3.b_2.n6_2 queryWriter, ResultCallback callback, int i) {
        this.kindt = i;
        this.builder = queryWriter;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object input) {
        switch (kindt) {
            case 0:
                // Posting through a Handler on the main looper means the runnable runs later on
                // the UI thread while invoke returns at once.
                new Handler(Looper.getMainLooper()).post(new TokenRenewRunnable((ApiResult) input, callback, builder, 0));
                return Unit.INSTANCE;
            case 1:
                ApiResult result = (ApiResult) input;
                com.shopify.buy3.b_2.n6_2 builder = this.builder;
                ResultCallback callback = this.callback;

                if (result instanceof ApiResult.ApiSuccess) {
                    try {
                        ResponseData response = ((ApiResult.ApiSuccess) result).response;
                        // Errors in the response take priority over everything else: the callback
                        // receives false and the message of the first error only.
                        if (response.hasErrors) {
                            ErrorLogger.logError(builder, result, "Shopify", "createCheckout", null);
                            callback.onResult(false, ((GraphError) response.errors.get(0)).message);
                        } else {
                            com.shopify.buy3.b_2.m6_2 mutationResponse = (com.shopify.buy3.b_2.m6_2) response.data;
                            com.shopify.buy3.b_2.k1_2 checkoutCreate = (com.shopify.buy3.b_2.k1_2) mutationResponse.getField("checkoutCreate");
                            List userErrorsList = (List) checkoutCreate.getField("checkoutUserErrors");
                            // A non-empty checkoutUserErrors list is reported with a fixed
                            // out-of-stock string from resources, not with the errors' own text.
                            if (!userErrorsList.isEmpty()) {
                                ErrorLogger.logError(builder, result, "Shopify", "createCheckout", null);
                                callback.onResult(false, BelritoApplication.instance.getResources().getString(R.string.basket_out_of_stock_content));
                            } else {
                                com.shopify.buy3.b_2.b1_2 newCheckout = (com.shopify.buy3.b_2.b1_2) checkoutCreate.getField("checkout");
                                // Analytics is recorded before the checkout is stored, using the
                                // numeric id, the size of r().n(), the string of z().o() and the
                                // formatted z().n().
                                AnalyticsTracker.getInstance().trackCheckout(AppUtils.getNumericId(newCheckout.getId()), newCheckout.r().n().size(), newCheckout.z().o().toString(), AppUtils.formatCurrency(newCheckout.z().n()));

                                // Replacing the application-wide checkout here means later
                                // mutations that read its id, such as the line-item and gift-card
                                // ones, target the new checkout.
                                BelritoApplication.instance.checkout = newCheckout;
                                // A non-null, non-empty q().n() list sends the checkout to
                                // ShopifyApi.updateDiscountState; otherwise the discount flag is
                                // cleared to false.
                                if (newCheckout.q().n() != null && newCheckout.q().n().size() > 0) {
                                    ShopifyApi.updateDiscountState(newCheckout);
                                } else {
                                    BelritoApplication.instance.discountApplied = false;
                                }
                                callback.onResult(true);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while unpacking, such as a failed cast or a null field,
                        // ends here, and its message, which may be null, goes to the callback.
                        ErrorLogger.logError(builder, result, "Shopify", "createCheckout", null);
                        callback.onResult(false, e.getMessage());
                    }
                } else {
                    // A non-success result is treated as a FailureResult, and its error message is
                    // passed on.
                    ErrorLogger.logError(builder, result, "Shopify", "createCheckout", null);
                    callback.onResult(false, ((ApiResult.FailureResult) result).error.getMessage());
                }
                return Unit.INSTANCE;
            case 2:
                ApiResult result2 = (ApiResult) input;
                com.shopify.buy3.b_2.n6_2 builder2 = this.builder;
                ResultCallback callback2 = this.callback;

                if (result2 instanceof ApiResult.ApiSuccess) {
                    try {
                        // The map carries the failure detail: error true for response errors, or
                        // error false plus a message for user errors.
                        HashMap hashMap = new HashMap();
                        ResponseData response = ((ApiResult.ApiSuccess) result2).response;
                        if (response.hasErrors) {
                            hashMap.put("error", true);
                            ErrorLogger.logError(builder2, result2, "Shopify ERROR", "updateLineItems", null);
                            callback2.onResult(false, hashMap);
                        } else {
                            com.shopify.buy3.b_2.m6_2 mutationResponse2 = (com.shopify.buy3.b_2.m6_2) response.data;
                            if (!mutationResponse2.v().n().isEmpty()) {
                                ErrorLogger.logError(builder2, result2, "Shopify USER ERROR", "updateLineItems", null);
                                hashMap.put("error", false);
                                // The message is the n() value of the first entry in v().n(), or
                                // an empty string when that value is missing.
                                hashMap.put("message", mutationResponse2.v() != null && mutationResponse2.v().n() != null && mutationResponse2.v().n().size() > 0 && ((com.shopify.buy3.b_2.i2_2) mutationResponse2.v().n().get(0)).n() != null ? ((com.shopify.buy3.b_2.i2_2) mutationResponse2.v().n().get(0)).n() : "");
                                callback2.onResult(false, hashMap);
                            } else {

                                // On success the updated checkout replaces the application-wide
                                // one, and the discount flag is recomputed the same way as in mode
                                // 1.
                                com.shopify.buy3.b_2.b1_2 updatedCheckout = (com.shopify.buy3.b_2.b1_2) mutationResponse2.v().getField("checkout");
                                BelritoApplication.instance.checkout = updatedCheckout;
                                if (updatedCheckout.q().n() != null && updatedCheckout.q().n().size() > 0) {
                                    ShopifyApi.updateDiscountState(updatedCheckout);
                                } else {
                                    BelritoApplication.instance.discountApplied = false;
                                }
                                callback2.onResult(true);
                            }
                        }
                    } catch (Exception e) {
                        // In mode 2, exceptions and transport failures both give false with no
                        // detail map.
                        ErrorLogger.logError(builder2, result2, "Shopify TRY CATCH", "updateLineItems", null);
                        callback2.onResult(false);
                    }
                } else {
                    ErrorLogger.logError(builder2, result2, "Shopify", "updateLineItems", null);
                    callback2.onResult(false);
                }
                return Unit.INSTANCE;
            default:
                // Any kindt other than 0, 1 or 2 lands here and posts the runnable in its mode 1.
                new Handler(Looper.getMainLooper()).post(new TokenRenewRunnable((ApiResult) input, this.callback, this.builder, 1));
                return Unit.INSTANCE;
        }
    }

}

/*
 * Turns the result of a Shopify GraphQL call into an ActionCallback outcome, with one branch per
 * kind value. Each branch tells ApiSuccess from other results, logs failures through ErrorLogger
 * under the "Shopify" tag and a per-operation name, and reports success with the extracted data,
 * or failure with an error message, null or nothing. The kind field is fixed at construction, so
 * one instance serves one operation; the two-argument constructor always picks kind 3. The
 * getCheckoutById branch also writes the application-wide checkout, and kind 3 hands the whole
 * result to a runnable on the main looper.
 */
package app.shop.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;

import java.util.ArrayList;

public final class ShopifyCallback implements kotlin.jvm.functions.Function1 {
    /**
     * Selects the branch in invoke: 0 isCheckoutComplete, 1 getCustomerDefaultAddress, 2
     * getCheckoutById, 3 main-thread hand-off, 4 getCustomerOrders, 5 getShippingCountries; any
     * other value, negative included, falls to the getCustomerAddresses branch.
     */
    public final int kind;
    /**
     * Only passed to ErrorLogger.logError and, for kind 3, to the posted runnable; invoke never
     * calls into it directly.
     */
    public final com.shopify.buy3.b_2.m8_2 client;
    public final ActionCallback callback;

    /**
     * Fixes kind at 3, so results are posted to the main looper rather than handled on the
     * invoking thread.
     */
    public ShopifyCallback(ActionCallback actionCallback, com.shopify.buy3.b_2.m8_2 queryBuilder) {
        this.kind = 3;
        this.callback = actionCallback;
        this.client = queryBuilder;
    }

    public ShopifyCallback(com.shopify.buy3.b_2.m8_2 queryBuilder, ActionCallback actionCallback, int kind) {
        this.kind = kind;
        this.callback = actionCallback;
        this.client = queryBuilder;
    }

    /**
     * Runs on whichever thread delivers the result; every branch returns Unit.INSTANCE, and only
     * kind 3 moves to the main thread before reacting.
     */
    @Override // functions.ResultCallback
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                com.shopify.buy3.b_2.m8_2 queryBuilder = this.client;
                ActionCallback actionCallback = this.callback;
                graph.ApiResult apiResult = (graph.ApiResult) p0;
                // A checkout counts as complete only when there are no errors, data and q() are
                // non-null and its orderStatusUrl string is non-empty; for example, an empty
                // orderStatusUrl yields onResult(false) without logging.
                if (apiResult instanceof graph.ApiResult.ApiSuccess) {
                    graph.ApiResult.ApiSuccess apiSuccess = (graph.ApiResult.ApiSuccess) apiResult;
                    // This branch and the kind 2 branch have no try block, so an exception from
                    // the casts here propagates out of invoke instead of becoming onResult(false).
                    boolean hasErrors = apiSuccess.response.hasErrors;
                    if (hasErrors) {
                        ErrorLogger.logError(queryBuilder, apiResult, "Shopify", "isCheckoutComplete", null);
                        actionCallback.onResult(false);
                    } else if (apiSuccess.response.data == null || ((com.shopify.buy3.b_2.l8_2) apiSuccess.response.data).q() == null) {
                        actionCallback.onResult(false);
                    } else {
                        graphql.GraphResponse checkout = (com.shopify.buy3.b_2.b1_2) ((com.shopify.buy3.b_2.l8_2) apiSuccess.response.data).q();
                        if (checkout == null || TextUtils.isEmpty((String) checkout.get("orderStatusUrl"))) {
                            actionCallback.onResult(false);
                        } else {
                            actionCallback.onResult(true);
                        }
                    }
                } else {
                    ErrorLogger.logError(queryBuilder, apiResult, "Shopify", "isCheckoutComplete", null);
                    actionCallback.onResult(false);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                com.shopify.buy3.b_2.m8_2 queryBuilder2 = this.client;
                ActionCallback actionCallback2 = this.callback;
                graph.ApiResult apiResult2 = (graph.ApiResult) p0;
                if (apiResult2 instanceof graph.ApiResult.ApiSuccess) {
                    // Failures report in three ways: the first GraphQL error's message when
                    // hasErrors is set, a null address when neither a default nor any saved
                    // address exists, and no payload when an exception is caught.
                    try {
                        graph.ApiResult.ApiSuccess apiSuccess2 = (graph.ApiResult.ApiSuccess) apiResult2;
                        if (apiSuccess2.response.hasErrors) {
                            ErrorLogger.logError(queryBuilder2, apiResult2, "Shopify", "getCustomerDefaultAddress", null);
                            actionCallback2.onResult(false, ((graphql.GraphError) ((graph.ApiResult.ApiSuccess) apiResult2).response.errors.get(0)).message);
                        } else {
                            // When defaultAddress is null, the node of the first addresses edge is
                            // used instead; a customer with no default but two saved addresses
                            // gets the first of the two.
                            com.shopify.buy3.b_2.k5_2 defaultAddress = (com.shopify.buy3.b_2.k5_2) ((com.shopify.buy3.b_2.l8_2) apiSuccess2.response.data).o().e("defaultAddress");
                            if (defaultAddress != null) {
                                actionCallback2.onResult(true, defaultAddress);
                            } else {
                                com.shopify.buy3.b_2.l5_2 addresses = (com.shopify.buy3.b_2.l5_2) ((com.shopify.buy3.b_2.l8_2) ((graph.ApiResult.ApiSuccess) apiResult2).response.data).o().e("addresses");
                                if (addresses == null || addresses.n().isEmpty()) {
                                    ErrorLogger.logError(queryBuilder2, apiResult2, "Shopify", "getCustomerDefaultAddress", null);
                                    actionCallback2.onResult(false, (com.shopify.buy3.b_2.k5_2) null);
                                } else {
                                    actionCallback2.onResult(true, (com.shopify.buy3.b_2.k5_2) addresses.n().get(0).e("node"));
                                }
                            }
                        }
                    } catch (Exception e) {
                        ErrorLogger.logError(queryBuilder2, apiResult2, "Shopify", "getCustomerDefaultAddress", null);
                        actionCallback2.onResult(false);
                    }
                } else {
                    ErrorLogger.logError(queryBuilder2, apiResult2, "Shopify", "getCustomerDefaultAddress", null);
                    // Any result that is not ApiSuccess is treated as a FailureResult, and its
                    // error message is what the caller receives.
                    actionCallback2.onResult(false, ((graph.ApiResult.FailureResult) apiResult2).error.getMessage());
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                com.shopify.buy3.b_2.m8_2 queryBuilder3 = this.client;
                ActionCallback actionCallback3 = this.callback;
                graph.ApiResult apiResult3 = (graph.ApiResult) p0;
                // Every failure path calls onCheckoutMissing before the callback, so the callback
                // runs after that application state change.
                if (apiResult3 instanceof graph.ApiResult.ApiSuccess) {
                    graph.ApiResult.ApiSuccess apiSuccess3 = (graph.ApiResult.ApiSuccess) apiResult3;
                    boolean hasErrors3 = apiSuccess3.response.hasErrors;
                    if (hasErrors3) {
                        ErrorLogger.logError(queryBuilder3, apiResult3, "Shopify", "getCheckoutById", null);
                        BelritoApplication.instance.onCheckoutMissing();
                        actionCallback3.onResult(false);
                    } else if (apiSuccess3.response.data == null || ((com.shopify.buy3.b_2.l8_2) apiSuccess3.response.data).q() == null) {
                        ErrorLogger.logError(queryBuilder3, apiResult3, "Shopify", "getCheckoutById", null);
                        BelritoApplication.instance.onCheckoutMissing();
                        actionCallback3.onResult(false);
                    } else {
                        // The global checkout is replaced before onResult(true), so the callback
                        // can read it straight away.
                        BelritoApplication.instance.checkout = (com.shopify.buy3.b_2.b1_2) ((com.shopify.buy3.b_2.l8_2) apiSuccess3.response.data).q();
                        actionCallback3.onResult(true);
                    }
                } else {
                    ErrorLogger.logError(queryBuilder3, apiResult3, "Shopify", "getCheckoutById", null);
                    BelritoApplication.instance.onCheckoutMissing();
                    actionCallback3.onResult(false);
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                final ActionCallback callback = this.callback;
                final com.shopify.buy3.b_2.m8_2 queryBuilder4 = this.client;
                final graph.ApiResult apiResult4 = (graph.ApiResult) p0;
                // All handling of this result moves to the main thread; the runnable gets the
                // result, the callback and the client, and invoke returns before it runs.
                new Handler(Looper.getMainLooper()).post(new com.facebook.login.b_2(apiResult4, callback, queryBuilder4));
                return kotlin.Unit.INSTANCE;
            case 4:
                com.shopify.buy3.b_2.m8_2 queryBuilder5 = this.client;
                ActionCallback actionCallback4 = this.callback;
                graph.ApiResult apiResult5 = (graph.ApiResult) p0;
                if (apiResult5 instanceof graph.ApiResult.ApiSuccess) {
                    try {
                        graph.ApiResult.ApiSuccess apiSuccess4 = (graph.ApiResult.ApiSuccess) apiResult5;
                        if (apiSuccess4.response.hasErrors) {
                            ErrorLogger.logError(queryBuilder5, apiResult5, "Shopify", "getCustomerOrders", null);
                            actionCallback4.onResult(false, ((graphql.GraphError) ((graph.ApiResult.ApiSuccess) apiResult5).response.errors.get(0)).message);
                        } else {
                            // The orders value is cast and forwarded without a null check, so
                            // whatever e("orders") yields is reported as success.
                            actionCallback4.onResult(true, (com.shopify.buy3.b_2.u6_2) ((com.shopify.buy3.b_2.l8_2) apiSuccess4.response.data).o().e("orders"));
                        }
                    } catch (Exception e) {
                        ErrorLogger.logError(queryBuilder5, apiResult5, "Shopify", "getCustomerOrders", null);
                        actionCallback4.onResult(false);
                    }
                } else {
                    ErrorLogger.logError(queryBuilder5, apiResult5, "Shopify", "getCustomerOrders", null);
                    actionCallback4.onResult(false, ((graph.ApiResult.FailureResult) apiResult5).error.getMessage());
                }
                return kotlin.Unit.INSTANCE;
            case 5:
                com.shopify.buy3.b_2.m8_2 queryBuilder6 = this.client;
                ActionCallback actionCallback5 = this.callback;
                graph.ApiResult apiResult6 = (graph.ApiResult) p0;
                if (apiResult6 instanceof graph.ApiResult.ApiSuccess) {
                    try {
                        graph.ApiResult.ApiSuccess apiSuccess5 = (graph.ApiResult.ApiSuccess) apiResult6;
                        if (apiSuccess5.response.hasErrors) {
                            ErrorLogger.logError(queryBuilder6, apiResult6, "Shopify", "getShippingCountries", null);
                            actionCallback5.onResult(false, ((graphql.GraphError) ((graph.ApiResult.ApiSuccess) apiResult6).response.errors.get(0)).message);
                        } else {
                            // The success payload is the whole value stored under "shop"; no
                            // countries are picked out of it in this branch.
                            actionCallback5.onResult(true, (com.shopify.buy3.b_2.l9_2) ((com.shopify.buy3.b_2.l8_2) apiSuccess5.response.data).e("shop"));
                        }
                    } catch (Exception e) {
                        ErrorLogger.logError(queryBuilder6, apiResult6, "Shopify", "getShippingCountries", null);
                        actionCallback5.onResult(false);
                    }
                } else {
                    ErrorLogger.logError(queryBuilder6, apiResult6, "Shopify", "getShippingCountries", null);
                    actionCallback5.onResult(false, ((graph.ApiResult.FailureResult) apiResult6).error.getMessage());
                }
                return kotlin.Unit.INSTANCE;
            default:
                com.shopify.buy3.b_2.m8_2 queryBuilder7 = this.client;
                ActionCallback actionCallback6 = this.callback;
                graph.ApiResult apiResult7 = (graph.ApiResult) p0;
                if (apiResult7 instanceof graph.ApiResult.ApiSuccess) {
                    try {
                        graph.ApiResult.ApiSuccess apiSuccess6 = (graph.ApiResult.ApiSuccess) apiResult7;
                        if (apiSuccess6.response.hasErrors) {
                            ErrorLogger.logError(queryBuilder7, apiResult7, "Shopify", "getCustomerAddresses", null);
                            actionCallback6.onResult(false, ((graphql.GraphError) ((graph.ApiResult.ApiSuccess) apiResult7).response.errors.get(0)).message);
                        } else {
                            // Each edge's node is collected in order; a connection with zero edges
                            // still succeeds with an empty list, while a null connection is logged
                            // and reported as failure with a null address.
                            com.shopify.buy3.b_2.l5_2 addressConnection = (com.shopify.buy3.b_2.l5_2) ((com.shopify.buy3.b_2.l8_2) apiSuccess6.response.data).o().e("addresses");
                            ArrayList arrayList = new ArrayList();
                            if (addressConnection != null) {
                                for (com.shopify.buy3.b_2.m5_2 edge : addressConnection.n()) {
                                    arrayList.add((com.shopify.buy3.b_2.k5_2) edge.e("node"));
                                }
                                actionCallback6.onResult(true, (Object) arrayList);
                            } else {
                                ErrorLogger.logError(queryBuilder7, apiResult7, "Shopify", "getCustomerAddresses", null);
                                actionCallback6.onResult(false, (com.shopify.buy3.b_2.k5_2) null);
                            }
                        }
                    } catch (Exception e) {
                        ErrorLogger.logError(queryBuilder7, apiResult7, "Shopify", "getCustomerAddresses", null);
                        actionCallback6.onResult(false);
                    }
                } else {
                    ErrorLogger.logError(queryBuilder7, apiResult7, "Shopify", "getCustomerAddresses", null);
                    actionCallback6.onResult(false, ((graph.ApiResult.FailureResult) apiResult7).error.getMessage());
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}

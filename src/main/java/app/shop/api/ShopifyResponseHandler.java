/*
 * Applies one of two result handlers to a GraphQL result, chosen by which constructor was used:
 * the query constructor sets type 0 and the CheckoutWebViewClient constructor sets type 1. Type 0
 * saves the returned customer's id and four fields through AppUtils.saveCustomerInfo, or logs the
 * query and result when no customer came back. Type 1 reports a fetched checkout to analytics when
 * the response is error-free and carries one. It then refreshes the web view's cart whatever the
 * result. Both branches return Unit, as Function1 requires.
 */
package app.shop.api;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AnalyticsUtils;
import com.belrito.base.util.AppUtils;

import app.alerts.CheckoutWebViewClient;
import kotlin.jvm.functions.Function1;
import graph.ApiResult;
import graphql.GraphResponse;
import graph.ResponseData;
import kotlin.Unit;

public final class ShopifyResponseHandler implements Function1 {
    public final Object payload;
    public final int handlerType;

    @Override
    public final Object invoke(Object source) {
        // Only the constructors set handlerType, to 0 or 1, and every value other than 0 takes the
        // default branch.
        switch (handlerType) {
            case 0:
                com.shopify.buy3.b_2.m8_2 query = (com.shopify.buy3.b_2.m8_2) payload;
                ApiResult result = (ApiResult) source;
                if(result instanceof ApiResult.ApiSuccess) {
                    GraphResponse data = ((ApiResult.ApiSuccess)result).response.data;
                    // hasErrors is not consulted in this branch. A response with errors is still
                    // saved if it carries a customer.
                    if(data != null &&
                            ((com.shopify.buy3.b_2.l8_2) data).o() != null) {
                        com.shopify.buy3.b_2.a3_2 customer = ((com.shopify.buy3.b_2.l8_2)((ApiResult.ApiSuccess)result).response.data).o();
                        AppUtils.saveCustomerInfo(customer.getId().value,
                                customer.o(),
                                customer.p(),
                                customer.n(),
                                customer.q());
                    } else {
                        ErrorLogger.logError(query, result, "Shopify", "getAndUpdateCustomerInfo", null);
                    }
                } else {
                    ErrorLogger.logError(query, result, "Shopify", "getAndUpdateCustomerInfo", null);
                }

                return Unit.INSTANCE;
            default:
                CheckoutWebViewClient checkoutWebViewClient = (CheckoutWebViewClient) this.payload;
                ApiResult apiResult = (ApiResult) source;
                int i = CheckoutWebViewClient.STATE_IDLE;
                if(apiResult instanceof ApiResult.ApiSuccess) {
                    ResponseData response = ((ApiResult.ApiSuccess)apiResult).response;
                    if (!response.hasErrors) {
                        GraphResponse responseData = response.data;
                        if(responseData != null &&
                                ((com.shopify.buy3.b_2.l8_2) responseData).q() != null) {
                            com.shopify.buy3.b_2.b1_2 checkout = (com.shopify.buy3.b_2.b1_2) ((com.shopify.buy3.b_2.l8_2)((ApiResult.ApiSuccess)apiResult).response.data).q();

                            // The analytics call gets the application's current checkout first and
                            // the freshly fetched one second.
                            AnalyticsUtils.getInstance().trackCheckout(BelritoApplication.instance.checkout, checkout);
                        }
                    }
                 // The cart is refreshed on both the success and failure paths, so the web view is
                 // updated even when the query fails.
                 checkoutWebViewClient.refreshCart();
                } else {
                 checkoutWebViewClient.refreshCart();
                }

                return Unit.INSTANCE;
        }
    }

    /**
     * The payload is the query, used only in error logs.
     */
    public ShopifyResponseHandler(final com.shopify.buy3.b_2.m8_2 payload) {
        this.handlerType = 0;
        this.payload = payload;
    }

    /**
     * The payload is the web view client whose cart is refreshed.
     */
    public ShopifyResponseHandler(final CheckoutWebViewClient payload) {
        this.handlerType = 1;
        this.payload = payload;
    }

}

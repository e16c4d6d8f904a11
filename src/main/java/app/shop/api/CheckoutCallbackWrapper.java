/*
 * Second step of a login. It checks the token mutation's result in three layers (call failure,
 * GraphQL errors, user errors) and returns after the first one that fires, each time sending false
 * and a message to the ActionCallback. When all checks pass, nothing is sent to the callback here.
 * Instead it builds a CheckoutNodeQuery from the new token and enqueues it with a
 * ProductFetchCallback. That callback gets this result, the new query, the callback, the token
 * string and its expiry, so the final answer comes from there.
 */
package app.shop.api;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;

import java.util.List;

import org.joda.time.DateTime;

import graph.ApiResult;
import graphql.GraphError;
import graphql.GraphResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import queries.CheckoutNodeQuery;

/**
 * Handles the customerAccessTokenCreate result of a login. With a token it asks for the customer
 * of that token and hands both results, the token and its expiry to the login completion; GraphQL
 * errors, user errors and failed calls are logged and reported as false with the first message.
 */
public final class CheckoutCallbackWrapper implements Function1 {
    public final int kind;
    public final ActionCallback callback;

    public CheckoutCallbackWrapper(ActionCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o) {
        ApiResult result = (ApiResult) o;
        // Any result that is not an ApiSuccess is cast to FailureResult, and its error message
        // becomes the reported text.
        if (!(result instanceof ApiResult.ApiSuccess)) {
            ErrorLogger.log(null, result, "Shopify", "getCustomerAccessTokenCreate", null);
            callback.onResult(false, ((ApiResult.FailureResult) result).error.getMessage());
            return Unit.INSTANCE;
        }
        try {
            ApiResult.ApiSuccess success = (ApiResult.ApiSuccess) result;
            if (success.response.hasErrors) {
                ErrorLogger.log(null, result, "Shopify", "getCustomerAccessTokenCreate", null);
                // Only the first GraphQL error's message is passed on, even when several come
                // back.
                callback.onResult(false, ((GraphError) success.response.errors.get(0)).message);
                return Unit.INSTANCE;
            }
            GraphResponse payload = (GraphResponse) ((com.shopify.buy3.b_2.m6_2) success.response.data).e("customerAccessTokenCreate");
            List userErrors = (List) payload.e("customerUserErrors");
            // A null or empty customerUserErrors list lets the login go on; otherwise only the
            // first entry's text reaches the callback.
            if (userErrors != null && !userErrors.isEmpty()) {
                ErrorLogger.log(null, result, "Shopify", "getCustomerAccessTokenCreate", null);
                callback.onResult(false, ((com.shopify.buy3.b_2.i2_2) userErrors.get(0)).n());
                return Unit.INSTANCE;
            }
            com.shopify.buy3.b_2.b3_2 token = (com.shopify.buy3.b_2.b3_2) payload.e("customerAccessToken");
            // The token string goes into the follow-up query, and 0 is passed as
            // CheckoutNodeQuery's second argument.
            com.shopify.buy3.b_2.m8_2 query = com.shopify.buy3.b_2.c(AppUtils.getQueryFields(), new CheckoutNodeQuery(token.n(), 0));
            BelritoApplication.instance.getGraphClient().query(query).enqueue(
                    new ProductFetchCallback(result, query, callback, new com.shopify.buy3.b_2.a3_2[1], token.n(), (DateTime) token.e("expiresAt")));
        } catch (Exception e) {
            // An exception while reading the payload, such as a failed cast or a missing payload
            // or token, is logged and reported as false with no message text, unlike the other
            // failure paths.
            ErrorLogger.log(null, result, "Shopify", "getCustomerAccessTokenCreate", null);
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}

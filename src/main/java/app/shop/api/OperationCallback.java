/*
 * One class serves many Storefront mutations, and kind picks which value is handed back. It finds
 * the payload by scanning the data for a GraphResponse field and uses that field's key as the name
 * in logs. It checks three user-error lists, replaces the shared application checkout when one is
 * returned, and then picks the success value from a fixed priority chain.
 */
package app.shop.api;

import com.belrito.BelritoApplication;

import java.util.List;
import java.util.Map;

import graph.ApiResult;
import graphql.GraphError;
import graphql.GraphResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the result of a Storefront mutation for the callback. GraphQL errors, user errors and
 * failed calls are logged under the mutation's name and reported as false with the first message.
 * On success a returned checkout replaces the application's checkout; the callback gets the
 * shipping address of that checkout for kind 6, the customer's default address for kind 1, the
 * deleted address id when one is returned, else the checkout, the customer or the whole payload.
 */
public final class OperationCallback implements Function1 {
    public final int kind;
    public final com.shopify.buy3.b_2.n6_2 mutation;
    public final ActionCallback callback;

    public OperationCallback(com.shopify.buy3.b_2.n6_2 mutation, ActionCallback callback, int kind) {
        this.kind = kind;
        this.mutation = mutation;
        this.callback = callback;
    }

    /**
     * The (callback, mutation) order is the customer sign-up, kind 0.
     */
    public OperationCallback(ActionCallback callback, com.shopify.buy3.b_2.n6_2 mutation) {
        this.kind = 0;
        this.mutation = mutation;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o) {
        ApiResult result = (ApiResult) o;
        // Failures found before the payload scan are logged under the name mutation; after the
        // scan, the root field's key is used instead.
        String name = "mutation";
        if (!(result instanceof ApiResult.ApiSuccess)) {
            ErrorLogger.logError(mutation, result, "Shopify", name, null);
            callback.onResult(false, ((ApiResult.FailureResult) result).error.getMessage());
            return Unit.INSTANCE;
        }
        try {
            ApiResult.ApiSuccess success = (ApiResult.ApiSuccess) result;
            if (success.response.hasErrors) {
                ErrorLogger.logError(mutation, result, "Shopify", name, null);
                callback.onResult(false, ((GraphError) success.response.errors.get(0)).message);
                return Unit.INSTANCE;
            }
            // The mutation has one root field; its payload holds the answer and the user errors.
            GraphResponse payload = null;
            // With no GraphResponse field, payload stays null, so the first e call throws and the
            // catch reports false without a message.
            for (Map.Entry<String, Object> field : ((com.shopify.buy3.b_2.m6_2) success.response.data).values.entrySet()) {
                if (field.getValue() instanceof GraphResponse) {
                    name = field.getKey();
                    payload = (GraphResponse) field.getValue();
                }
            }
            // The first non-empty list in this key order is the one reported. For example, a
            // payload with both checkoutUserErrors and userErrors reports the first checkout
            // error.
            for (String errorsKey : new String[]{"checkoutUserErrors", "customerUserErrors", "userErrors"}) {
                List userErrors = (List) payload.e(errorsKey);
                if (userErrors != null && !userErrors.isEmpty()) {
                    ErrorLogger.logError(mutation, result, "Shopify", name, null);
                    callback.onResult(false, ((com.shopify.buy3.b_2.i2_2) userErrors.get(0)).n());
                    return Unit.INSTANCE;
                }
            }
            com.shopify.buy3.b_2.b1_2 checkout = (com.shopify.buy3.b_2.b1_2) payload.e("checkout");
            GraphResponse customer = (GraphResponse) payload.e("customer");
            if (checkout != null) {
                // The shared checkout is replaced before the callback runs, so code reacting to
                // the callback already sees the new checkout.
                BelritoApplication.instance.checkout = checkout;
            }
            // Order matters here. Kind 6 and kind 1 get their special value only when its object
            // is present; otherwise a deleted address id comes before the checkout, and the
            // checkout before the customer. For example, kind 1 with no customer but a checkout
            // gets the checkout.
            if (kind == 6 && checkout != null) {
                callback.onResult(true, checkout.e("shippingAddress"));
            } else if (kind == 1 && customer != null) {
                callback.onResult(true, customer.e("defaultAddress"));
            } else if (payload.e("deletedCustomerAddressId") != null) {
                callback.onResult(true, payload.e("deletedCustomerAddressId"));
            } else if (checkout != null) {
                callback.onResult(true, checkout);
            } else if (customer != null) {
                callback.onResult(true, customer);
            } else {
                callback.onResult(true, payload);
            }
        } catch (Exception e) {
            // Exceptions from unexpected payload shapes end here. The name logged is whatever the
            // scan found before the failure, or mutation if the scan had not run.
            ErrorLogger.logError(mutation, result, "Shopify", name, null);
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}

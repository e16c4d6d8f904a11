/*
 * Lets the customer query's completion be passed as a Function1. Each invoke builds a new
 * ShopifyResponseHandler for the stored query and returns what that handler returns, so nothing is
 * kept between calls.
 */
package app.shop.api;

import kotlin.jvm.functions.Function1;

/**
 * Result of the customer query: the customer query handler (ShopifyResponseHandler type 0) saves
 * the signed-in customer's id, names, e-mail and phone; a failed query is logged.
 */
public final class CustomerQueryCallback implements Function1 {
    public final com.shopify.buy3.b_2.m8_2 query;

    public CustomerQueryCallback(com.shopify.buy3.b_2.m8_2 query) {
        this.query = query;
    }

    @Override
    public Object invoke(Object value) {
        return new ShopifyResponseHandler(query).invoke(value);
    }
}

/*
 * Writes a product query by handing the stored product id to a NodeFields writer.
 */
package app.sdk;

import app.shop.api.NodeFields;
import graphql.GiftCardRequest;

/**
 * Writes the query for the product with the given id: the node of that id as a Product, with the
 * app's product fields.
 */
public final class IdQueryDefinition implements com.shopify.buy3.b_2.n8_2 {

    public final String productId;
    public final int kind;

    public IdQueryDefinition(String productId, int kind) {
        this.productId = productId;
        this.kind = kind;
    }

    @Override
    public void k(com.shopify.buy3.b_2.m8_2 query) {
        // A new NodeFields writer is built on every call. It wraps the id in a GiftCardRequest and
        // writes into the same query it was given.
        new NodeFields(new GiftCardRequest(this.productId), 1).k(query);
    }
}

/*
 * Stateless singleton given to a lookup of nodes by id. Each call to f adds a new ProductFields
 * selection to the query it receives, so every node asks for the same product fields.
 */
package app.showcase;

import app.shop.api.ProductFields;

import com.shopify.buy3.b_2;

/**
 * The selection asked of each node in a lookup of products by their ids: the product fields.
 */
public final class SingleNodesDefinition implements b_2.r6_2 {
    public static final SingleNodesDefinition INSTANCE = new SingleNodesDefinition();

    private SingleNodesDefinition() {
    }

    @Override
    public void f(b_2.q6_2 query) {
        query.e(new ProductFields());
    }
}

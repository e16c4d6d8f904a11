/*
 * Three shared instances, n, o and p, built with kinds 0, 1 and 2; each is used through one
 * interface. onResult ignores its arguments. f appends a Payment selection to a node's
 * StringBuilder, and a appends a product connection's selection to the connection's StringBuilder.
 */
package androidx.constraintlayout.core.state;

import app.shop.api.ActionCallback;
import app.shop.api.ProductFields;

/**
 * The app's merged lambda: n is the callback of a session refresh whose result needs no
 * follow-up, o writes a node as a Payment (its readiness and error message), and p writes a
 * product connection (page info, and each edge's cursor and product).
 */
public final class b_2 implements ActionCallback, com.shopify.buy3.b_2.r6_2,
        com.shopify.buy3.b_2.ProductConnectionQueryDefinition {
    public static final b_2 n = new b_2(0);
    public static final b_2 o = new b_2(1);
    public static final b_2 p = new b_2(2);

    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success, Object... result) {
    }

    @Override
    public void f(com.shopify.buy3.b_2.q6_2 node) {
        node.c("Payment");
        // The l7_2 is built on node.a, the same StringBuilder that the closing brace below is
        // appended to.
        com.shopify.buy3.b_2.l7_2 payment = new com.shopify.buy3.b_2.l7_2(node.a);
        payment.b("ready");
        payment.b("errorMessage");
        // Closes the Payment fragment.
        node.a.append('}');
    }

    @Override
    public void a(com.shopify.buy3.b_2.ProductConnectionQuery connection) {
        StringBuilder builder = connection.a;
        // With the helpers expanded, the text gains
        // pageInfo{hasNextPage,hasPreviousPage},edges{cursor,node{, then the product fields, then
        // }}.
        p_2.a(builder, "pageInfo", '{', "hasNextPage", ',');
        builder.append("hasPreviousPage");
        builder.append('}');
        builder.append(',');
        builder.append("edges");
        n_2.a(builder, '{', "cursor", ',', "node");
        builder.append('{');
        // The c8_2 is built on the same builder, so whatever ProductFields appends lands between
        // node{ and the two closing braces.
        new ProductFields().a(new com.shopify.buy3.b_2.c8_2(builder));
        // Closes the product node and the edges selection.
        builder.append('}').append('}');
    }
}

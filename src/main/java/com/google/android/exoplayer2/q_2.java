/*
 * Writes a node query for the current checkout into the shared query buffer and closes both braces
 * it opens.
 */
package com.google.android.exoplayer2;

import com.belrito.BelritoApplication;

import app.data.CustomerHandler;
import graphql.CustomerWriter;

/**
 * The app's merged lambda: j writes the query for the current checkout as a node, with its
 * applied gift cards, discount applications and available shipping rates.
 */
public final class q_2 implements com.shopify.buy3.b_2.n8_2 {
    public static final q_2 j = new q_2();

    @Override
    public void k(com.shopify.buy3.b_2.m8_2 query) {
        // The checkout id is read when the query is written, so it is the current checkout's.
        String checkoutId = BelritoApplication.instance.checkout.getId().id;
        // The argument is appended straight to the buffer after the field name, giving node(id:
        // followed by the checkout id as written by appendQuoted and a closing bracket.
        query.b("node");
        query.a.append("(id:");
        CustomerWriter.appendQuoted(query.a, checkoutId);
        query.a.append(')');
        query.a.append('{');
        new com.shopify.buy3.b_2.q6_2(query.a).c("Checkout");
        CustomerHandler.TYPE_2.b(new com.shopify.buy3.b_2.e2_2(query.a));
        // Closes the Checkout fragment, then the node.
        query.a.append('}');
        query.a.append('}');
    }
}

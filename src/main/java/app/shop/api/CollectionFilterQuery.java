/*
 * Writes a Collection field with its paging and sort arguments into a shared query text buffer. f
 * passes "Collection" to product.c, has a copy of this object write the arguments through a new
 * m2_2 on the same buffer product.a, then appends '}'. a writes each argument as a name followed
 * by its value.
 */
package app.shop.api;

import graphql.CustomerWriter;

public final class CollectionFilterQuery implements com.shopify.buy3.b_2.r6_2, com.shopify.buy3.b_2.m2_2.b_3 {
    public final int first;
    public final String cursor;
    public final boolean reverse;
    public final com.shopify.buy3.b_2.s7_2 sortKey;

    @Override public void f(com.shopify.buy3.b_2.q6_2 product) {
        final int first = this.first;
        final String cursor = this.cursor;
        final boolean reverse = this.reverse;
        final com.shopify.buy3.b_2.s7_2 sortKey = this.sortKey;

        product.c("Collection");
        // The copy carries the same four values, so the arguments written match this instance.
        new com.shopify.buy3.b_2.m2_2(product.a).d(new CollectionFilterQuery(first, cursor, reverse, sortKey, 2), androidx.constraintlayout.core.state.a_2.m);
        product.a.append('}');
    }

    @Override public void a(com.shopify.buy3.b_2.m2_2.a_2 collections) {
        final int first = this.first;
        final String cursor = this.cursor;
        final boolean reverse = this.reverse;
        final com.shopify.buy3.b_2.s7_2 sortKey = this.sortKey;

        // Boxed primitives are never null, so "first" and "reverse" are always written
        Integer firstValue = first;
        if (firstValue != null) {
            collections.a("first");
            collections.this$0.a.append(firstValue);
        }


        // Example: first 20, cursor null, reverse false and sortKey null write only first 20 and
        // reverse false; a non-null cursor is written quoted under after.
        if (cursor != null) {
            collections.a("after");
            CustomerWriter.appendQuoted(collections.this$0.a, cursor);
        }

        Boolean reverseValue = reverse;
        if (reverseValue != null) {
            collections.a("reverse");
            collections.this$0.a.append(reverseValue);
        }

        if (sortKey != null) {
            collections.a("sortKey");
            // The sort key is written through toString, without quotes.
            collections.this$0.a.append(sortKey.toString());
        }
    }

    public CollectionFilterQuery(int first, String cursor, boolean reverse, com.shopify.buy3.b_2.s7_2 sortKey, int type) {
        if (type != 1) {
            this.first = first;
            this.cursor = cursor;
            this.reverse = reverse;
            this.sortKey = sortKey;
            return;
        }
        this.first = first;
        this.cursor = cursor;
        this.reverse = reverse;
        this.sortKey = sortKey;
    }
}

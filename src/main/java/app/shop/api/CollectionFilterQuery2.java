/*
 * Writes collection query arguments into a shared builder: the page size as first, the cursor as
 * after, and the search config's reverse flag and sort key. The two argument writers, a and b,
 * write the same values. They differ in the order of the arguments and in which sort key type they
 * cast the config's sortKey to. f and k each build a new CollectionFilterQuery2 from the same
 * cursor and config and hand it to a nested query. That way the instance supplies both a selection
 * and its own arguments.
 */
package app.shop.api;

import com.belrito.base.util.AppUtils;

public final class CollectionFilterQuery2 implements com.shopify.buy3.b_2.n8_2, com.shopify.buy3.b_2.m8_2.b_3, com.shopify.buy3.b_2.r6_2,
        com.shopify.buy3.b_2.m2_2.b_3 {
    public final String endCursor;
    public final model.SearchConfig sortKey;

    /**
     * Keeps the cursor and config. The parameter order (cursor first) is what tells this
     * constructor apart from the one below.
     */
    public CollectionFilterQuery2(String endCursor, model.SearchConfig sortKey, int mode) {
        if (mode != 3) {
            this.endCursor = endCursor;
            this.sortKey = sortKey;
            return;
        }
        this.endCursor = endCursor;
        this.sortKey = sortKey;
    }

    public CollectionFilterQuery2(model.SearchConfig sortKey, String endCursor, int mode) {
        this.sortKey = sortKey;
        this.endCursor = endCursor;
    }

    /**
     * Writes the arguments in the order first, after, reverse, sortKey. Each one is written only
     * when it is non-null, so a null cursor leaves out after entirely.
     */
    @Override
    public void a(com.shopify.buy3.b_2.m2_2.a_2 collectionArgumentsBuilder) {
        String id = this.endCursor;
        model.SearchConfig searchConfig = this.sortKey;
        // The page size comes from AppUtils; when it is null, no first argument is written.
        Integer numimageDownloaderSize = AppUtils.getPageSize();
        if (numimageDownloaderSize != null) {
            collectionArgumentsBuilder.a("first");
            collectionArgumentsBuilder.this$0.a.append(numimageDownloaderSize);
        }
        if (id != null) {
            collectionArgumentsBuilder.a("after");
            // The cursor is written through appendQuoted because it is a string value, while the
            // other values are appended bare.
            graphql.CustomerWriter.appendQuoted(collectionArgumentsBuilder.this$0.a, id);
        }
        // searchConfig is dereferenced without a check, so a null config throws
        // NullPointerException here.
        Boolean reverse = searchConfig.reverse;
        if (reverse != null) {
            collectionArgumentsBuilder.a("reverse");
            collectionArgumentsBuilder.this$0.a.append(reverse);
        }
        // Here the sort key is cast to s7_2, while b casts the same field to e8_2. A config
        // holding the other type throws ClassCastException.
        com.shopify.buy3.b_2.s7_2 sortKey = (com.shopify.buy3.b_2.s7_2) searchConfig.sortKey;
        if (sortKey != null) {
            collectionArgumentsBuilder.a("sortKey");
            // The sort key is written as its toString, with no quotes.
            collectionArgumentsBuilder.this$0.a.append(sortKey.toString());
        }
    }

    /**
     * Writes the same values as a, but in the order first, sortKey, reverse, after.
     */
    @Override
    public void b(com.shopify.buy3.b_2.m8_2.a_2 argumentsBuilder) {
        model.SearchConfig searchConfig = this.sortKey;
        String str = this.endCursor;
        Integer numimageDownloaderSize = AppUtils.getPageSize();
        if (numimageDownloaderSize != null) {
            argumentsBuilder.a("first");
            argumentsBuilder.this$0.a.append(numimageDownloaderSize);
        }
        com.shopify.buy3.b_2.e8_2 collectionSortKey = (com.shopify.buy3.b_2.e8_2) searchConfig.sortKey;
        if (collectionSortKey != null) {
            argumentsBuilder.a("sortKey");
            argumentsBuilder.this$0.a.append(collectionSortKey.toString());
        }
        Boolean bl = searchConfig.reverse;
        if (bl != null) {
            argumentsBuilder.a("reverse");
            argumentsBuilder.this$0.a.append(bl);
        }
        if (str != null) {
            argumentsBuilder.a("after");
            graphql.CustomerWriter.appendQuoted(argumentsBuilder.this$0.a, str);
        }
    }

    /**
     * Passes "Collection" to the node query's c, then hands a new CollectionFilterQuery2 to an
     * m2_2 over the same builder.
     */
    @Override
    public void f(com.shopify.buy3.b_2.q6_2 productNodeQuery) {
        String id = this.endCursor;
        model.SearchConfig searchConfig = this.sortKey;
        productNodeQuery.c("Collection");
        new com.shopify.buy3.b_2.m2_2(productNodeQuery.a).d(new CollectionFilterQuery2(id, searchConfig, 4), androidx.constraintlayout.core.state.a_2.m);
        // Appends the closing '}' after the nested content has been written to the shared builder.
        productNodeQuery.a.append('}');
    }

    @Override
    public void k(com.shopify.buy3.b_2.m8_2 keyGenerator) {
        model.SearchConfig searchConfig = this.sortKey;
        String parentReferenceId = this.endCursor;
        // Uses the config-first constructor, so g receives a copy with the same cursor and config.
        keyGenerator.g(new CollectionFilterQuery2(searchConfig, parentReferenceId, 1), androidx.constraintlayout.core.state.b_2.p);
    }
}

/*
 * Builds one of two query shapes, chosen by mode. With mode 0, k writes a node lookup in which
 * queryText is the id. With any other mode, k hands a new CollectionQuery to g, and b writes the
 * first, query, sortKey, reverse and after arguments. The config's sort key and reverse flag go
 * into the arguments in both shapes.
 */
package app.shop.api;

import com.belrito.base.util.AppUtils;

public final class CollectionQuery implements com.shopify.buy3.b_2.n8_2, com.shopify.buy3.b_2.m8_2.b_3 {
    // 0 builds a collection node query, any other value a collections query
    public final int mode;
    public final String queryText;
    public final String afterCursor;
    public final model.SearchConfig sortOptions;

    /**
     * This three-argument constructor takes (query, cursor, config) and sets mode to 0.
     */
    public CollectionQuery(String string, String string2, model.SearchConfig searchConfig) {
        mode = 0;
        this.queryText = string;
        this.afterCursor = string2;
        this.sortOptions = searchConfig;
    }

    @Override
    public void b(com.shopify.buy3.b_2.m8_2.a_2 argumentsBuilder) {
        String query = this.queryText;
        model.SearchConfig sortKey = this.sortOptions;
        String defaultValue = this.afterCursor;
        // The page size comes from AppUtils; a null size leaves out first.
        Integer numimageDownloaderSize = AppUtils.getPageSize();
        if (numimageDownloaderSize != null) {
            argumentsBuilder.a("first");
            argumentsBuilder.this$0.a.append(numimageDownloaderSize);
        }
        // The query text is quoted. A null query leaves out the argument, so the search is not
        // filtered by text.
        if (query != null) {
            argumentsBuilder.a("query");
            graphql.CustomerWriter.appendQuoted(argumentsBuilder.this$0.a, query);
        }
        // sortOptions must be non-null. Its sortKey is cast to e8_2, so a config holding another
        // type throws ClassCastException.
        com.shopify.buy3.b_2.e8_2 sortKey2 = (com.shopify.buy3.b_2.e8_2) sortKey.sortKey;
        if (sortKey2 != null) {
            argumentsBuilder.a("sortKey");
            argumentsBuilder.this$0.a.append(sortKey2.toString());
        }
        Boolean reverse = sortKey.reverse;
        if (reverse != null) {
            argumentsBuilder.a("reverse");
            argumentsBuilder.this$0.a.append(reverse);
        }
        if (defaultValue != null) {
            argumentsBuilder.a("after");
            graphql.CustomerWriter.appendQuoted(argumentsBuilder.this$0.a, defaultValue);
        }
    }

    @Override
    public void k(com.shopify.buy3.b_2.m8_2 keyGenerator) {
        switch(mode) {
            // In mode 0, queryText holds the id written into the node header.
            case 0:
                String id = this.queryText;
                String endCursor = this.afterCursor;
                model.SearchConfig sortKey = this.sortOptions;
                keyGenerator.b("node");
                keyGenerator.a.append("(id:");
                graphql.CustomerWriter.appendQuoted(keyGenerator.a, id);
                keyGenerator.a.append(')');
                keyGenerator.a.append('{');
                StringBuilder string = keyGenerator.a;
                new com.shopify.buy3.b_2.q6_2(string).c("Collection");
                // The cursor and sort settings go into the nested CollectionFilterQuery2
                // arguments, while the id stays in the node header.
                new com.shopify.buy3.b_2.m2_2(string).d(new CollectionFilterQuery2(endCursor, sortKey, 4), androidx.constraintlayout.core.state.a_2.m);
                string.append('}');
                keyGenerator.a.append('}');
                return;
        }
        // Every nonzero mode takes this path.
        String query = this.queryText;
        model.SearchConfig sortKey = this.sortOptions;
        String defaultValue = this.afterCursor;
        // The copy is built with mode 2, so its own k would also take the nonzero path. Note the
        // argument order: query, config, cursor.
        keyGenerator.g(new CollectionQuery(query, sortKey, defaultValue, 2), androidx.constraintlayout.core.state.b_2.p);
    }

    /**
     * Unlike the constructor above, this one takes the config before the cursor and sets the mode
     * explicitly.
     */
    public CollectionQuery(String string, model.SearchConfig searchConfig, String string2, int i2) {
        this.mode = i2;
        this.queryText = string;
        this.sortOptions = searchConfig;
        this.afterCursor = string2;
    }
}

/*
 * Builds a node(id:"…") lookup for one collection in the key generator's string builder. It quotes
 * the id and opens a brace after the header. The collection's page size, cursor, reverse flag and
 * sort key are handed to a CollectionFilterQuery, which supplies the nested arguments.
 */
package app.shop.api;

public final class CollectionNode implements com.shopify.buy3.b_2.n8_2 {
    public final String id;
    public final int first;
    public final String endCursor;
    public final boolean reverse;
    public final com.shopify.buy3.b_2.s7_2 sortKey;

    /**
     * first is the page size that is passed on to the nested arguments. endCursor may be null when
     * there is no page to continue from.
     */
    public CollectionNode(String id, int first, String endCursor, boolean reverse, com.shopify.buy3.b_2.s7_2 sortKey) {
        this.id = id;
        this.first = first;
        this.endCursor = endCursor;
        this.reverse = reverse;
        this.sortKey = sortKey;
    }

    @Override
    public final void k(com.shopify.buy3.b_2.m8_2 keyGenerator) {
        String id = this.id;
        int first = this.first;
        String endCursor = this.endCursor;
        boolean reverse = this.reverse;
        com.shopify.buy3.b_2.s7_2 sortKey = this.sortKey;
        keyGenerator.b("node");
        keyGenerator.a.append("(id:");
        // The id goes through appendQuoted so that it is written as a quoted string inside the
        // parentheses.
        graphql.CustomerWriter.appendQuoted(keyGenerator.a, id);
        keyGenerator.a.append(')');
        keyGenerator.a.append('{');
        // string is the same builder as keyGenerator.a, so both closing braces below land in one
        // buffer, one after the other.
        StringBuilder string = keyGenerator.a;
        new com.shopify.buy3.b_2.q6_2(string).c("Collection");
        new com.shopify.buy3.b_2.m2_2(string).d(new CollectionFilterQuery(first, endCursor, reverse, sortKey, 2), androidx.constraintlayout.core.state.a_2.m);
        string.append('}');
        keyGenerator.a.append('}');
    }
}

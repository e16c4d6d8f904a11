/*
 * Writes one page of the collections query into the builder's StringBuilder. Paging works by
 * passing the cursor of the previous page's last edge, and a null cursor asks for the first page.
 */
package app.shop.api;

import graphql.CustomerWriter;

/**
 * The root collections query of one page: 250 collections after the given cursor, with each edge's
 * cursor and the fields the stored categories keep.
 */
public final class CollectionsPageQuery implements com.shopify.buy3.b_2.n8_2 {
    public final String afterCursor;

    public CollectionsPageQuery(String afterCursor) {
        this.afterCursor = afterCursor;
    }

    @Override
    public void k(com.shopify.buy3.b_2.m8_2 query) {
        query.b("collections");
        StringBuilder builder = query.a;
        builder.append("(first:250");
        // The after argument is added only for a non-null cursor, and the cursor is written
        // through CustomerWriter.appendQuotedString.
        if (afterCursor != null) {
            builder.append(",after:");
            CustomerWriter.appendQuotedString(builder, afterCursor);
        }
        // pageInfo.hasNextPage is the field in the answer that says whether another page follows.
        builder.append("){edges{cursor,node{id,handle,title,description,image{url}}},pageInfo{hasNextPage}}");
    }
}

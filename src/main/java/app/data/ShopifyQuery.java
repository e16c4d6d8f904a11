/*
 * Builds Shopify GraphQL query text and runs SQL cleanup, choosing the work by the kind field and
 * by which interface method the caller invokes. Depending on the caller, str holds a blog cursor,
 * a customer access token, a collection or product handle, or an SQL statement. Query methods
 * append only to the builder of the query they receive and close every brace they open. The blog
 * query passes its cursor to appendArticles through a new instance. The database function runs str
 * and then deletes events that have reached 16 attempts.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import com.belrito.BelritoApplication;

import java.util.HashSet;

import app.shop.api.ProductFields;

/**
 * Shared callback whose behaviour depends on {@code kind}. It builds Shopify queries: a blog's
 * articles after a cursor, a collection (kind 1) or a product (other kinds) by handle, and the
 * association of the current checkout with a customer access token. As a database function it
 * runs the given statement and then deletes events with 16 or more attempts.
 */
public final class ShopifyQuery implements EventStore.Function, com.shopify.buy3.b_2.o6_2, com.shopify.buy3.b_2.n8_2, com.shopify.buy3.b_2.r6_2 {
    public final String str;
    public final int kind;

    /**
     * Both branches store str the same way; kind matters only later, in k.
     */
    public ShopifyQuery(String str, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.str = str;
                break;
            default:
                this.str = str;
                break;
        }
    }

    // Appends the first 10 articles, newest first, optionally after the given cursor
    public void appendArticles(com.shopify.buy3.b_2.s_2 query) {
        // A null cursor leaves out the after argument, so the first page is fetched; passing a
        // cursor taken from the returned edges asks for the articles after it.
        String nextCursor = str;
        query.startField("articles");
        // The arguments writer shares query.builder; its empty flag is false once an argument has
        // been added, which is what lets the closing parenthesis be appended below.
        graphql.Arguments arguments = query.new a_2(query.builder);
        Integer first = 10;
        if (first != null) {
            arguments.addArgument("first");
            query.builder.append(first);
        }

        com.shopify.buy3.b_2.k_2 sortKey = com.shopify.buy3.b_2.k_2.PUBLISHED_AT;
        if (sortKey != null) {
            arguments.addArgument("sortKey");
            query.builder.append(sortKey.toString());
        }

        Boolean reverse = true;
        if (reverse != null) {
            arguments.addArgument("reverse");
            query.builder.append(reverse);
        }

        if (nextCursor != null) {
            arguments.addArgument("after");
            graphql.CustomerWriter.appendQuotedString(query.builder, nextCursor);
        }

        if (!arguments.empty) {
            arguments.builder.append(')');
        }

        query.builder.append('{');
        StringBuilder builder = query.builder;
        // hasNextPage and hasPreviousPage let the caller decide whether to ask for another page.
        androidx.constraintlayout.core.state.p_2.a(builder, "pageInfo", '{', "hasNextPage", ',');
        builder.append("hasPreviousPage");
        builder.append('}');
        builder.append(',');
        builder.append("edges");
        androidx.constraintlayout.core.state.n_2.a(builder, '{', "cursor", ',', "node");
        builder.append('{');
        graphql.CustomerWriter<com.shopify.buy3.b_2.j_2> article = new com.shopify.buy3.b_2.j_2(builder);
        article.startField("authorV2");
        builder.append('{');
        builder.append("name");
        builder.append('}');
        article.startField("contentHtml");
        article.startField("title");
        article.startField("tags");
        article.startField("onlineStoreUrl");
        article.startField("image");
        builder.append('{');
        com.shopify.buy3.b_2.a5_2 image = new com.shopify.buy3.b_2.a5_2(builder);
        image.d();
        image.startField("id");
        // These braces close image, node and edges, and the next line closes articles.
        builder.append('}').append('}').append('}');

        query.builder.append('}');
    }

    @Override
    public Object apply(Object db) {

        String statement = this.str;

        SQLiteDatabase database = (SQLiteDatabase) db;

        // str is run as given, so it must be one complete SQL statement; invalid SQL makes
        // compileStatement throw, and then the delete does not run.
        database.compileStatement(statement).execute();
        // Rows with num_attempts of 16 or more are removed, so a row at 16 is deleted and one at
        // 15 is kept.
        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();

        return null;
    }

    @Override
    public void f(com.shopify.buy3.b_2.q6_2 query) {
        String nextCursor = str;
        // The value 7 only sets kind on the new instance; appendArticles reads only str.
        ShopifyQuery articles = new ShopifyQuery(nextCursor, 7);

        query.c("Blog");
        articles.appendArticles(new com.shopify.buy3.b_2.s_2(query.builder));
        // This brace closes the Blog selection that surrounds the articles.
        query.builder.append('}');

    }

    @Override
    public void i(com.shopify.buy3.b_2.n6_2 query) {
        String accessToken = str;

        // Expects BelritoApplication.instance.checkout to be set before this runs, because the
        // mutation needs the checkout id.
        graphql.GiftCardRequest checkoutId = BelritoApplication.instance.checkout.getId();
        query.startField("checkoutCustomerAssociateV2");
        StringBuilder builder = query.builder;
        builder.append("(");
        builder.append("checkoutId");
        builder.append(":");
        graphql.CustomerWriter.appendQuotedString(query.builder, checkoutId.value);
        builder.append(",");
        builder.append("customerAccessToken");
        builder.append(":");
        graphql.CustomerWriter.appendQuotedString(query.builder, accessToken.toString());
        builder.append(")");
        builder.append('{');
        androidx.core.view.b_2.a(builder, "checkout", '{').b(new com.shopify.buy3.b_2.e2_2(builder));
        builder.append('}');
        builder.append('}');
    }

    @Override
    public void k(com.shopify.buy3.b_2.m8_2 query) {
        // Kind 1 selects a collection by handle; every other kind selects a product by handle.
        switch (kind) {
            case 1: {
                String handle = str;
                query.startField("collection");
                StringBuilder builder = query.builder;
                // noArguments starts at 1, so a null handle writes collection with no parentheses
                // at all.
                int noArguments = 1;
                HashSet arguments = new HashSet<>();
                if (handle != null) {
                    if (!arguments.add("handle")) {
                        throw new RuntimeException("Already specified argument handle");
                    }

                    androidx.constraintlayout.core.state.m_2.a(builder, '(', "handle", ':');
                    graphql.CustomerWriter.appendQuotedString(query.builder, handle);
                    noArguments = 0;
                }

                if (noArguments == 0) {
                    builder.append(')');
                }

                query.builder.append('{');
                StringBuilder collectionBuilder;
                graphql.CustomerWriter<com.shopify.buy3.b_2.m2_2> collection = new com.shopify.buy3.b_2.m2_2(collectionBuilder = query.builder);
                collection.startField("handle");
                collection.startField("title");
                collection.startField("image");
                collectionBuilder.append('{');
                com.shopify.buy3.b_2.a5_2 image = new com.shopify.buy3.b_2.a5_2(collectionBuilder);
                image.d();
                image.startField("id");
                collectionBuilder.append('}');
                query.builder.append('}');
                return;
            }
            default: {
                String handle = this.str;
                // The product's fields are chosen by the ProductFields instance passed to query.d
                // together with the handle.
                query.d(handle, new ProductFields());
                return;
            }
        }

    }
}

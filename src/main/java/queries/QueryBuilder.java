/*
 * Builds the metaobject part of a query. It passes "metaobject" to query.b, then appends to
 * query.a the id as a quoted argument and a braced, comma-separated list of fields. Everything
 * goes into one buffer in call order.
 */
package queries;

import graphql.CustomerWriter;

/**
 * Writes the query for the metaobject with the given id: its id, type, handle and the key and value
 * of each of its fields.
 */
public final class QueryBuilder implements com.shopify.buy3.b_2.n8_2 {

    public final String metaobjectId;
    public final int kind;

    public QueryBuilder(String metaobjectId, int kind) {
        this.metaobjectId = metaobjectId;
        this.kind = kind;
    }

    @Override
    public void k(com.shopify.buy3.b_2.m8_2 query) {
        query.b("metaobject");
        query.a.append("(id:");
        CustomerWriter.appendQuoted(query.a, this.metaobjectId);
        query.a.append(')');
        query.a.append('{');
        // metaobject is the same StringBuilder as query.a, not a copy, so each append goes
        // straight into the query text.
        StringBuilder metaobject = query.a;
        // The order gives id,type,handle,fields in the text. There is no comma after fields,
        // because its own selection follows directly.
        metaobject.append("id");
        metaobject.append(',');
        metaobject.append("type");
        metaobject.append(',');
        metaobject.append("handle");
        metaobject.append(',');
        metaobject.append("fields");
        androidx.constraintlayout.core.state.n_2.a(metaobject, '{', "key", ',', "value");
        // Closes the fields selection; the next append closes the metaobject.
        metaobject.append('}');
        query.a.append('}');
    }
}

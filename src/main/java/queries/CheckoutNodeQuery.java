/*
 * Builds the customer part of a query. It passes "customer" to query.b, then appends to query.a,
 * the shared StringBuilder, the access token as a quoted argument and a braced selection. What
 * goes inside the braces depends on kind.
 */
package queries;

import graphql.CustomerWriter;

/**
 * Writes the customer query of the customer whose access token is given. Kind 8 asks for the
 * default and saved addresses, any other kind for the customer's own fields (name, email, id and
 * phone).
 */
public final class CheckoutNodeQuery implements com.shopify.buy3.b_2.n8_2 {

    public final String accessToken;
    public final int kind;

    public CheckoutNodeQuery(String accessToken, int kind) {
        this.accessToken = accessToken;
        this.kind = kind;
    }

    @Override
    public void k(com.shopify.buy3.b_2.m8_2 query) {
        String token = this.accessToken;
        query.b("customer");
        query.a.append("(customerAccessToken:");
        // The token goes through CustomerWriter.appendQuoted rather than a raw append, so it lands
        // in the text as a quoted argument value.
        CustomerWriter.appendQuoted(query.a, token);
        query.a.append(')');
        query.a.append('{');
        // The selection writer wraps the same buffer, so what it writes falls between the brace
        // appended above and the one appended at the end.
        com.shopify.buy3.b_2.q3_2 customer = new com.shopify.buy3.b_2.q3_2(query.a);
        // Kind 8 picks the address selection; every other kind, 0 included, gets the default
        // customer fields.
        if (this.kind == 8) {
            app.dispatch2.AddressQueryWriter.MODE_8.j(customer);
        } else {
            app.data.OrderHandler.DEFAULT_KIND.j(customer);
        }
        query.a.append('}');
    }
}

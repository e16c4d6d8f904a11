package queries;

import graphql.CustomerWriter;

/**
 * Writes the customer query of the customer whose access token is given. Kind 8 asks for the saved
 * addresses: every address node with its id and the fields the address screens show. Any other
 * kind asks for the customer's own fields (name, email, id and phone).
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
        CustomerWriter.appendQuoted(query.a, token);
        query.a.append(')');
        query.a.append('{');
        StringBuilder customer = query.a;
        if (this.kind != 8) {
            app.data.OrderHandler.DEFAULT_KIND.j(new com.shopify.buy3.b_2.q3_2(customer));
            query.a.append('}');
            return;
        }
        customer.append("addresses");
        androidx.constraintlayout.core.state.m_2.a(customer, '(', "first", ':');
        customer.append(250);
        customer.append(')');
        customer.append('{');
        customer.append("edges");
        customer.append('{');
        customer.append("node");
        customer.append('{');
        com.shopify.buy3.b_2.o5_2 address = new com.shopify.buy3.b_2.o5_2(customer);
        address.b("id");
        address.d();
        address.b("formattedArea");
        address.b("company");
        address.b("address1");
        address.b("countryCodeV2");
        address.b("address2");
        address.b("city");
        address.b("province");
        address.b("country");
        address.b("firstName");
        address.b("lastName");
        address.b("name");
        address.b("phone");
        address.b("zip");
        // Closes node, edges and addresses; the next append closes customer.
        customer.append('}').append('}').append('}');
        query.a.append('}');
    }
}

/*
 * Appends the text of one of two customer address mutations to the writer handed to i: making an
 * address the customer's default, or deleting it. The constructor picks which one, because both
 * constructors take the same access token and address in swapped order. i then writes the mutation
 * name, its two arguments and the response fields it asks for.
 */
package app.shop.api;

import com.shopify.buy3.b_2.n6_2;
import com.shopify.buy3.b_2.o5_2;
import com.shopify.buy3.b_2.o6_2;
import graphql.CustomerWriter;
import graphql.GiftCardRequest;

public final class AddressMutation
        implements o6_2 {

    public final String accessToken;

    public final GiftCardRequest address;

    /**
     * 0 when built with the token first, 1 when built with the address first; i treats any value
     * other than 0 as a delete.
     */
    public final int kind;

    public AddressMutation(String str, GiftCardRequest giftCardRequest) {
        this.kind = 0;
        accessToken = str;
        address = giftCardRequest;
    }

    public AddressMutation(GiftCardRequest giftCardRequest, String str) {
        this.kind = 1;
        address = giftCardRequest;
        accessToken = str;
    }

    @Override
    public final void i(n6_2 graphWriter) {
        // kind 0 sets the default address, any other kind deletes the address
        switch (this.kind)
        {
            case 0:
            {
                // Both values must be non-null here and in the delete branch: calling toString on
                // the token or reading id from the address throws NullPointerException on null.
                String str = this.accessToken;
                GiftCardRequest giftCardRequest = this.address;
                graphWriter.b("customerDefaultAddressUpdate");
                graphWriter.a.append("(customerAccessToken:");
                CustomerWriter.write(graphWriter.a, str.toString());
                graphWriter.a.append(",addressId:");
                CustomerWriter.write(graphWriter.a, giftCardRequest.id);
                graphWriter.a.append(')');
                graphWriter.a.append('{');
                // out is the same builder as graphWriter.a, and the selection writer below wraps
                // it too, so all three append into one text in call order.
                StringBuilder out = graphWriter.a;
                out.append("customer");
                out.append('{');
                out.append("id");
                out.append(',');
                out.append("defaultAddress");
                out.append('{');
                o5_2 selectionWriter = new o5_2(out);
                selectionWriter.d();
                selectionWriter.b("formattedArea");
                selectionWriter.b("company");
                selectionWriter.b("address1");
                selectionWriter.b("countryCodeV2");
                selectionWriter.b("address2");
                selectionWriter.b("city");
                selectionWriter.b("province");
                selectionWriter.b("country");
                selectionWriter.b("firstName");
                selectionWriter.b("lastName");
                selectionWriter.b("name");
                selectionWriter.b("phone");
                selectionWriter.b("zip");
                // These close defaultAddress and then customer; the brace appended after
                // customerUserErrors closes the selection opened right after the arguments.
                out.append('}');
                out.append('}');
                out.append(',');
                out.append("customerUserErrors");
                out.append('{');
                out.append("code");
                out.append(',');
                out.append("message");
                out.append(',');
                out.append("field");
                out.append('}');
                graphWriter.a.append('}');
                return;
            }
        }
        GiftCardRequest giftCardRequest2 = this.address;
        String str2 = this.accessToken;
        graphWriter.b("customerAddressDelete");
        // Unlike the update, the delete writes the address id before the access token.
        graphWriter.a.append("(id:");
        CustomerWriter.write(graphWriter.a, giftCardRequest2.id);
        graphWriter.a.append(",customerAccessToken:");
        CustomerWriter.write(graphWriter.a, str2.toString());
        graphWriter.a.append(')');
        graphWriter.a.append('{');
        graphWriter.a.append("deletedCustomerAddressId");
        graphWriter.a.append(',');
        graphWriter.a.append("customerUserErrors");
        graphWriter.a.append('{');
        graphWriter.a.append("code");
        graphWriter.a.append(',');
        graphWriter.a.append("field");
        graphWriter.a.append(',');
        graphWriter.a.append("message");
        graphWriter.a.append('}');
        graphWriter.a.append('}');
    }
}

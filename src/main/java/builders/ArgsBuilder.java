/*
 * Implements both the query and the mutation writer interfaces, so one object built with a string
 * and a kind can be passed to either. k always writes the page query and ignores kind, while i
 * switches on kind. Each branch writes the root field, then its arguments with the string quoted
 * through CustomerWriter, then the selection in braces. Everything is appended straight to the
 * builder's StringBuilder a, so the output order is the order of the append calls.
 */
package builders;

import com.belrito.BelritoApplication;

import graphql.CustomerWriter;
import graphql.GiftCardRequest;

/**
 * Writes a Storefront operation around one string; the int selects which one. As a query, kind 1
 * asks for the page with the string as its handle. As a mutation, kind 2 renews the customer access
 * token given as the string, kind 3 applies the string as a discount code to the current checkout,
 * and any other kind (7) asks for a password-recovery mail to the string as an email address.
 */
public final class ArgsBuilder implements com.shopify.buy3.b_2.n8_2, com.shopify.buy3.b_2.o6_2 {

    public final String value;
    public final int kind;

    public ArgsBuilder(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void k(com.shopify.buy3.b_2.m8_2 query) {
        // For example, handle about gives page(handle: followed by the quoted about and then
        // ){id,handle,title,body,bodySummary,onlineStoreUrl}.
        String handle = this.value;
        query.b("page");
        query.a.append("(handle:");
        CustomerWriter.appendQuoted(query.a, handle);
        query.a.append(')');
        query.a.append('{');
        StringBuilder page = query.a;
        page.append("id");
        page.append(',');
        page.append("handle");
        page.append(',');
        page.append("title");
        page.append(',');
        page.append("body");
        page.append(',');
        page.append("bodySummary");
        page.append(',');
        page.append("onlineStoreUrl");
        // This brace closes the one opened after the argument list, and dropping either would
        // leave the query unbalanced.
        query.a.append('}');
    }

    @Override
    public void i(com.shopify.buy3.b_2.n6_2 query) {
        // Each case appends its own closing braces and returns, so no case falls through into the
        // next.
        switch (this.kind) {
            case 2: {
                String accessToken = this.value;
                query.b("customerAccessTokenRenew");
                query.a.append("(customerAccessToken:");
                CustomerWriter.appendQuoted(query.a, accessToken);
                query.a.append(')');
                query.a.append('{');
                StringBuilder payload = query.a;
                payload.append("customerAccessToken");
                payload.append('{');
                payload.append("accessToken");
                payload.append(',');
                payload.append("expiresAt");
                payload.append('}');
                payload.append(',');
                payload.append("userErrors");
                androidx.constraintlayout.core.state.n_2.a(payload, '{', "field", ',', "message");
                payload.append('}');
                query.a.append('}');
                return;
            }
            case 3: {
                String discountCode = this.value;
                // The checkout id is read when the mutation is written, so it is the current one.
                GiftCardRequest checkoutId = BelritoApplication.instance.checkout.getId();
                query.b("checkoutDiscountCodeApplyV2");
                query.a.append("(discountCode:");
                CustomerWriter.appendQuoted(query.a, discountCode);
                query.a.append(",checkoutId:");
                // The checkout id is written as a quoted string argument, the same way as the
                // discount code.
                CustomerWriter.appendQuoted(query.a, checkoutId.id);
                query.a.append(')');
                query.a.append('{');
                StringBuilder payload = query.a;
                androidx.core.view.d_2.a(payload, androidx.core.view.b_2.a(payload, "checkout", '{'), '}', ',', "checkoutUserErrors");
                androidx.constraintlayout.core.state.n_2.a(payload, '{', "code", ',', "field");
                androidx.constraintlayout.core.state.m_2.a(payload, ',', "message", '}');
                query.a.append('}');
                return;
            }
            // Any kind other than 2 or 3, including 1 if it reaches i, writes customerRecover and
            // treats the string as the email address.
            default: {
                String email = this.value;
                query.b("customerRecover");
                query.a.append("(email:");
                CustomerWriter.appendQuoted(query.a, email);
                query.a.append(')');
                query.a.append('{');
                StringBuilder payload = query.a;
                payload.append("customerUserErrors");
                androidx.constraintlayout.core.state.n_2.a(payload, '{', "code", ',', "field");
                androidx.constraintlayout.core.state.m_2.a(payload, ',', "message", '}');
                query.a.append('}');
            }
        }
    }
}

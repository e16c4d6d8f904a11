/*
 * Holds one string and a kind and writes them into Storefront GraphQL text through two entry
 * points: k writes a blog lookup and i writes a mutation. The string always enters the text
 * through CustomerWriter.appendQuoted. For a mutation, kind 2 hands the whole job to ArgsBuilder,
 * and every other kind writes the checkout email update itself.
 */
package androidx.constraintlayout.core.state;

import com.belrito.BelritoApplication;

import builders.ArgsBuilder;
import graphql.CustomerWriter;
import graphql.GiftCardRequest;

/**
 * The app's merged lambda around one string. As a query it asks for the blog with the string as
 * its handle (id and title). As a mutation, kind 2 applies the string as a discount code like
 * ArgsBuilder kind 3, and any other kind (4) sets the string as the email of the current checkout.
 */
public final class h_2 implements com.shopify.buy3.b_2.n8_2, com.shopify.buy3.b_2.o6_2 {
    public final String value;
    public final int kind;

    public h_2(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void k(com.shopify.buy3.b_2.m8_2 query) {
        query.b("blog");
        // After the b call, the appends below give (handle:<quoted value>){id,title}, with o_2
        // supplying id,title between the braces.
        query.a.append("(handle:");
        CustomerWriter.appendQuoted(query.a, this.value);
        query.a.append(')');
        o_2.a(query.a.append('{'), "id", ',', "title");
        query.a.append('}');
    }

    @Override
    public void i(com.shopify.buy3.b_2.n6_2 query) {
        // Kind 2 writes nothing here and lets ArgsBuilder kind 3 produce the whole mutation. Any
        // other number, not just 4, falls through to the email update.
        if (this.kind == 2) {
            new ArgsBuilder(this.value, 3).i(query);
            return;
        }
        // The checkout id is read when the mutation is written, so it is the current one.
        GiftCardRequest checkoutId = BelritoApplication.instance.checkout.getId();
        query.b("checkoutEmailUpdateV2");
        // The arguments come out as (checkoutId:<quoted checkout id>,email:<quoted value>), both
        // passed through appendQuoted.
        query.a.append("(checkoutId:");
        CustomerWriter.appendQuoted(query.a, checkoutId.id);
        query.a.append(",email:");
        CustomerWriter.appendQuoted(query.a, this.value);
        query.a.append(')');
        query.a.append('{');
        StringBuilder payload = query.a;
        // Expanded together with the two lines below and the final brace, the payload reads
        // {checkout{<checkout fields>},checkoutUserErrors{code,field,message}}.
        androidx.core.view.d_2.a(payload, androidx.core.view.b_2.a(payload, "checkout", '{'), '}', ',', "checkoutUserErrors");
        n_2.a(payload, '{', "code", ',', "field");
        m_2.a(payload, ',', "message", '}');
        query.a.append('}');
    }
}

/*
 * Implements several builder and factory callbacks in one class whose type code is fixed at
 * construction; e picks its branch from type, while the query methods append GraphQL selection
 * text directly into the StringBuilder of the passed query object. The helper objects wrap that
 * same buffer, so each method must open and close braces in matching order for the text to stay
 * well formed. Three shared instances are kept as constants with types 2, 4 and 13.
 */
package app.shop.util;

import android.net.Uri;
import android.os.Bundle;

import androidx.constraintlayout.core.state.n_2;

import app.shop.api.ProductFields;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.f_2;
import com.google.android.exoplayer2.u_2;
import com.belrito.BelritoApplication;

import extractors.ExtractorsHelper;
import extractors.UrlParamMatcher;

import graphql.CustomerWriter;
import graphql.GiftCardRequest;

import java.util.Map;

public final class CheckoutOrderQuery implements f_2.a_2, UrlParamMatcher, com.shopify.buy3.b_2.j8_2, com.shopify.buy3.b_2.f2_2, com.shopify.buy3.b_2.r6_2, com.shopify.buy3.b_2.n8_2 {

    public final int type;

    public CheckoutOrderQuery(int type) {
        this.type = type;
    }

    public static final CheckoutOrderQuery trackSelectorFactory = new CheckoutOrderQuery(2);

    public static final CheckoutOrderQuery ordersFactory = new CheckoutOrderQuery(4);

    public static final CheckoutOrderQuery mediaFactory = new CheckoutOrderQuery(13);

    @Override
    public Extractor[] createExtractors() {
        // Builds a fresh extractor array on each call, so callers never share extractor state.
        return new Extractor[] { new com.google.android.exoplayer2.extractor.ts.a_2() };
    }

    @Override
    public f_2 e(Bundle bundle) {
        // Type 1 reads two floats from the bundle under keys "0" and "1" (0 and 1 written in base
        // 36), each defaulting to 1.0 when absent; every other type defers to the bundle-based
        // builder.
        switch (this.type) {
            case 1:
                return new u_2(bundle.getFloat(Integer.toString(0, 36), 1.0F), bundle.getFloat(Integer.toString(1, 36), 1.0F));
            default:
                return new com.google.android.exoplayer2.trackselection.b_2.e_2(bundle, null).a();
        }
    }

    @Override
    public void b(com.shopify.buy3.b_2.e2_2 query) {
        query.b("order");
        query.a.append('{');
        // builder and query.a are the same StringBuilder, so text written through either lands in
        // one place.
        StringBuilder builder = query.a;
        CustomerWriter<com.shopify.buy3.b_2.c7_2> fields = new com.shopify.buy3.b_2.c7_2(builder);
        fields.startField("processedAt");
        fields.startField("orderNumber");
        fields.startField("totalPrice");
        // Sub-selection of totalPrice
        n_2.a(builder, '{', "amount", ',', "currencyCode");
        // The first closing brace ends the totalPrice sub-selection opened by the '{' passed
        // above; the second closes the order selection.
        builder.append('}');
        query.a.append('}');
        query.b("orderStatusUrl");
        query.b("ready");
    }

    @Override
    public void k(com.shopify.buy3.b_2.m8_2 query) {
        // Needs a current checkout on the application instance; its id is written as a quoted
        // string so special characters in it are escaped.
        GiftCardRequest checkoutId = BelritoApplication.instance.checkout.getId();
        query.b("node");
        query.a.append("(id:");
        CustomerWriter.appendQuotedString(query.a, checkoutId.value);
        query.a.append(')');
        // Begin node query
        query.a.append('{');

        StringBuilder builder = query.a;
        new com.shopify.buy3.b_2.q6_2(builder).c("Checkout");
        // Begin order query
        new com.shopify.buy3.b_2.e2_2(builder).b("order");
        builder.append('{');
        CustomerWriter<com.shopify.buy3.b_2.c7_2> fields = new com.shopify.buy3.b_2.c7_2(builder);
        fields.startField("orderNumber");
        fields.startField("name");
        // End order query and the Checkout selection
        builder.append('}').append('}');

        // End node query
        query.a.append('}');
    }

    @Override
    public void f(com.shopify.buy3.b_2.q6_2 builder) {
        ProductFields callback = new ProductFields();
        // Delegates the field selection to a new ProductFields object instead of writing fields
        // here.
        builder.e(callback);
    }

    /**
     * Ignores its own type and passes this factory to the shared helper, together with the URI and
     * map.
     */
    @Override public Extractor[] extractorsFor(Uri uri, Map map) { return ExtractorsHelper.createExtractors(this, uri, map); }
}

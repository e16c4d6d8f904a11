/*
 * Supplies an ExoPlayer Tracks reader, a Volley request filter, a cursor reader and methods that
 * append query text. Method a writes the DiscountCodeApplication and AutomaticDiscountApplication
 * fragments; CustomerHandler.b calls it through ShopQueryHandler.TYPE_2 to fill each discount
 * application node. j writes flat customer fields and k writes the shop's shipping countries. Each
 * of these methods appends to the StringBuilder in its argument's field a.
 */
package app.data;

import android.database.Cursor;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Tracks;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class ShopQueryHandler implements g3.r_2.b_2,
        Bundleable.Creator,
        RequestQueue.RequestFilter,
        com.shopify.buy3.b_2.n8_2,
        com.shopify.buy3.b_2.r3_2,
        com.shopify.buy3.b_2.DiscountApplicationQueryDefinition {

    public static final ShopQueryHandler TYPE_2 = new ShopQueryHandler(2);
    public static final ShopQueryHandler TYPE_3 = new ShopQueryHandler(3);
    public static final ShopQueryHandler TYPE_10 = new ShopQueryHandler(10);

    public final int variant;

    public ShopQueryHandler(int variant) {
        this.variant = variant;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // The list is read from the key "0", which is index 0 written in base 36, the same key
        // scheme that CheckoutHandler.fromBundle uses.
        List groups = w4.b_2.b(Tracks.Group.CREATOR, bundle.getParcelableArrayList(Integer.toString(0, 36)), ImmutableList.of());
        return new Tracks(groups);
    }

    @Override
    public boolean apply(Request request) {
        // Returning true for every request makes this filter match every queued request, for
        // example when passed to RequestQueue.cancelAll.
        return true;
    }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        // A row gives its first column as a Long, and an empty cursor gives 0L, so the result is
        // never null, unlike CustomerHandler.apply.
        if (cursor.moveToNext()) {
            return cursor.getLong(0);
        }
        return 0L;
    }

    public void a(com.shopify.buy3.b_2.f4_2 query) {
        // Writes text identical to ShopFragmentHandler.appendDiscountFields, so either method
        // yields the same discount fields.
        query.c("DiscountCodeApplication");
        StringBuilder stringBuilder = query.a;
        stringBuilder.append("applicable");
        stringBuilder.append(',');
        stringBuilder.append("targetType");
        stringBuilder.append(',');
        stringBuilder.append("targetSelection");
        stringBuilder.append(',');
        stringBuilder.append("allocationMethod");
        stringBuilder.append(',');
        stringBuilder.append("value");
        stringBuilder.append('{');
        // The value block is split by c calls, each closed by the single '}' after its fields. The
        // next '}' closes value, and the '}' on query.a closes the fragment.
        com.shopify.buy3.b_2.q7_2 valueQuery = new com.shopify.buy3.b_2.q7_2(stringBuilder);
        valueQuery.c("PricingPercentageValue");
        stringBuilder.append("percentage");
        stringBuilder.append('}');
        valueQuery.c("MoneyV2");
        stringBuilder.append("currencyCode");
        stringBuilder.append(',');
        stringBuilder.append("amount");
        stringBuilder.append('}');
        stringBuilder.append('}');
        query.a.append('}');
        query.c("AutomaticDiscountApplication");
        StringBuilder stringBuilder2 = query.a;
        stringBuilder2.append("title");
        stringBuilder2.append(',');
        stringBuilder2.append("targetType");
        stringBuilder2.append(',');
        stringBuilder2.append("targetSelection");
        stringBuilder2.append(',');
        stringBuilder2.append("allocationMethod");
        stringBuilder2.append(',');
        stringBuilder2.append("value");
        stringBuilder2.append('{');
        com.shopify.buy3.b_2.q7_2 valueQuery2 = new com.shopify.buy3.b_2.q7_2(stringBuilder2);
        valueQuery2.c("MoneyV2");
        stringBuilder2.append("amount");
        stringBuilder2.append(',');
        stringBuilder2.append("currencyCode");
        stringBuilder2.append('}');
        valueQuery2.c("PricingPercentageValue");
        stringBuilder2.append("percentage");
        stringBuilder2.append('}');
        stringBuilder2.append('}');
        query.a.append('}');
    }

    @Override
    public void j(com.shopify.buy3.b_2.q3_2 customerQuery) {
        // Only flat fields with no nested braces, unlike ShopFragmentHandler.j, which adds
        // defaultAddress.
        customerQuery.b("id");
        customerQuery.b("firstName");
        customerQuery.b("lastName");
        customerQuery.b("phone");
        customerQuery.b("email");
    }

    @Override
    public void k(com.shopify.buy3.b_2.m8_2 rootQuery) {
        rootQuery.b("shop");
        rootQuery.a.append('{');
        // The object is built on rootQuery.a itself, so shipsToCountries lands between the braces
        // opened and closed around it.
        new com.shopify.buy3.b_2.o9_2(rootQuery.a).b("shipsToCountries");
        rootQuery.a.append('}');
    }
}

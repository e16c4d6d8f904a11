/*
 * Groups several callbacks: a predicate that returns false, a Bundle reader that builds an m3.c_2
 * from four optional ints, a cursor reader that returns the first column of the next row, and two
 * methods that append query text. The checkout method b fills each discount application node by
 * calling ShopQueryHandler.TYPE_2.a. The customer method k reads the access token from the default
 * Realm through AppSettings before it writes anything. Both append to the StringBuilder in their
 * argument's field a and close each brace they open.
 */
package app.data;

import android.database.Cursor;
import android.os.Bundle;

import app.alerts.AppSettings;

import com.google.android.exoplayer2.Bundleable;


import java.util.HashSet;
import io.realm.Realm;

public final class CustomerHandler implements g3.r_2.b_2,
        Bundleable.Creator,
        e4.a_2.a_3,
        com.shopify.buy3.b_2.n8_2,
        com.shopify.buy3.b_2.f2_2 {

    public static final CustomerHandler TYPE_2 = new CustomerHandler(2);
    public static final CustomerHandler TYPE_3 = new CustomerHandler(3);
    public static final CustomerHandler TYPE_6 = new CustomerHandler(6);
    public static final CustomerHandler TYPE_11 = new CustomerHandler(11);

    public final int variant;

    public CustomerHandler(int variant) {
        this.variant = variant;
    }

    @Override
    public boolean a(int version, int id0, int id1, int id2, int id3) {
        // Returns false for every combination of arguments.
        return false;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // containsKey is checked first so that a missing third or fourth key gives 1 instead of
        // getInt's 0, while the first two give 0. For example, a bundle holding only the key b(2)
        // with the value 5 yields the ints 0, 0, 5 and 1.
        int firstValue = bundle.containsKey(m3.c_2.b(0)) ? bundle.getInt(m3.c_2.b(0)) : 0;
        return new m3.c_2(firstValue, bundle.containsKey(m3.c_2.b(1)) ? bundle.getInt(m3.c_2.b(1)) : 0, bundle.containsKey(m3.c_2.b(2)) ? bundle.getInt(m3.c_2.b(2)) : 1, bundle.containsKey(m3.c_2.b(3)) ? bundle.getInt(m3.c_2.b(3)) : 1, null);
    }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        // Moves one row ahead and returns its first column as a boxed Long. An empty cursor gives
        // null, where ShopQueryHandler.apply gives 0L.
        return !cursor.moveToNext() ? null : cursor.getLong(0);
    }

    @Override
    public void b(com.shopify.buy3.b_2.e2_2 appliedGiftCardWriter) {
        appliedGiftCardWriter.b("appliedGiftCards");
        // Each '{' appended after a b call here is closed before the next b call, so balance,
        // amountUsed and presentmentAmountUsed each get their own {amount,currencyCode} block.
        appliedGiftCardWriter.a.append('{');
        StringBuilder stringBuilder = appliedGiftCardWriter.a;
        com.shopify.buy3.b_2.d_2 giftCardQuery = new com.shopify.buy3.b_2.d_2(stringBuilder);
        giftCardQuery.b("balance");
        stringBuilder.append('{');
        stringBuilder.append("amount");
        stringBuilder.append(',');
        stringBuilder.append("currencyCode");
        stringBuilder.append('}');
        giftCardQuery.b("amountUsed");
        stringBuilder.append('{');
        stringBuilder.append("amount");
        stringBuilder.append(',');
        stringBuilder.append("currencyCode");
        stringBuilder.append('}');
        giftCardQuery.b("lastCharacters");
        giftCardQuery.b("presentmentAmountUsed");
        stringBuilder.append('{');
        stringBuilder.append("amount");
        stringBuilder.append(',');
        stringBuilder.append("currencyCode");
        stringBuilder.append('}');
        appliedGiftCardWriter.a.append('}');
        appliedGiftCardWriter.b("discountApplications");
        StringBuilder sb = appliedGiftCardWriter.a;
        // Records the argument names already written; adding a name twice throws, so no argument
        // can appear twice in one list.
        HashSet<String> hashSet = new HashSet<>();
        // Tracks whether no argument list has been opened yet
        boolean firstArgument = true;
        // With first fixed at 1, the text reads discountApplications(first:1).
        Integer first = 1;
        if (first != null) {
            if (!hashSet.add("first")) {
                throw new RuntimeException("Already specified argument " + "first");
            }
            sb.append('(');
            sb.append("first");
            sb.append(':');
            appliedGiftCardWriter.a.append(first);
            firstArgument = false;
        }
        // The ')' is written only when an argument opened the list, so no stray parenthesis
        // appears when no argument is given.
        if (!firstArgument) {
            sb.append(')');
        }
        appliedGiftCardWriter.a.append('{');
        sb = appliedGiftCardWriter.a;
        sb.append("edges");
        sb.append('{');
        ShopQueryHandler discountApplicationEdgeQueryDefinition = ShopQueryHandler.TYPE_2;
        sb.append("node");
        sb.append('{');
        // ShopQueryHandler.a fills node with the two discount fragments. The two '}' after it
        // close node and edges, and the next '}' closes discountApplications.
        discountApplicationEdgeQueryDefinition.a(new com.shopify.buy3.b_2.f4_2(sb));
        sb.append('}').append('}');
        appliedGiftCardWriter.a.append('}');
        appliedGiftCardWriter.b("availableShippingRates");
        appliedGiftCardWriter.a.append('{');
        // stringBuilder, sb and appliedGiftCardWriter.a are one object, so writing continues in
        // the same text. The shipping-rate fields are raw appends, so every comma and brace in
        // them is placed by hand.
        stringBuilder = appliedGiftCardWriter.a;
        stringBuilder.append("ready");
        stringBuilder.append(',');
        stringBuilder.append("shippingRates");
        stringBuilder.append('{');
        stringBuilder.append("handle");
        stringBuilder.append(',');
        stringBuilder.append("price");
        stringBuilder.append('{');
        stringBuilder.append("currencyCode");
        stringBuilder.append(',');
        stringBuilder.append("amount");
        stringBuilder.append('}');
        stringBuilder.append(',');
        stringBuilder.append("title");
        stringBuilder.append('}');
        appliedGiftCardWriter.a.append('}');
    }

    @Override
    public void k(com.shopify.buy3.b_2.m8_2 rootQuery) {
        // A null token makes str.toString() throw NullPointerException after
        // "(customerAccessToken:" has already been appended.
        String str = AppSettings.load(Realm.getDefaultInstance()).getCustomerAccessToken();
        rootQuery.b("customer");
        StringBuilder stringBuilder = rootQuery.a;
        stringBuilder.append("(customerAccessToken:");
        // The token goes through CustomerWriter.appendQuotedString instead of being appended
        // directly, so it is written in a form suited to a query argument.
        graphql.CustomerWriter.appendQuotedString(stringBuilder, str.toString());
        stringBuilder.append(')');
        stringBuilder.append('{');
        // The five customer fields go inside the '{' just above it and the '}' right after them.
        com.shopify.buy3.b_2.q3_2 customerQuery = new com.shopify.buy3.b_2.q3_2(stringBuilder);
        customerQuery.b("firstName");
        customerQuery.b("lastName");
        customerQuery.b("email");
        customerQuery.b("id");
        customerQuery.b("phone");
        stringBuilder.append('}');
    }
}

/*
 * Holds small callbacks: a Bundle reader that hands off to Tracks.Group.CREATOR, a converter that
 * turns a throwable into a lock-timeout SynchronizationException, a Volley listener that logs the
 * response body, and two methods that append query text. appendDiscountFields writes the same
 * discount fragments as ShopQueryHandler.a. j writes a customer's id and full default address.
 * Both methods append to the StringBuilder in their argument's field a.
 */
package app.data;

import android.os.Bundle;
import android.util.Log;

import com.android.volley.Response;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Tracks;


public final class ShopFragmentHandler implements g3.r_2.b_2,
        Bundleable.Creator,
        Response.Listener,
        com.shopify.buy3.b_2.r3_2 {

    public static final ShopFragmentHandler TYPE_1 = new ShopFragmentHandler(1);
    public static final ShopFragmentHandler TYPE_2 = new ShopFragmentHandler(2);
    public static final ShopFragmentHandler TYPE_8 = new ShopFragmentHandler(8);

    public final int variant;

    public ShopFragmentHandler(int variant) {
        this.variant = variant;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // No keys are read here; the whole bundle goes to the track-group creator.
        return Tracks.Group.CREATOR.fromBundle(bundle);
    }

    @Override
    public Object apply(Object obj) {
        // Always throws, with the argument, which must be a Throwable, kept as the cause.
        throw new SynchronizationException("Timed out while trying to acquire the lock.", (Throwable) obj);
    }

    @Override
    public void onResponse(Object obj) {
        // The listener expects a String response; any other type makes this cast throw
        // ClassCastException.
        String str = (String) obj;
        Log.i("klaviyo", "response :" + str);
    }

    public void appendDiscountFields(com.shopify.buy3.b_2.f4_2 query) {
        // Each c call is matched by exactly one '}' appended after its fields, so keep that
        // pairing when adding fields. Each fragment ends with three closing braces: one for the
        // inner type block, one for value and one for the outer fragment.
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
        // The automatic fragment asks for title instead of applicable and writes the MoneyV2 block
        // before the percentage block.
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
        customerQuery.b("id");
        customerQuery.b("defaultAddress");
        // The address fields sit inside this brace, which is closed after zip.
        customerQuery.a.append('{');
        com.shopify.buy3.b_2.o5_2 addressQuery = new com.shopify.buy3.b_2.o5_2(customerQuery.a);
        addressQuery.b("formattedArea");
        addressQuery.b("company");
        addressQuery.b("address1");
        addressQuery.b("countryCodeV2");
        addressQuery.b("address2");
        addressQuery.b("city");
        addressQuery.b("province");
        addressQuery.b("country");
        addressQuery.b("firstName");
        addressQuery.b("lastName");
        addressQuery.b("name");
        addressQuery.b("phone");
        addressQuery.b("zip");
        customerQuery.a.append('}');
    }
}

/*
 * Builds GraphQL selection text for Shopify customer and order queries, turns a cursor of
 * transport-context rows into a list, and logs failed HTTP requests. Each interface method does
 * its own job with no shared state; kind is set by the constructor, but no method here reads it.
 * The database function reads the backend name from column 1, an integer priority code from column
 * 2 and Base64 extras from column 3 of each row. The query methods only append to the
 * StringBuilder of the query object they are given, so every brace they open must be closed before
 * they return.
 */
package app.data;

import android.database.Cursor;
import android.util.Base64;
import android.util.Log;

import fields.VariantsField;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import java.util.ArrayList;
import java.util.HashSet;


/**
 * Shared callback: builds the fields of a Shopify order and of a customer, reads transport
 * contexts from a database cursor, and logs the status of failed Klaviyo requests.
 */
public final class OrderHandler implements EventStore.Function, player.Listeners.IterationFinishedEvent, Response.ErrorListener, com.shopify.buy3.b_2.r3_2 {
    /**
     * Tells the shared instances below apart; nothing in this class branches on it, so all
     * instances behave the same.
     */
    public final int kind;
    /**
     * Reusable instances, so callers can pass a shared handler instead of building one per call.
     */
    public static final OrderHandler KIND_TWO = new OrderHandler(2);
    public static final OrderHandler KIND_ONE = new OrderHandler(1);
    public static final OrderHandler KIND_FIVE = new OrderHandler(5);
    public static final OrderHandler DEFAULT_KIND = new OrderHandler(0);

    public OrderHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object o) {
        encoding.Encoding defaultEncoding = EventStore.ENCODING;
        // The argument must be a cursor placed before its first row; the loop reads it to the end
        // and leaves closing it to the caller.
        Cursor cursor = (Cursor) o;
        ArrayList contexts = new ArrayList<>();

        // An empty cursor makes moveToNext return false at once, so the result is an empty list,
        // not null.
        while (cursor.moveToNext()) {
            transport.TransportContext.Builder builder = transport.TransportContext.builder();
            builder.setBackendName(cursor.getString(1));
            // Column 2 is expected to hold the integer code that PriorityCodec.decode maps back to
            // a priority.
            builder.setPriority(priority.PriorityCodec.decode(cursor.getInt(2)));
            String extras = cursor.getString(3);
            byte[] extrasBytes;
            // A row whose extras column is null becomes a context with null extras instead of
            // going through Base64.decode.
            if (extras == null) {
                extrasBytes = null;
            } else {
                // Flag 0 is Base64.DEFAULT, the standard alphabet.
                extrasBytes = Base64.decode(extras, 0);
            }

            // The cast assumes that TransportContext.builder() returns the TransportContextImpl
            // builder, because extras is set directly on its field.
            transport.TransportContextImpl.Builder contextBuilder = (transport.TransportContextImpl.Builder) builder;
            contextBuilder.extras = extrasBytes;
            contexts.add(contextBuilder.build());
        }

        // Contexts come back in cursor row order.
        return contexts;
    }

    @Override
    public void j(com.shopify.buy3.b_2.q3_2 query) {
        // Phone is added after the four fields handed to the helper, so the customer selection has
        // five fields.
        androidx.constraintlayout.core.state.j_2.a(query, "firstName", "lastName", "email", "id");
        query.startField("phone");
    }

    // Appends the order's prices, discounts, address, fulfillments and line items
    public void appendOrder(com.shopify.buy3.b_2.c7_2 query) {
        // Each money field is followed by its own nested selection in braces; every '{' appended
        // here is closed right after its helper call, and changing one without the other breaks
        // the query text.
        query.startField("financialStatus");
        query.startField("fulfillmentStatus");
        query.startField("originalTotalPrice");
        query.builder.append('{');
        androidx.constraintlayout.core.state.o_2.a(query.builder, "amount", ',', "currencyCode");
        query.builder.append('}');
        query.startField("currentTotalTax");
        query.builder.append('{');
        // currentTotalTax and currentSubtotalPrice pass the two names in the other order; this
        // changes only the order of the fields, not which ones are returned.
        androidx.constraintlayout.core.state.o_2.a(query.builder, "currencyCode", ',', "amount");
        query.builder.append('}');
        query.startField("currentTotalPrice");
        query.builder.append('{');
        androidx.constraintlayout.core.state.o_2.a(query.builder, "amount", ',', "currencyCode");
        query.builder.append('}');
        query.startField("currentSubtotalPrice");
        query.builder.append('{');
        androidx.constraintlayout.core.state.o_2.a(query.builder, "currencyCode", ',', "amount");
        query.builder.append('}');
        query.startField("canceledAt");
        query.startField("cancelReason");
        query.startField("statusUrl");
        query.startField("discountApplications");
        StringBuilder discountBuilder = query.builder;
        // The set records argument names so that a name given twice throws RuntimeException; with
        // one argument the add always succeeds.
        HashSet discountArguments = new HashSet<>();
        // Only the first discount application is requested.
        Integer discountCount = 1;
        int noDiscountArguments;
        if (discountCount != null) {
            if (!discountArguments.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }

            androidx.constraintlayout.core.state.m_2.a(discountBuilder, '(', "first", ':');
            query.builder.append(discountCount);
            noDiscountArguments = 0;
        } else {
            noDiscountArguments = 1;
        }

        // noDiscountArguments is 0 once an argument has been written, so the parenthesis is closed
        // only after one was opened; with the constant count 1 this always happens.
        if (noDiscountArguments == 0) {
            discountBuilder.append(')');
        }

        query.builder.append('{');
        StringBuilder discountBody = query.builder;
        discountBody.append("edges");
        discountBody.append('{');
        // Each discount node's fields come from ShopQueryHandler.TYPE_2, written through an f4_2
        // wrapper around the same builder; the two closing braces end node and edges, and the one
        // after them ends discountApplications.
        ShopQueryHandler discount = ShopQueryHandler.TYPE_2;
        discountBody.append("node");
        discountBody.append('{');
        discount.a(new com.shopify.buy3.b_2.f4_2(discountBody));
        discountBody.append('}').append('}');
        query.builder.append('}');
        query.startField("currencyCode");
        query.startField("customerUrl");
        query.startField("email");
        query.startField("orderNumber");
        query.startField("phone");
        query.startField("processedAt");
        query.startField("shippingDiscountAllocations");
        query.builder.append('{');
        StringBuilder allocationBuilder = query.builder;
        // The allocated amount is nested one level deeper, and the closing brace after
        // currencyCode ends allocatedAmount before the next line closes
        // shippingDiscountAllocations.
        androidx.constraintlayout.core.state.p_2.a(allocationBuilder, "allocatedAmount", '{', "amount", ',');
        allocationBuilder.append("currencyCode").append('}');
        query.builder.append('}');
        query.startField("totalPrice");
        query.builder.append('{');
        androidx.constraintlayout.core.state.o_2.a(query.builder, "amount", ',', "currencyCode");
        query.builder.append('}');
        query.startField("totalRefunded");
        query.builder.append('{');
        androidx.constraintlayout.core.state.o_2.a(query.builder, "amount", ',', "currencyCode");
        query.builder.append('}');
        query.startField("totalShippingPrice");
        query.builder.append('{');
        androidx.constraintlayout.core.state.o_2.a(query.builder, "amount", ',', "currencyCode");
        query.builder.append('}');
        query.startField("totalTax");
        query.builder.append('{');
        androidx.constraintlayout.core.state.o_2.a(query.builder, "amount", ',', "currencyCode");
        query.builder.append('}');
        query.startField("subtotalPrice");
        query.builder.append('{');
        androidx.constraintlayout.core.state.o_2.a(query.builder, "amount", ',', "currencyCode");
        query.builder.append('}');
        query.startField("customerLocale");
        query.startField("shippingAddress");
        query.builder.append('{');
        // Address fields are written through an o5_2 writer that shares query.builder, so they
        // land inside the brace opened just above and are closed after zip.
        com.shopify.buy3.b_2.o5_2 address = new com.shopify.buy3.b_2.o5_2(query.builder);
        androidx.constraintlayout.core.state.k_2.a(address, "formattedArea", "company", "address1", "countryCodeV2");
        androidx.constraintlayout.core.state.l_2.a(address, "address2", "city", "province", "country");
        androidx.constraintlayout.core.state.l_2.a(address, "firstName", "lastName", "name", "phone");
        address.startField("zip");
        query.builder.append('}');
        query.startField("successfulFulfillments");
        StringBuilder fulfillmentBuilder = query.builder;
        HashSet fulfillmentArguments = new HashSet<>();
        // The first argument asks for at most 250 fulfillments; the nested line items below use
        // the same limit.
        Integer fulfillmentCount = 250;
        int noFulfillmentArguments;
        if (fulfillmentCount != null) {
            if (!fulfillmentArguments.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }

            androidx.constraintlayout.core.state.m_2.a(fulfillmentBuilder, '(', "first", ':');
            query.builder.append(fulfillmentCount);
            noFulfillmentArguments = 0;
        } else {
            noFulfillmentArguments = 1;
        }

        if (noFulfillmentArguments == 0) {
            fulfillmentBuilder.append(')');
        }

        query.builder.append('{');
        StringBuilder fulfillmentBody = query.builder;
        // Each fulfillment selects its tracking URL and number, then its tracking company.
        fulfillmentBody.append("trackingInfo");
        new HashSet<>();
        fulfillmentBody.append('{');
        fulfillmentBody.append("url");
        fulfillmentBody.append(',');
        fulfillmentBody.append("number");
        fulfillmentBody.append('}');
        fulfillmentBody.append(',');
        fulfillmentBody.append("trackingCompany");
        fulfillmentBody.append(',');
        fulfillmentBody.append("fulfillmentLineItems");
        // The same argument pattern as above is written inline here, giving
        // fulfillmentLineItems(first:250).
        HashSet lineItemArguments = new HashSet<>();
        Integer lineItemCount = 250;
        int noLineItemArguments;
        if (lineItemCount != null) {
            if (!lineItemArguments.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }

            fulfillmentBody.append('(');
            fulfillmentBody.append("first");
            fulfillmentBody.append(':');
            fulfillmentBody.append(lineItemCount);
            noLineItemArguments = 0;
        } else {
            noLineItemArguments = 1;
        }

        if (noLineItemArguments == 0) {
            fulfillmentBody.append(')');
        }

        // With the '{' characters passed to these calls and the one appended after them, five
        // levels are opened here: fulfillmentLineItems, edges, node, lineItem and variant.
        androidx.constraintlayout.core.state.n_2.a(fulfillmentBody, '{', "edges", '{', "cursor");
        androidx.constraintlayout.core.state.n_2.a(fulfillmentBody, ',', "node", '{', "quantity");
        androidx.constraintlayout.core.state.n_2.a(fulfillmentBody, ',', "lineItem", '{', "title");
        androidx.constraintlayout.core.state.n_2.a(fulfillmentBody, ',', "quantity", ',', "variant");
        fulfillmentBody.append('{');
        // The variant's fields go through an i8_2 writer on the same builder; product, price,
        // compareAtPrice and image each wrap their own nested selection in braces.
        graphql.CustomerWriter variant = new com.shopify.buy3.b_2.i8_2(fulfillmentBody);
        variant.startField("requiresShipping");
        variant.startField("title");
        variant.startField("product");
        variant.builder.append('{');
        new com.shopify.buy3.b_2.c8_2(variant.builder).startField("title");
        variant.builder.append('}');
        variant.startField("price");
        variant.builder.append('{');
        androidx.constraintlayout.core.state.o_2.a(variant.builder, "amount", ',', "currencyCode");
        variant.builder.append('}');
        variant.startField("compareAtPrice");
        variant.builder.append('{');
        androidx.constraintlayout.core.state.o_2.a(variant.builder, "amount", ',', "currencyCode");
        variant.builder.append('}');
        variant.startField("image");
        variant.builder.append('{');
        new com.shopify.buy3.b_2.a5_2(variant.builder).d();
        variant.builder.append('}');
        // The five braces close variant, lineItem, node, edges and fulfillmentLineItems in that
        // order; trackingInfo is then selected at fulfillment level, and the next line closes
        // successfulFulfillments.
        StringBuilder trackingBuilder = fulfillmentBody.append('}').append('}').append('}').append('}').append('}').append(',')
                .append("trackingInfo");
        new HashSet<>();
        trackingBuilder.append('{').append("url").append(',').append("number").append('}');
        query.builder.append('}');
        query.startField("lineItems");
        StringBuilder itemsBuilder = query.builder;
        HashSet itemsArguments = new HashSet<>();
        // At most 250 line items are requested, and no later page is fetched by this query.
        Integer itemsCount = 250;
        int noItemsArguments;
        if (itemsCount != null) {
            if (!itemsArguments.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }

            androidx.constraintlayout.core.state.m_2.a(itemsBuilder, '(', "first", ':');
            query.builder.append(itemsCount);
            noItemsArguments = 0;
        } else {
            noItemsArguments = 1;
        }

        if (noItemsArguments == 0) {
            itemsBuilder.append(')');
        }

        query.builder.append('{');
        StringBuilder itemsBody = query.builder;
        androidx.constraintlayout.core.state.p_2.a(itemsBody, "edges", '{', "cursor", ',');
        itemsBody.append("node");
        itemsBody.append('{');
        // A b7_2 writer on itemsBody adds the line item fields inside the node brace opened above.
        com.shopify.buy3.b_2.b7_2 lineItem = new com.shopify.buy3.b_2.b7_2(itemsBody);
        lineItem.startField("discountedTotalPrice");
        androidx.constraintlayout.core.state.n_2.a(itemsBody, '{', "amount", ',', "currencyCode");
        itemsBody.append('}');
        lineItem.startField("currentQuantity");
        lineItem.startField("originalTotalPrice");
        androidx.constraintlayout.core.state.n_2.a(itemsBody, '{', "currencyCode", ',', "amount");
        StringBuilder nodeBuilder = itemsBody.append('}');
        lineItem.startField("quantity");
        lineItem.startField("title");
        // The variant's fields come from VariantsField.INSTANCE.
        lineItem.d(VariantsField.INSTANCE);
        // These braces close node and edges, and the next line closes lineItems.
        nodeBuilder.append('}').append('}');
        query.builder.append('}');
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        StringBuilder message = android.support.v4.media.e_2.a("response :");
        NetworkResponse networkResponse;
        Object status;
        // Either the error or its networkResponse can be null, for example when no response
        // arrived; then the word error is logged instead of a status code.
        if (error != null && (networkResponse = error.networkResponse) != null) {
            status = networkResponse.statusCode;
        } else {
            status = "error";
        }
        // The status is appended after the prefix text, so a 404 reply ends the logged line with
        // 404.
        Log.i("klaviyo", message.append(status).toString());
    }

    @Override
    public void onIterationFinished(Object o, player.FlagSet flags) {
        AnalyticsListener listener = (AnalyticsListener) o;
    }
}

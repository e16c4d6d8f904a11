/*
 * Writes GraphQL text that replaces the current checkout's line items, plus a second query part
 * whose field set depends on kindt. Method i builds the checkoutLineItemsReplace call from the
 * stored list and the checkout id read at write time. Method k hands the same list to the writer's
 * f together with one of four field-set constants.
 */
package app.shop.api;

import com.belrito.BelritoApplication;

import app.data.CheckoutHandler;
import graphql.CustomerWriter;
import graphql.GiftCardRequest;
import lineitemquery.LineItemFieldSet;
import variantquery.VariantFieldSet;

import java.util.ArrayList;
import java.util.List;

public final class CheckoutLineItemsReplaceMutation implements com.shopify.buy3.b_2.n8_2, com.shopify.buy3.b_2.o6_2 {

    /**
     * Selects the field set used in k: 0, 1 and 2 map to fixed constants, and any other value
     * falls back to TYPE_2.
     */
    public final int kindt;
    public CheckoutLineItemsReplaceMutation(ArrayList lineItems, int i) {
        this.kindt = i;
        this.lineItems = lineItems;
    }

    public final ArrayList lineItems;

    @Override
    public void i(com.shopify.buy3.b_2.n6_2 writer) {
        List lineItems = this.lineItems;
        // The checkout id is read when the text is written, so the application-wide checkout must
        // already be set or this line throws.
        GiftCardRequest checkoutId = BelritoApplication.instance.checkout.getId();
        writer.startField("checkoutLineItemsReplace");
        writer.buffer.append("(lineItems:");
        writer.buffer.append('[');
        // The separator is empty before the first item and a comma after it, so three items give
        // [a,b,c] and an empty list gives []; an element that is not a y1_2 fails the cast in the
        // loop.
        String separator = "";
        for (com.shopify.buy3.b_2.y1_2 item : (List<com.shopify.buy3.b_2.y1_2>) lineItems) {
            writer.buffer.append(separator);
            item.a(writer.buffer);
            separator = ",";
        }
        writer.buffer.append(']');
        writer.buffer.append(",checkoutId:");
        CustomerWriter.writeString(writer.buffer, checkoutId.id);
        writer.buffer.append(')');
        writer.buffer.append('{');
        StringBuilder buffer = writer.buffer;
        androidx.core.view.d_2.a(buffer, androidx.core.view.b_2.a(buffer, "checkout", '{'), '}', ',', "userErrors");
        androidx.constraintlayout.core.state.n_2.a(buffer, '{', "code", ',', "field");
        androidx.constraintlayout.core.state.m_2.a(buffer, ',', "message", '}');
        writer.buffer.append('}');
    }

    @Override
    public void k(com.shopify.buy3.b_2.m8_2 writer) {
        switch (kindt) {
            case 0:
                writer.f(lineItems, CheckoutHandler.TYPE_9);
                break;
            case 1:
                writer.f(lineItems, VariantFieldSet.DETAILED);
                break;
            case 2:
                writer.f(lineItems, LineItemFieldSet.DEFAULT);
                break;
            default:
                writer.f(lineItems, CheckoutHandler.TYPE_2);
        }
    }
}

/*
 * Builds the selection text for a checkout by appending to the query's StringBuilder a, passing
 * names to b and adding brace-wrapped sub-selections directly. Nested parts share that one buffer.
 * Gift cards go through a CustomerWriter built on it. Discount applications are written as
 * edges{node{...}}, filled by ShopQueryHandler.TYPE_2 through f4_2. Line items go through a v1_2
 * writer given LineItemEdgesFields. Because everything lands in the same builder, the order of
 * calls is the order of the text, and each '{' must meet its matching '}'.
 */
package app.shop.api;

import java.util.HashSet;
import java.util.Set;

import app.dispatch2.AddressQueryWriter;
import app.checkout.CheckoutExtrasFields;
import app.checkout.LineItemEdgesFields;
import app.data.ShopQueryHandler;
import graphql.CustomerWriter;

/**
 * GraphQL query writer for full checkout details, including line items.
 */
public class CheckoutQueryWriter implements com.shopify.buy3.b_2.f2_2 {

    @Override
    public void b(com.shopify.buy3.b_2.e2_2 query) {
        // Money fields here are followed by a braced amount and currencyCode selection. The same
        // pattern repeats for paymentDue, subtotalPrice, totalTax and totalPrice.
        query.b("lineItemsSubtotalPrice");
        query.a.append('{');
        androidx.constraintlayout.core.state.o_2.a(query.a, "amount", ',', "currencyCode");
        query.a.append('}');

        // Applied gift cards
        query.b("appliedGiftCards");
        query.a.append('{');
        StringBuilder giftCardBuilder;
        // giftCardBuilder is query.a itself, so fields added through giftCardQuery and the braces
        // appended directly end up interleaved in call order in the same text.
        CustomerWriter<com.shopify.buy3.b_2.d_2> giftCardQuery = new com.shopify.buy3.b_2.d_2(giftCardBuilder = query.a);
        giftCardQuery.addField("balance");
        giftCardBuilder.append('{');
        giftCardBuilder.append("amount");
        androidx.constraintlayout.core.state.m_2.a(giftCardBuilder, ',', "currencyCode", '}');
        giftCardQuery.addField("amountUsed");
        giftCardBuilder.append('{');
        giftCardBuilder.append("amount");
        androidx.constraintlayout.core.state.m_2.a(giftCardBuilder, ',', "currencyCode", '}');
        giftCardQuery.addField("lastCharacters");
        giftCardQuery.addField("presentmentAmountUsed");
        // presentmentAmountUsed gets the same amount and currencyCode selection. Its '{' is
        // appended first, and p_2.a adds the rest.
        androidx.constraintlayout.core.state.p_2.a(giftCardBuilder.append('{'), "amount", ',', "currencyCode", '}');
        // Closes the appliedGiftCards selection opened before the gift card fields.
        query.a.append('}');

        // Other direct fields
        query.b("note");
        query.b("webUrl");
        query.b("email");
        query.b("taxesIncluded");
        query.b("taxExempt");
        query.b("requiresShipping");
        query.b("paymentDue");
        query.a.append('{');
        androidx.constraintlayout.core.state.o_2.a(query.a, "amount", ',', "currencyCode");
        query.a.append('}');

        query.b("subtotalPrice");
        query.a.append('{');
        androidx.constraintlayout.core.state.o_2.a(query.a, "amount", ',', "currencyCode");
        query.a.append('}');
        query.b("totalTax");
        query.a.append('{');
        androidx.constraintlayout.core.state.o_2.a(query.a, "amount", ',', "currencyCode");
        query.a.append('}');
        query.b("ready");
        query.b("currencyCode");
        query.b("discountApplications");
        StringBuilder discountArguments = query.a;
        // The set throws on a repeated argument name. Only "first" is added, and only once, so no
        // exception is thrown here.
        Set<String> discountArgumentNames = new HashSet<>();
        // With num set to 1, the branch runs: the argument text gets the value 1 after first, and
        // the flag is cleared so the list is closed with ')'.
        Integer num = 1;
        boolean noDiscountArguments = true;
        if (num != null) {
            if (!discountArgumentNames.add("first")) {
                throw new RuntimeException(androidx.appcompat.view.a_2.a("Already specified argument ", "first"));
            }
            androidx.constraintlayout.core.state.m_2.a(discountArguments, '(', "first", ':');
            query.a.append(num);
            noDiscountArguments = false;
        }
        if (!noDiscountArguments) {
            // if not all optional arguments were default, then we wrote them
            // so now we need to end them
            discountArguments.append(')');
        }
        // Opens the discountApplications selection. The edges '{' and node '{' follow, so three
        // braces are open before the node fields are written.
        query.a.append('{');
        StringBuilder edgesBuilder = query.a;
        edgesBuilder.append("edges");
        edgesBuilder.append('{');
        // Each discount application is read through edges{node{...}}, with the node fields written
        // by ShopQueryHandler.
        ShopQueryHandler discountFields = ShopQueryHandler.TYPE_2;
        edgesBuilder.append("node");
        edgesBuilder.append('{');
        discountFields.a(new com.shopify.buy3.b_2.f4_2(edgesBuilder));
        // Closes node and then edges; the next '}' closes discountApplications, balancing the
        // three opened above.
        edgesBuilder.append('}').append('}');
        query.a.append('}');
        query.b("totalPrice");
        query.a.append('{');
        androidx.constraintlayout.core.state.o_2.a(query.a, "amount", ',', "currencyCode");
        query.a.append('}');

        // These two calls sit between totalPrice and lineItems, so whatever they add appears at
        // that position in the text.
        query.d(AddressQueryWriter.MODE_1);
        query.e(CheckoutExtrasFields.INSTANCE);
        query.b("lineItems");
        StringBuilder lineItemArguments = query.a;
        Set<String> lineItemArgumentNames = new HashSet<>();
        // The lineItems argument is built the same way as the discount argument, with 250 as the
        // value written after first.
        Integer num2 = 250;
        boolean noLineItemArguments = true;
        if (num2 != null) {
            if (!lineItemArgumentNames.add("first")) {
                throw new RuntimeException(androidx.appcompat.view.a_2.a("Already specified argument ", "first"));
            }
            androidx.constraintlayout.core.state.m_2.a(lineItemArguments, '(', "first", ':');
            query.a.append(num2);
            noLineItemArguments = false;
        }
        if (!noLineItemArguments) {
            // if not all optional arguments were default, then we wrote them
            // so now we need to end them
            lineItemArguments.append(')');
        }
        query.a.append('{');
        // v1_2 is given query.a, the same buffer, so whatever it adds for LineItemEdgesFields
        // falls between the surrounding braces.
        new com.shopify.buy3.b_2.v1_2(query.a).d(LineItemEdgesFields.INSTANCE);
        query.a.append('}');
    }
}

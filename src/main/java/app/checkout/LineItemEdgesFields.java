/*
 * Stateless selection reused through INSTANCE. It names cursor and node for an edge, then the line
 * item's fields inside node, with the custom attributes' key and value and the variant's fields
 * nested after them.
 */
package app.checkout;

import com.shopify.buy3.b_2;

import fields.VariantsField;

/**
 * The fields read for each checkout line item edge: the cursor and the line item with its variant.
 */
public final class LineItemEdgesFields implements b_2.CheckoutLineItemEdgeQueryDefinition {

    public static final LineItemEdgesFields INSTANCE = new LineItemEdgesFields();

    @Override
    public void a(b_2.CheckoutLineItemEdgeQuery edge) {
        edge.b("cursor");
        edge.b("node");
        edge.a.append('{');
        // The line-item query is built on the same edge.a object, so its names land inside the
        // brace opened after node.
        b_2.CheckoutLineItemEdgeQuery lineItem = new b_2.CheckoutLineItemEdgeQuery(edge.a);
        lineItem.b("id");
        lineItem.b("title");
        lineItem.b("quantity");
        lineItem.b("customAttributes");
        edge.a.append("{key,value}");
        lineItem.b("variant");
        edge.a.append('{');
        VariantsField.INSTANCE.a(new b_2.i8_2(edge.a));
        edge.a.append('}');
        // Closes the brace opened after node; the append just before it closes the variant's
        // brace, so the two must stay in this order.
        edge.a.append('}');
    }
}

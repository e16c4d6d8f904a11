/*
 * f builds text in the node's StringBuilder. It passes "CheckoutLineItem" to node.c, then appends
 * id, title, quantity and variant separated by commas and opens a brace. It then hands new
 * i8_2(lineItem) to VariantsField.INSTANCE, so the variant's fields land in the same builder
 * before both braces close.
 */
package lineitemquery;

import fields.VariantsField;

/**
 * Node definition that reads each node as a CheckoutLineItem: its id, title, quantity and variant.
 */
public final class LineItemFieldSet implements com.shopify.buy3.b_2.r6_2 {

    /**
     * Single shared instance; the private constructor prevents others.
     */
    public static final LineItemFieldSet DEFAULT = new LineItemFieldSet();

    private LineItemFieldSet() {
    }

    @Override
    public void f(com.shopify.buy3.b_2.q6_2 node) {
        node.c("CheckoutLineItem");
        StringBuilder lineItem = node.a;
        lineItem.append("id");
        lineItem.append(',');
        lineItem.append("title");
        lineItem.append(',');
        lineItem.append("quantity");
        lineItem.append(',');
        lineItem.append("variant");
        lineItem.append('{');
        VariantsField.INSTANCE.a(new com.shopify.buy3.b_2.i8_2(lineItem));
        // Closes the variant, then the CheckoutLineItem fragment.
        lineItem.append('}');
        lineItem.append('}');
    }
}

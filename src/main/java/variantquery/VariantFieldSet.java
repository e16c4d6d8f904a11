/*
 * A singleton node definition whose only work is to pass VariantsField.INSTANCE to the node it is
 * given. The private constructor keeps DETAILED the only instance.
 */
package variantquery;

import fields.VariantsField;

/**
 * Node definition that reads each node as a ProductVariant with the app's variant fields.
 */
public final class VariantFieldSet implements com.shopify.buy3.b_2.r6_2 {

    public static final VariantFieldSet DETAILED = new VariantFieldSet();

    private VariantFieldSet() {
    }

    @Override
    public void f(com.shopify.buy3.b_2.q6_2 node) {
        node.d(VariantsField.INSTANCE);
    }
}

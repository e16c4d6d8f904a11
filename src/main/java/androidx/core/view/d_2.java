/*
 * Calls checkoutFields.b with an e2_2 built on the same builder, then appends close, separator and
 * the next name. With '}', ',' and "checkoutUserErrors" the text goes on with
 * },checkoutUserErrors.
 */
package androidx.core.view;

/**
 * The app's outlined helper: writes the checkout fields into the query text, closes the checkout
 * selection and starts the next field.
 */
public final class d_2 {
    private d_2() {
    }

    public static void a(StringBuilder query, com.shopify.buy3.b_2.f2_2 checkoutFields, char close,
            char separator, String nextField) {
        checkoutFields.b(new com.shopify.buy3.b_2.e2_2(query));
        query.append(close);
        query.append(separator);
        query.append(nextField);
    }
}

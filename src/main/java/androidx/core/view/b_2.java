/*
 * Appends a field name and an opening char and returns a new CheckoutQueryWriter; with "checkout"
 * and '{' the text gains checkout{.
 */
package androidx.core.view;

import app.shop.api.CheckoutQueryWriter;

/**
 * The app's outlined helper: opens a checkout selection in the query text and gives the writer
 * of the app's checkout fields.
 */
public final class b_2 {
    private b_2() {
    }

    public static CheckoutQueryWriter a(StringBuilder query, String field, char open) {
        query.append(field);
        query.append(open);
        return new CheckoutQueryWriter();
    }
}

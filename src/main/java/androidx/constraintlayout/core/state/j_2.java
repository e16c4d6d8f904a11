/*
 * Passes four names to b of the customer query object, one call each, in the order of the
 * arguments.
 */
package androidx.constraintlayout.core.state;

/**
 * The app's outlined helper: writes four fields into a customer selection.
 */
public final class j_2 {
    private j_2() {
    }

    public static void a(com.shopify.buy3.b_2.q3_2 query, String first, String second, String third, String fourth) {
        query.b(first);
        query.b(second);
        query.b(third);
        query.b(fourth);
    }
}

/*
 * Calls d on the address selection first, then calls b with each of the four names in argument
 * order; l_2 does the same without the d call.
 */
package androidx.constraintlayout.core.state;

/**
 * The app's outlined helper: writes the address id and then four fields into an address selection.
 */
public final class k_2 {
    private k_2() {
    }

    public static void a(com.shopify.buy3.b_2.o5_2 address, String first, String second, String third, String fourth) {
        address.d();
        address.b(first);
        address.b(second);
        address.b(third);
        address.b(fourth);
    }
}

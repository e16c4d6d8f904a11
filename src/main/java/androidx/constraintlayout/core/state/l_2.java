/*
 * Calls b on the address selection once for each of four names, in argument order. There is no d
 * call before them.
 */
package androidx.constraintlayout.core.state;

/**
 * The app's outlined helper: writes four fields into an address selection.
 */
public final class l_2 {
    private l_2() {
    }

    public static void a(com.shopify.buy3.b_2.o5_2 address, String first, String second, String third, String fourth) {
        address.b(first);
        address.b(second);
        address.b(third);
        address.b(fourth);
    }
}

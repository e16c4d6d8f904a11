/*
 * Appends char, string, char, string in that order; '{', "code", ',', "field" adds {code,field and
 * leaves the brace open.
 */
package androidx.constraintlayout.core.state;

/**
 * The app's outlined helper: appends the parts to the query text in order.
 */
public final class n_2 {
    private n_2() {
    }

    public static void a(StringBuilder builder, char first, String second, char third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }
}

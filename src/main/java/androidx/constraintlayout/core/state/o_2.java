/*
 * Appends string, char, string; "id", ',', "title" gives id,title and leaves the braces to the
 * caller.
 */
package androidx.constraintlayout.core.state;

/**
 * The app's outlined helper: appends the parts to the query text in order.
 */
public final class o_2 {
    private o_2() {
    }

    public static void a(StringBuilder builder, String first, char second, String third) {
        builder.append(first).append(second).append(third);
    }
}

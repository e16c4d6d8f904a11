/*
 * Appends string, char, string, char; "pageInfo", '{', "hasNextPage", ',' gives
 * pageInfo{hasNextPage, ready for the next field.
 */
package androidx.constraintlayout.core.state;

/**
 * The app's outlined helper: appends the parts to the query text in order.
 */
public final class p_2 {
    private p_2() {
    }

    public static void a(StringBuilder builder, String first, char second, String third, char fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }
}

/*
 * Joins two strings with +, and a null part appears as "null".
 */
package androidx.appcompat.view;

/**
 * The app's outlined helper: the two texts joined in order.
 */
public final class a_2 {
    private a_2() {
    }

    public static String a(String first, String second) {
        return first + second;
    }
}

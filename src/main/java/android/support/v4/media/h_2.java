/*
 * Joins three strings left to right with +, so a null part appears as the text "null".
 */
package android.support.v4.media;

/**
 * The app's outlined helper: the three texts joined in order.
 */
public final class h_2 {
    private h_2() {
    }

    public static String a(String first, String second, String third) {
        return first + second + third;
    }
}

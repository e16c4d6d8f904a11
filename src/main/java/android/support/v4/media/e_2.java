/*
 * Gives a new StringBuilder with the given text already appended, so the caller can keep appending
 * to it.
 */
package android.support.v4.media;

/**
 * The app's outlined helper: a StringBuilder that starts with the given text.
 */
public final class e_2 {
    private e_2() {
    }

    public static StringBuilder a(String start) {
        StringBuilder builder = new StringBuilder();
        builder.append(start);
        return builder;
    }
}

/*
 * Appends a char, a string and a char; for example ',', "message", '}' adds ,message} to the text.
 */
package androidx.constraintlayout.core.state;

/**
 * The app's outlined helper: appends the parts to the query text in order.
 */
public final class m_2 {
    private m_2() {
    }

    public static void a(StringBuilder builder, char first, String second, char third) {
        builder.append(first).append(second).append(third);
    }
}

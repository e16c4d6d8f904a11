package zc;

/**
 * Stand-in for the Kotlin standard library's string helpers under their obfuscated name
 * (kotlin.text.StringsKt): {@link #d} is {@code equals(String?, String?, ignoreCase)}.
 */
public final class j_2 {
    private j_2() {
    }

    public static boolean d(String first, String second, boolean ignoreCase) {
        return kotlin.text.StringsKt.equals(first, second, ignoreCase);
    }
}

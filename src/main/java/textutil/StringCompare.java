/*
 * Chooses between an exact and a case-insensitive prefix test.
 */
package textutil;

/**
 * String prefix test. {@code defaults} is a bit mask of the arguments the caller left at their
 * default: bit 2 means ignoreCase was not given and is false.
 */
public final class StringCompare {
    private StringCompare() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int defaults) {
        // Example: defaults 2 forces a case-sensitive test even when ignoreCase was passed as
        // true; defaults 0 keeps the argument.
        if ((defaults & 2) != 0) {
            ignoreCase = false;
        }
        if (!ignoreCase) {
            return text.startsWith(prefix);
        }
        // Compares the first prefix.length() characters while ignoring case; a text shorter than
        // the prefix gives false.
        return text.regionMatches(true, 0, prefix, 0, prefix.length());
    }
}

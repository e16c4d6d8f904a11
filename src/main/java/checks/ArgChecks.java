/*
 * Static guards that throw NullPointerException, with a different message for null parameters,
 * null expressions and null arguments, plus an equality test that accepts nulls. The guards return
 * nothing on success, so callers use them as statements before touching the value.
 */
package checks;

/**
 * Null and equality checks for arguments and values; a failed check throws
 * NullPointerException with the name of what was null.
 */
public final class ArgChecks {
    private ArgChecks() {
    }

    public static void requireNotNullParam(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void requireParameter(Object value, String name) {
        // Delegates wholly to requireNotNullParam, so both throw the same message.
        requireNotNullParam(value, name);
    }

    public static void requireNonNullValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void requireNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void requireNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Argument '" + name + "' cannot be null");
        }
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal and a null never equals a non-null; otherwise the first value's
        // equals decides. For example, areEqual(null, null) is true and areEqual(null, "a") is
        // false.
        return first == null ? second == null : first.equals(second);
    }
}

/*
 * makeLogTag takes the simple class name and keeps at most its first 23 characters, e.g. a
 * 30-character name loses its last 7.
 */
package logging;

/**
 * Log tags made from class names, cut to the 23 characters that Android allows.
 */
public final class LogUtils {
    private static final int MAX_TAG_LENGTH = 23;

    private LogUtils() {
    }

    public static String makeLogTag(Class<?> type) {
        String name = type.getSimpleName();
        return name.length() > MAX_TAG_LENGTH ? name.substring(0, MAX_TAG_LENGTH) : name;
    }
}

package app.dispatch2;

import android.util.Log;

/**
 * Logs a warning built from a message followed by a number.
 */
public final class WarningLogger {
    public static void logWarning(int number, String description, int gpDrmErrorCode, String uuid) {
        // number is only the builder's initial capacity, not part of the text; uuid is used as the
        // log tag.
        Log.w(uuid, new StringBuilder(number).append(description).append(gpDrmErrorCode).toString());
    }
}

/*
 * Adds an error's message to the text a caller built, then logs it at error level together with
 * the stack trace.
 */
package app.reporting;

import android.util.Log;

/**
 * Logs a caught error: the message text the caller began is completed with the error's message.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(Throwable error, StringBuilder message, String tag) {
        // Changes the caller's builder. A null message appends the text "null".
        message.append(error.getMessage());
        Log.e(tag, message.toString(), error);
    }
}

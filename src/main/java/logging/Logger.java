/*
 * debug and info format their message first; error hands message and throwable to Log.e
 * unformatted.
 */
package logging;

import android.util.Log;

/**
 * Log helpers that format their message with {@link String#format} arguments.
 */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    private static String format(String format, Object... args) {
        // Without arguments the text passes as is, so a stray % cannot throw; with arguments, a
        // bad pattern makes String.format throw.
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}

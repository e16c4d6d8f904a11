/*
 * Static holder of one logger, whose method writes a debug log line under the given tag, prefixed
 * with the kind.
 */
package app.callback;

import android.util.Log;

import o1.d0_2;

/**
 * Diagnostic log output by kind.
 */
public final class i0_2 {
    /** The logger. */
    public static final a_2 e = new a_2();

    private i0_2() {
    }

    /** Writes diagnostic messages of a kind under a tag. */
    public static final class a_2 {
        public void b(d0_2 kind, String tag, String message) {
            // Writes at debug level; the kind is shown through its toString, so a kind printing as
            // K gives the line "K: message".
            Log.d(tag, kind + ": " + message);
        }
    }
}

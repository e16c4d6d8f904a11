/*
 * Stateless apart from kind: every instance encodes text the same way.
 */
package app.encoding;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes request text as the analytics collector reads it: base64 of its UTF-8 bytes, no line breaks. */
public class ValueEncoder {
    /** The kind of encoder the SDK asked for; it has one. */
    public final int kind;

    public ValueEncoder(int kind) {
        this.kind = kind;
    }

    public String encode(String text) {
        // NO_WRAP keeps the output on one line with = padding kept; for example, "hi" becomes
        // "aGk=".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

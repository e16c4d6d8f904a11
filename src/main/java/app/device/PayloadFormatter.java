/*
 * Stateless: each call wraps the map in a new JSONObject and returns its compact text, with no
 * indentation.
 */
package app.device;

import org.json.JSONObject;

import java.util.Map;

/** Writes an event's map (with nested maps and lists) as JSON text. */
public class PayloadFormatter {
    public String format(Map<String, Object> payload) {
        return new JSONObject(payload).toString();
    }
}

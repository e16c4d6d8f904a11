/*
 * One class serves two uses. create builds an event whose header and body maps toMap wraps under
 * "h" and "b". An instance made with an encoder and a formatter turns such a map into text through
 * serialize. An event from create carries neither, so the two uses stay on separate objects.
 */
package app.core;

import app.device.PayloadFormatter;
import app.encoding.ValueEncoder;

import java.util.HashMap;
import java.util.Map;

/**
 * An analytics event (header: name, persistent id, session id; body: the event's values) and, built
 * with an encoder and a formatter, the serializer that turns an event map into the collector's text.
 */
public class EventBuilder {
    /**
     * Both maps are created as HashMap; the casts in the methods below rely on them staying Maps,
     * since the fields are public and typed Object.
     */
    public Object header = new HashMap<String, Object>();
    public Object body = new HashMap<String, Object>();
    public final ValueEncoder encoder;
    public final PayloadFormatter formatter;

    public EventBuilder(ValueEncoder encoder, PayloadFormatter formatter) {
        this.encoder = encoder;
        this.formatter = formatter;
    }

    public static EventBuilder create(String name, String persistentId, String sessionId) {
        // Built with null encoder and formatter, so serialize must not be called on the returned
        // event.
        EventBuilder event = new EventBuilder(null, null);
        Map<String, Object> eventHeader = (Map<String, Object>) event.header;
        eventHeader.put("n", name);
        eventHeader.put("p", persistentId);
        eventHeader.put("s", sessionId);
        return event;
    }

    /** Adds the visitor's id to the header; no visitor leaves it out. */
    public void putVisitorId(String visitorId) {
        // Null and "" both leave the vi key out, so the header then holds only n, p and s.
        if (visitorId != null && !visitorId.isEmpty()) {
            ((Map<String, Object>) header).put("vi", visitorId);
        }
    }

    public void addParameters(Map<String, Object> parameters) {
        // Later keys replace earlier ones of the same name; a null map adds nothing.
        if (parameters != null) {
            ((Map<String, Object>) body).putAll(parameters);
        }
    }

    public Map<String, Object> toMap() {
        // The header and body maps go in as they are, not copied, so changes made after toMap
        // still show in the returned map.
        Map<String, Object> map = new HashMap<>();
        map.put("h", header);
        map.put("b", body);
        return map;
    }

    public String serialize(Map<String, Object> payload) {
        // Formatting comes before encoding: with the classes shown, the map becomes JSON text, and
        // that text then becomes one-line base64.
        return encoder.encode(formatter.format(payload));
    }
}

package report;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the data of a Bugsnag error report (the reporter's internals are not public):
 * severity, grouping context and metadata sections that callbacks can change before it is sent.
 */
public class EventData {
    public final SeverityInfo severityInfo = new SeverityInfo();
    /** The context the report had when it was made. */
    public String originalContext;
    /** The context the report is sent with. */
    public String context;
    public final Metadata metadata = new Metadata();

    public EventData(String context) {
        this.originalContext = context;
        this.context = context;
    }

    /** The severity of a report. */
    public static final class SeverityInfo {
        /**
         * Null until set; Bugsnag's notify starts reports at WARNING.
         */
        public Object severity;
    }

    /** Named sections of key and value pairs. */
    public static final class Metadata {
        public final Map<String, Map<String, Object>> sections = new LinkedHashMap<>();

        public void addMetadata(String section, String key, Object value) {
            Map<String, Object> values = sections.get(section);
            if (values == null) {
                values = new LinkedHashMap<>();
                sections.put(section, values);
            }
            // Null values are stored; Bugsnag removes the key.
            values.put(key, value);
        }
    }
}

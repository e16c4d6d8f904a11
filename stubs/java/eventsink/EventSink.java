package eventsink;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plain stand-in for the analytics services the app sends events to and that are not served here
 * (the app's own analytics backend, the Klaviyo-style track API, the Matomo-style tracker, Firebase
 * and Facebook app events, the recommendation and event-logging SDKs, the RelevantBox collector):
 * each event is kept in memory under the name of its service; nothing leaves the machine.
 */
public final class EventSink {
    /** One received event: the service and what was sent to it. */
    public static final class Entry {
        public final String service;
        public final String payload;

        Entry(String service, String payload) {
            this.service = service;
            this.payload = payload;
        }

        @Override
        public String toString() {
            return service + ": " + payload;
        }
    }

    private static final List<Entry> ENTRIES = Collections.synchronizedList(new ArrayList<>());

    private EventSink() {
    }

    public static void record(String service, String payload) {
        ENTRIES.add(new Entry(service, payload));
    }

    /** The events received so far, oldest first. */
    public static List<Entry> entries() {
        synchronized (ENTRIES) {
            return new ArrayList<>(ENTRIES);
        }
    }

    public static void clear() {
        ENTRIES.clear();
    }
}

package collector;

import eventsink.EventSink;

/**
 * Stand-in for the app's own analytics collector (the service is not served): an event, as its
 * JSON text, goes to eventsink.EventSink and is not sent.
 */
public final class EventCollector {
    private EventCollector() {
    }

    public static void collect(String eventJson) {
        EventSink.record("analytics", eventJson);
    }
}

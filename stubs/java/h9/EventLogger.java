package h9;

import java.util.Map;

import eventsink.EventSink;

/**
 * Plain stand-in for the event-logging SDK the app names h9.EventLogger (not served): each logged
 * event, with its properties, goes to eventsink.EventSink.
 */
public final class EventLogger {
    private static final EventLogger INSTANCE = new EventLogger();

    private EventLogger() {
    }

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    public void logEvent(String name, Map properties) {
        EventSink.record("events", name + " " + properties);
    }
}

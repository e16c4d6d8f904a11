package app.tasks;

/** Stand-in for Facebook app events (not served): the logger's flush modes. */
public final class EventLogger {
    public enum FlushMode {
        AUTO, EXPLICIT_ONLY
    }

    private EventLogger() {
    }
}

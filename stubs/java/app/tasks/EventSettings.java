package app.tasks;

/** Stand-in for Facebook app events (not served): the settings in force; events flush on their own. */
public final class EventSettings {
    public static final EventSettings current = new EventSettings();

    private EventLogger.FlushMode flushMode = EventLogger.FlushMode.AUTO;

    public EventLogger.FlushMode getFlushMode() {
        return flushMode;
    }

    public void setFlushMode(EventLogger.FlushMode flushMode) {
        this.flushMode = flushMode;
    }
}

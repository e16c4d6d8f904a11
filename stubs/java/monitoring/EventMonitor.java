package monitoring;

/**
 * Plain stand-in for the Facebook SDK's app-event monitor (not served): enable() only marks it on.
 */
public final class EventMonitor {
    public static final EventMonitor INSTANCE = new EventMonitor();
    public static boolean enabled;

    private EventMonitor() {
    }

    public void enable() {
        enabled = true;
    }
}

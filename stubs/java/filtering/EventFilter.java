// Stand-in for a Facebook SDK internal (the SDK is not used here): only the members the merged classes call. Nothing is sent anywhere.
package filtering;

public final class EventFilter {
    public static final EventFilter INSTANCE = new EventFilter();
}

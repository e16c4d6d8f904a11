// Stand-in for a Facebook SDK internal (the SDK is not used here): only the members the merged classes call. Nothing is sent anywhere.
package app.dispatch;

public final class AutoEventsManager {
    public static final AutoEventsManager INSTANCE = new AutoEventsManager();

    /** Does nothing: no events are collected or sent. */
    public void enable(String appId) {
    }
}

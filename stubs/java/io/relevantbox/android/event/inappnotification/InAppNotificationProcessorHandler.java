package io.relevantbox.android.event.inappnotification;

/**
 * Stand-in for the RelevantBox SDK's in-app notification handler (not served): it keeps what it
 * is built with and shows no in-app notification.
 */
public class InAppNotificationProcessorHandler {
    public final Object tracker;
    public final Object preferences;
    public final Object session;
    public final Object transport;
    public final Object notificationHelper;
    public final Object configuration;

    public InAppNotificationProcessorHandler(Object tracker, Object preferences, Object session,
            Object transport, Object notificationHelper, Object configuration) {
        this.tracker = tracker;
        this.preferences = preferences;
        this.session = session;
        this.transport = transport;
        this.notificationHelper = notificationHelper;
        this.configuration = configuration;
    }
}

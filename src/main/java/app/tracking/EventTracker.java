/*
 * The four configuration fields are public, mutable and typed Object, and they stay null until
 * set. The five collaborators are fixed at construction. The constructor stores the references it
 * is given, so the tracker shares those same objects with whoever created it.
 */
package app.tracking;

import app.core.EventBuilder;
import app.device.EventSender;
import app.session.SdkPreferences;
import app.session.SessionContext;
import app.support.ValueHolder;

/**
 * The analytics SDK's tracker, which the SDK's set-up also reads its configuration from: the SDK
 * key, the collector and API URLs and the event that triggers in-app messages. The tracker holds
 * what its events are built from and sent through, and the handlers told about page views.
 */
public class EventTracker {
    public Object sdkKey;
    public Object collectorUrl;
    public Object apiUrl;
    public Object inAppTrigger;

    public final SdkPreferences preferences;
    public final SessionContext session;
    public final EventSender transport;
    public final EventBuilder requestBuilder;
    /**
     * The handlers come wrapped in a ValueHolder, whose value starts as an empty list.
     */
    public final ValueHolder handlers;

    public EventTracker(SdkPreferences preferences, SessionContext session, EventSender transport,
            EventBuilder requestBuilder, ValueHolder handlers) {
        this.preferences = preferences;
        this.session = session;
        this.transport = transport;
        this.requestBuilder = requestBuilder;
        this.handlers = handlers;
    }
}

/*
 * Fills the analytics tracker's one shared event with a push-open type, a push source and a JSON
 * payload of the id and content type, then hands it to the tracker to send. The singleton keeps no
 * state of its own.
 */
package com.belrito.base.util;

import com.belrito.base.model.AnalyticsEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records that the app was opened from a push notification: what it pointed at (a product,
 * a category or plain text) and that thing's id, as an analytics event.
 */
public final class PushTracker {
    private static final PushTracker INSTANCE = new PushTracker();

    private PushTracker() {
    }

    public static PushTracker getInstance() {
        return INSTANCE;
    }

    public void trackOpen(String id, String contentType) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        // The event object is reused across calls, so the lock on the tracker keeps two calls here
        // from interleaving their field writes before send.
        synchronized (tracker) {
            AnalyticsEvent event = tracker.event;
            event.type = AnalyticsEvent.EventType.PUSH_OPEN.toString();
            event.source = AnalyticsEvent.EventSource.PUSH.toString();
            try {
                event.data = new JSONObject().put("id", id).put("contentType", contentType);
            } catch (JSONException ignored) {
                // put fails only for non-finite numbers
            }
            tracker.send(event);
        }
    }
}

/*
 * Holds the event tracker that push-message handling reports through; the final field fixes it at
 * construction.
 */
package app.messaging;

import app.tracking.EventTracker;

/** Handles the analytics SDK's push messages; it reports through the tracker. */
public class MessageHandler {
    public final EventTracker tracker;

    public MessageHandler(EventTracker tracker) {
        this.tracker = tracker;
    }
}

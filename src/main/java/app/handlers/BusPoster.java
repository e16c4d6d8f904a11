package app.handlers;

import app.bus.EventDispatcher;
import app.events.ContentEvent;

/**
 * Wraps a content string in a ContentEvent so callers need not build the event themselves.
 */
public final class BusPoster {

    public static void post(String content, EventDispatcher bus) {
        bus.post(new ContentEvent(content));
    }
}

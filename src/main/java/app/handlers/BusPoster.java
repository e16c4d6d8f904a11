/*
 * Wraps a string in a ContentEvent and posts it on the given EventBus for that bus's subscribers.
 */
package app.handlers;

import org.greenrobot.eventbus.EventBus;
import app.events.ContentEvent;

public final class BusPoster {

    public static void post(String content, EventBus bus) {
        bus.post(new ContentEvent(content));
    }
}

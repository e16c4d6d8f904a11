/*
 * Serves as its own event: run posts the runnable itself to the default EventBus, and subscribers
 * read showcaseId and kind from it.
 */
package runnables;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a message about a showcase on the main thread's EventBus (kind 4: its automatic products
 * came back empty), for the screens that show that showcase.
 */
public final class MessageRunnable implements Runnable {
    public final String showcaseId;
    public final int kind;

    public MessageRunnable(String showcaseId, int kind) {
        this.showcaseId = showcaseId;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Subscribers registered for MessageRunnable receive it; kind tells them which message it
        // carries.
        EventBus.getDefault().post(this);
    }
}

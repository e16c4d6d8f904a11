/*
 * Carries the URL of the chosen media item to EventBus subscribers.
 */
package events;

/**
 * EventBus event posted when a product media item was chosen.
 */
public final class MediaSelectedEvent {
    public final String url;

    public MediaSelectedEvent(String url) {
        this.url = url;
    }
}

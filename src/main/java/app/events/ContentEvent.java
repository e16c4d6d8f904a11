/*
 * Immutable carrier: content is fixed at construction and may be null.
 */
package app.events;

/**
 * EventBus event carrying a content string.
 */
public final class ContentEvent {
    public final String content;

    public ContentEvent(String content) {
        this.content = content;
    }
}

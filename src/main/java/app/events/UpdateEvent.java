/*
 * Immutable carrier: type is fixed at construction, with no check on its value.
 */
package app.events;

/**
 * EventBus event posted when data was reloaded; type tells which (e.g. "update" for chats).
 */
public final class UpdateEvent {
    public final String type;

    public UpdateEvent(String type) {
        this.type = type;
    }
}

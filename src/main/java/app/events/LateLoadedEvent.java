/*
 * Immutable carrier: position is fixed at construction and is not range-checked here.
 */
package app.events;

/**
 * EventBus event posted when a showcase item that was loaded late is ready at a list position.
 */
public final class LateLoadedEvent {
    public final int position;

    public LateLoadedEvent(int position) {
        this.position = position;
    }
}

/*
 * Carries a type string that tells shipping subscribers what changed.
 */
package events;

/**
 * EventBus event posted when the shipping data changed; type tells what changed.
 */
public final class ShippingEvent {
    public final String type;

    public ShippingEvent(String type) {
        this.type = type;
    }
}

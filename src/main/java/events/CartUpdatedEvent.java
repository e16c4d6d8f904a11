package events;

/**
 * EventBus event posted when the cart changed and its views should refresh.
 */
public final class CartUpdatedEvent {
}

package events;

/**
 * EventBus event posted after items were added to the basket.
 */
public final class BasketChangedEvent {
}

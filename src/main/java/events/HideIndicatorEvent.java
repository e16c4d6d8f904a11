package events;

/**
 * EventBus event asking the product detail screen to hide its image indicator.
 */
public final class HideIndicatorEvent {
}

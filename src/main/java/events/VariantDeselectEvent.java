package events;

/**
 * EventBus event posted when no product variant is selected any more.
 */
public final class VariantDeselectEvent {
}

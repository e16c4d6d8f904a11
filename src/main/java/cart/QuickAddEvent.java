package cart;

/**
 * EventBus event asking the product detail screen to add one unit of its first variant to the cart.
 */
public final class QuickAddEvent {
}

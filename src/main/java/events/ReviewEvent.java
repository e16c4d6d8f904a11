/*
 * Carries a type string that tells review subscribers what changed.
 */
package events;

/**
 * EventBus event posted after a review was sent; type tells what changed.
 */
public final class ReviewEvent {
    public final String type;

    public ReviewEvent(String type) {
        this.type = type;
    }
}

/*
 * Carries the selected Variant to EventBus subscribers.
 */
package events;

import app.model.Variant;

/**
 * EventBus event posted when a product variant was selected.
 */
public final class VariantSelectEvent {
    /**
     * Holds the Variant as passed; a null argument is stored as null.
     */
    public final Variant variant;

    public VariantSelectEvent(Variant variant) {
        this.variant = variant;
    }
}

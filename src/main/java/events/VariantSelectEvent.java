package events;

import models.ProductVariant;

/**
 * EventBus event posted when a product variant was selected.
 */
public final class VariantSelectEvent {
    public final ProductVariant variant;

    public VariantSelectEvent(ProductVariant variant) {
        this.variant = variant;
    }
}

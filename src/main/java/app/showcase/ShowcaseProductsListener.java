/*
 * Bridges a product showcase's load to listeners through the default EventBus. onFailed posts a
 * LateLoadedEvent carrying the showcase position.
 */
package app.showcase;

import app.alerts.ProductResolveListener;
import app.events.LateLoadedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Told when the products of a product showcase are loaded; the showcase at the position is
 * shown again with them.
 */
public final class ShowcaseProductsListener implements ProductResolveListener {
    public final int position;
    public final int mode;

    public ShowcaseProductsListener(int position, int mode) {
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void onFailed(boolean found) {
        // The event is posted for both values of found, so a failed load and an empty one lead to
        // the same event.
        EventBus.getDefault().post(new LateLoadedEvent(position));
    }
}

/*
 * Provides one shared click listener, INSTANCE, whose onClick does nothing with the clicked view.
 */
package app.handlers;

import android.view.View;

public final class BasketClickListener implements View.OnClickListener {
    public static final BasketClickListener INSTANCE = new BasketClickListener();

    @Override
    public final void onClick(View view) {
        // Clicks are intentionally ignored.
    }
}

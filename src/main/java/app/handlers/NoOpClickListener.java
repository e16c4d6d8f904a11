/*
 * Stateless click listener that ignores every click; the shared INSTANCE serves wherever a
 * listener is needed.
 */
package app.handlers;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        // Intentionally does nothing
    }
}

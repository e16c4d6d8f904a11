/*
 * Stateless touch listener shared through INSTANCE; it returns false for every event, so no touch
 * is consumed and the view's own handling still runs.
 */
package app.alerts;

import android.view.MotionEvent;
import android.view.View;

import com.belrito.base.util.RecyclerViewItemSwipeController;

public final class NoOpTouchListener implements View.OnTouchListener {
    public static final NoOpTouchListener INSTANCE = new NoOpTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int swipeState = RecyclerViewItemSwipeController.SWIPE_NONE;
        return false;
    }
}

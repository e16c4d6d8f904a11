/*
 * Touch listener that replays a swipe drawing call: it keeps the controller, canvas, list, row
 * holder, offset, action state and active flag from its creation, and passes them with each
 * touched view and event to handleTouchRelease.
 */
package app.alerts;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.util.RecyclerViewItemSwipeController;

public final class SwipeTouchListener implements View.OnTouchListener {

    public final RecyclerViewItemSwipeController swipeController;
    public final Canvas canvas;
    public final RecyclerView recyclerView;
    public final RecyclerView.ViewHolder viewHolder;
    /**
     * Fixed at creation, so every touch reuses the dY and state of that moment, not later values.
     */
    public final float dY;
    public final int actionState;
    public final boolean isCurrentlyActive;

    public SwipeTouchListener(RecyclerViewItemSwipeController swipeController, Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive) {
        this.swipeController = swipeController;
        this.canvas = canvas;
        this.recyclerView = recyclerView;
        this.viewHolder = viewHolder;
        this.dY = dY;
        this.actionState = actionState;
        this.isCurrentlyActive = isCurrentlyActive;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        RecyclerViewItemSwipeController.handleTouchRelease(swipeController, canvas, recyclerView, viewHolder, dY, actionState, isCurrentlyActive, v, event);
        // Returning false leaves the event unconsumed, so other touch handling still runs.
        return false;
    }
}

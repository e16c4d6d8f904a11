/*
 * Two-state touch listener that replaces itself on the RecyclerView to drive the swipe-to-reveal
 * flow of RecyclerViewItemSwipeController. The constructor whose second argument is the Canvas
 * sets mode 1, and the one whose second argument is dX sets mode 0; both carry the same drawing
 * state. In mode 0, a release updates the controller's swiping flag and swipe state and, unless
 * the state is GONE, installs a mode-1 listener and makes the list's children unclickable. In mode
 * 1, the next ACTION_DOWN installs a SwipeTouchListener. Both modes return false, so the list
 * still handles every event itself.
 */
package app.alerts;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.util.RecyclerViewItemSwipeController;

/**
 * Touch listener installed on the list while an item is being swiped; mode 0 tracks the
 * release of a swipe, mode 1 waits for the next press.
 */
public final class SwipeTouchListener2 implements View.OnTouchListener {
    public final int mode;
    public final RecyclerViewItemSwipeController controller;
    public final Canvas canvas;
    public final RecyclerView recyclerView;
    public final RecyclerView.ViewHolder viewHolder;
    /**
     * Horizontal offset captured when the listener was created; mode 0 compares it with -300 to
     * decide whether the buttons stay revealed.
     */
    public final float dX;
    public final float dY;
    public final int actionState;
    public final boolean isCurrentlyActive;

    public SwipeTouchListener2(RecyclerViewItemSwipeController controller, Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        this.mode = 1;
        this.controller = controller;
        this.canvas = canvas;
        this.recyclerView = recyclerView;
        this.viewHolder = viewHolder;
        this.dX = dX;
        this.dY = dY;
        this.actionState = actionState;
        this.isCurrentlyActive = isCurrentlyActive;
    }

    public SwipeTouchListener2(RecyclerViewItemSwipeController controller, float dX, Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive) {
        this.mode = 0;
        this.controller = controller;
        this.dX = dX;
        this.canvas = canvas;
        this.recyclerView = recyclerView;
        this.viewHolder = viewHolder;
        this.dY = dY;
        this.actionState = actionState;
        this.isCurrentlyActive = isCurrentlyActive;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.mode) {
            case 0: {
                // UP and CANCEL both count as the end of the gesture; DOWN, MOVE and every other
                // action leave released false.
                boolean released = true;
                if (event.getAction() != MotionEvent.ACTION_CANCEL && event.getAction() != MotionEvent.ACTION_UP) {
                    released = false;
                }
                controller.swiping = released;
                // A release after swiping far enough to the left reveals the item's buttons
                if (released && dX < -300.0F) {
                    // For example, dX of -350 on ACTION_UP sets VISIBLE, while -200 leaves the
                    // state unchanged.
                    controller.swipeState = RecyclerViewItemSwipeController.SwipeState.VISIBLE;
                }
                if (controller.swipeState != RecyclerViewItemSwipeController.SwipeState.GONE) {
                    recyclerView.setOnTouchListener(new SwipeTouchListener2(controller, canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive));
                    // Children are made unclickable while the swipe state is not GONE, and nothing
                    // in this class makes them clickable again.
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        recyclerView.getChildAt(i).setClickable(false);
                    }
                }
                return false;
            }
            default: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Only ACTION_DOWN triggers the switch, and the replacement receives dY but
                    // not dX.
                    recyclerView.setOnTouchListener(new SwipeTouchListener(controller, canvas, recyclerView, viewHolder, dY, actionState, isCurrentlyActive));
                }
                return false;
            }
        }
    }
}

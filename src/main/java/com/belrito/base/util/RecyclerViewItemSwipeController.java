/*
 * Limits RecyclerView rows to left swipes with no drag, and lets a swiped row stay open instead of
 * being dismissed. The public fields swipeState and swiping are shared with touch listeners. While
 * swipeState is GONE, onChildDraw draws normally and installs a SwipeTouchListener2 on the list.
 * Given an ACTION_UP event, handleTouchRelease redraws the row at zero offset, swaps in
 * NoOpTouchListener, makes each child clickable again and resets both fields.
 */
package com.belrito.base.util;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.alerts.NoOpTouchListener;
import app.alerts.SwipeTouchListener2;

public class RecyclerViewItemSwipeController extends ItemTouchHelper.Callback {
    /**
     * Read and recomputed by convertToAbsoluteDirection, and cleared by handleTouchRelease.
     */
    public boolean swiping;
    public static final int SWIPE_NONE = 0;

    public enum SwipeState {GONE, VISIBLE}

    public SwipeState swipeState = SwipeState.GONE;

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {

        // Drag flags are 0 and the swipe flag is LEFT, so rows cannot be reordered and only a
        // right-to-left swipe is recognised.
        return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning false refuses every move, matching the zero drag flags.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {

        // While swiping is set, this reports direction 0 so ItemTouchHelper sees no swipe
        // direction and does not swipe the row out. It then sets swiping to swipeState != GONE, so
        // once the state is GONE the next call falls through to the base conversion.
        if (swiping) {
            swiping = swipeState != SwipeState.GONE;
            return 0;
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                if (swipeState != SwipeState.GONE) {
                    if (swipeState == SwipeState.VISIBLE) {
                        // Clamps the offset to at most -300: a drag at dX -120 is drawn at -300,
                        // while dX -450 stays at -450. An open row therefore always shows at least
                        // 300 px.
                        dX = Math.min(dX, -300);
                    }
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                } else {
                // Each draw frame while GONE installs a new listener that captures this frame's dX
                // and canvas, replacing the previous listener.
                recyclerView.setOnTouchListener(new SwipeTouchListener2(RecyclerViewItemSwipeController.this, dX, c, recyclerView, viewHolder, dY, actionState, isCurrentlyActive));
                }
        }

        // Runs for every action state while GONE, including the swipe case above, so the row still
        // follows the finger. When the state is VISIBLE and the action is not a swipe, nothing is
        // drawn here.
        if (swipeState == SwipeState.GONE) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public static boolean handleTouchRelease(RecyclerViewItemSwipeController recyclerViewItemSwipeController, @NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive, @NonNull View v, @NonNull MotionEvent event) {
        // We're only interested in when the user lifts his
        // finger.

        if (event.getAction() != MotionEvent.ACTION_UP) {
            // Other events such as ACTION_MOVE return false and stay unconsumed.
            return false;
        }

        // Draws the row back at zero horizontal offset, at its vertical offset.
        recyclerViewItemSwipeController.callSuperOnChildDraw(c, recyclerView, viewHolder, 0, dY, actionState, isCurrentlyActive);
        // The no-op listener replaces SwipeTouchListener2, so later touches no longer pass through
        // it.
        recyclerView.setOnTouchListener(NoOpTouchListener.INSTANCE);

        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setClickable(true);
        }
        recyclerViewItemSwipeController.swiping = false;
        recyclerViewItemSwipeController.swipeState = SwipeState.GONE;
        // Returning false leaves the release event unconsumed, so the list still handles it.
        return false;

    }

    // Gives the static touch handler access to the base class drawing.
    private void callSuperOnChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}

/*
 * Shared touch listener that gives a touched view focus if it lacks it, then returns false so the
 * view still handles the touch normally.
 */
package app.callback;

import android.view.MotionEvent;
import android.view.View;

import com.facebook.internal.WebDialog;

public final class FocusOnTouchListener implements View.OnTouchListener {
    public static final FocusOnTouchListener INSTANCE = new FocusOnTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        WebDialog.b_2 state = WebDialog.s;
        if (!view.hasFocus()) {
            view.requestFocus();
        }
        return false;
    }
}

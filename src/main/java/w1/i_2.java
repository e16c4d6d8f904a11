/*
 * A static helper that goes from an activity to its window's decor view and then to that view's
 * root. It returns null as soon as the activity or its window is null.
 */
package w1;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * The root view of an activity's window, or null when there is none.
 */
public final class i_2 {
    private i_2() {
    }

    public static View b(Activity activity) {
        if (activity == null) {
            return null;
        }
        Window window = activity.getWindow();
        return window == null ? null : window.getDecorView().getRootView();
    }
}

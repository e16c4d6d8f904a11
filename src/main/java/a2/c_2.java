/*
 * Static readers of a view tree: one lists a view's direct children, the other turns a text view's
 * shown text into a String. Both give an empty result instead of null for any other kind of view,
 * including a null view.
 */
package a2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a view hierarchy: the children of a view and the text a view shows.
 */
public final class c_2 {
    private c_2() {
    }

    /** The direct children of the view; none when it is not a group. */
    public static List<View> a(View view) {
        // The list is new on each call, so later changes to the group do not show in it; children
        // come in getChildAt index order.
        List<View> children = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                children.add(group.getChildAt(i));
            }
        }
        return children;
    }

    /** The text the view shows, or "" when it shows none. */
    public static String d(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text == null ? "" : text.toString();
        }
        return "";
    }
}

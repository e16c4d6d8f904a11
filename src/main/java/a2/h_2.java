/*
 * One shared instance, k, whose b method takes a view, its root view and an activity name and does
 * nothing with them.
 */
package a2;

import android.view.View;

/**
 * Hooks for automatic event capture on the views that show text. Automatic (codeless) event
 * capture of the social SDK is not part of this build, so attaching does nothing.
 */
public final class h_2 {
    /** The shared hooks. */
    public static final h_2 k = new h_2();

    private h_2() {
    }

    /** Would attach event capture to a view of the named activity. */
    public void b(View view, View rootView, String activityName) {
    }
}

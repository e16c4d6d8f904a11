/*
 * Holds an activity only through a weak reference, so this object does not keep it alive and
 * a.get() may return null.
 */
package a2;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Watches the views of an activity; it holds the activity weakly.
 */
public final class f_2 {
    public final WeakReference<Activity> a;

    public f_2(Activity activity) {
        this.a = new WeakReference<>(activity);
    }
}

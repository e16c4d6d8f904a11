/*
 * Starts the activity of the given class from the given context with an explicit intent that
 * carries no extras.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.content.Intent;

/**
 * The app's outlined helper: opens the screen of the given activity class.
 */
public final class b_2 {
    private b_2() {
    }

    public static void a(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }
}

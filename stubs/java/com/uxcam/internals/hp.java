package com.uxcam.internals;

import android.app.Activity;

/**
 * Stand-in for an internal class of the UXCam session-recording SDK (not served; no session is
 * recorded in this build). 
 */
public final class hp {
    private hp() {
    }

    /** Told about the activity that came to the front. */
    public interface aa_2 {
        void a(Activity activity);
    }
}

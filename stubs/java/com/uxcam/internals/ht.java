package com.uxcam.internals;

import android.app.Activity;

/**
 * Stand-in for an internal class of the UXCam session-recording SDK (not served; no session is
 * recorded in this build). Following the front activity does nothing.
 */
public final class ht {
    private ht() {
    }

    public static void a(Activity activity) {
    }
}

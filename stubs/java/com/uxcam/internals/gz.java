package com.uxcam.internals;

import android.graphics.Bitmap;

/**
 * Stand-in for an internal class of the UXCam session-recording SDK (not served; no session is
 * recorded in this build). 
 */
public final class gz {
    private gz() {
    }

    /** Keeps captured screen images; storing one does nothing here. */
    public static class ad_2 {
        public static void a(ad_2 target, long time, Bitmap bitmap) {
        }
    }
}

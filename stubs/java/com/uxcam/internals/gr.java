package com.uxcam.internals;

import android.util.Pair;

/**
 * Stand-in for an internal class of the UXCam session-recording SDK (not served; no session is
 * recorded in this build). Recording an event does nothing.
 */
public final class gr {
    private gr() {
    }

    public static void a(Pair pair, long time) {
    }
}

package com.uxcam.internals;

import android.util.Pair;

/**
 * Stand-in for an internal class of the UXCam session-recording SDK (not served; no session is
 * recorded in this build). 
 */
public final class aa_2 {
    private aa_2() {
    }

    /** Told about a recorded event and its time. */
    public interface ac_2 {
        void a(Pair pair, long time);
    }
}

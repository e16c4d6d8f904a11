package com.uxcam.internals;

/**
 * Stand-in for an internal class of the UXCam session-recording SDK (not served; no session is
 * recorded in this build). Running a recording task does nothing.
 */
public final class dg {
    private dg() {
    }

    public static void b(fl task) {
    }
}

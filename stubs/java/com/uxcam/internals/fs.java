package com.uxcam.internals;

/**
 * Stand-in for an internal class of the UXCam session-recording SDK (not served; no session is
 * recorded in this build). Applying a setting does nothing.
 */
public class fs {
    public static void a(fs target, ft setting) {
    }
}

package com.uxcam.internals;

/**
 * Stand-in for an internal class of the UXCam session-recording SDK (not served; no session is
 * recorded in this build). Handing it a value does nothing.
 */
public class fn {
    public static void d(fn target, String value) {
    }
}

package com.uxcam.internals;

/**
 * Stand-in for an internal class of the UXCam session-recording SDK (not served; no session is
 * recorded in this build). Its log messages go to the Android log.
 */
public class gu {
    private static final String TAG = "UXCam";

    public static void a(String message) {
        android.util.Log.d(TAG, message);
    }

    public static void b(gu target, String message) {
        a(message);
    }

    /** Receives log messages. */
    public interface ab_2 {
        void a(String message);
    }
}

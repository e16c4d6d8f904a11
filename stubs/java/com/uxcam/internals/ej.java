package com.uxcam.internals;

import android.graphics.Bitmap;

/**
 * Stand-in for an internal class of the UXCam session-recording SDK (not served; no session is
 * recorded in this build). Told about a captured screen image.
 */
public interface ej {
    void a(Bitmap bitmap);
}

package com.journeyapps.barcodescanner;

import android.app.Activity;

/**
 * Stand-in for the barcode scanner's capture manager under its obfuscated name (the camera is not
 * part of this build): it holds the activity that shows the scanner.
 */
public class a_2 {
    /** The scanner's activity. */
    public final Activity a;
    /** Whether a snapshot of the scanned frame is stored and its path returned with the result. */
    public boolean d;

    public a_2(Activity activity) {
        this.a = activity;
    }

    /** Closes the scanner: finishes its activity. */
    public void a() {
        a.finish();
    }
}

package com.journeyapps.barcodescanner;

import android.app.Activity;

/**
 * Stand-in for the barcode scanner's capture manager under its obfuscated name (the camera is not
 * part of this build): it holds the activity that shows the scanner.
 */
public class a_2 {
    /** The scanner's activity. */
    public final Activity a;

    public a_2(Activity activity) {
        this.a = activity;
    }
}

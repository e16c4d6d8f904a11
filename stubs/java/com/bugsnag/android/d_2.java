package com.bugsnag.android;

import android.util.Log;

import report.EventData;

/**
 * Stand-in for a Bugsnag error report under its obfuscated name: it holds the report's data in
 * {@link #a}.
 */
public class d_2 {
    public final EventData a;

    public d_2(EventData data) {
        this.a = data;
    }

    /** Notes that a null value was given for a property of the report, which keeps its value. */
    public void a(String property) {
        Log.w("Bugsnag", "Invalid null value supplied to event." + property + ", ignoring");
    }
}

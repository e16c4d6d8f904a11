package com.belrito.base.util;

import android.os.Bundle;
import android.util.Log;

/** The app's analytics: screens and events it logs (written to the log; no analytics service is wired). */
public final class AnalyticsTracker {

    private static AnalyticsTracker instance;

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("Analytics", "event " + name + (params != null ? " " + params : ""));
    }

    public void logScreen(String name, Bundle params) {
        Log.i("Analytics", "screen " + name + (params != null ? " " + params : ""));
    }
}

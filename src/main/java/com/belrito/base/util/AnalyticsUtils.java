package com.belrito.base.util;

/** The app's analytics helper: one shared instance. */
public final class AnalyticsUtils {

    private static AnalyticsUtils instance;

    public static synchronized AnalyticsUtils getInstance() {
        if (instance == null) {
            instance = new AnalyticsUtils();
        }
        return instance;
    }
}

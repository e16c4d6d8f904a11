package com.facebook.appevents;

import android.os.Bundle;

import eventsink.EventSink;

/**
 * Plain stand-in for Facebook app events (not served): logged events go to eventsink.EventSink.
 * The app reaches the logger's implementation through its field logger.
 */
public final class AppEventsLogger {
    public final Impl logger = new Impl();

    public static final class Impl {
        public void logEvent(String name, double valueToSum, Bundle params) {
            EventSink.record("facebook", name + " " + valueToSum + (params == null ? "" : " " + params));
        }
    }
}

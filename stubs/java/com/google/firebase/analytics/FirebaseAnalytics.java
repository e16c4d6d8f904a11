/*
 * Records the name, and the Bundle's text when given.
 */
package com.google.firebase.analytics;

import android.os.Bundle;

import eventsink.EventSink;

/**
 * Plain stand-in for Firebase Analytics (not served): logged events go to eventsink.EventSink.
 * The app calls the measurement client under its obfuscated names (field a, method zzx).
 */
public final class FirebaseAnalytics {
    public final Measurement a = new Measurement();

    public void logEvent(String name, Bundle params) {
        a.zzx(name, params);
    }

    public static final class Measurement {
        public void zzx(String name, Bundle params) {
            EventSink.record("firebase", params == null ? name : name + " " + params);
        }
    }
}

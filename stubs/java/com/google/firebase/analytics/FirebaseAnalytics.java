// Stand-in for Firebase Analytics (not served by Maven Central) as the app calls it: its internal
// client a, whose zzx(name, params) logs an event. Events are kept in memory; nothing is sent.
package com.google.firebase.analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    public final Client a = new Client();

    public static final class Client {
        public final List<String> events = new ArrayList<>();

        public synchronized void zzx(String name, Bundle params) {
            events.add(name);
        }
    }
}

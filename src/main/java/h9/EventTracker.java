/*
 * Logs named events with their parameters through one lazily created shared instance.
 */
package h9;

import android.util.Log;

import java.util.HashMap;

/** The app's event log: named events with their parameters (written to the log; no analytics service is wired). */
public final class EventTracker {

    private static EventTracker instance;

    /**
     * Synchronized, so two threads calling at the same time still get one instance.
     */
    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void logEvent(String name, HashMap params) {
        // The parameters are printed through HashMap's toString; a null map prints as "null".
        Log.i("EventTracker", name + " " + params);
    }
}

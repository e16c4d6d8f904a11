/*
 * Keeps each event string in a list under its AppKey, in memory; keys returns a copy of the key
 * set, and drain returns every list and empties the store.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in for Facebook app events (not served): the events waiting to be flushed, by app. */
public final class PendingCollection {
    private final Map<AppKey, List<String>> events = new HashMap<>();

    public synchronized void add(AppKey key, String event) {
        List<String> list = events.get(key);
        if (list == null) {
            list = new ArrayList<>();
            events.put(key, list);
        }
        list.add(event);
    }

    public synchronized Set<AppKey> keys() {
        return new HashSet<>(events.keySet());
    }

    public synchronized Map<AppKey, List<String>> drain() {
        Map<AppKey, List<String>> drained = new HashMap<>(events);
        events.clear();
        return drained;
    }
}

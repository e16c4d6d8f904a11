package app.tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a Facebook app-events internal (not served): state kept in memory by key;
 * clear() forgets all of it (ClearStateTask).
 */
public final class StateHolder {
    public static final StateHolder INSTANCE = new StateHolder();
    private static final Map<String, Object> state = new HashMap<>();

    private StateHolder() {
    }

    public static synchronized void clear() {
        state.clear();
    }
}

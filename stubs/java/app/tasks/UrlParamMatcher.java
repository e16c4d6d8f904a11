package app.tasks;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Facebook app events' store (not served): persisted events are kept in memory. */
public final class UrlParamMatcher {
    public static final UrlParamMatcher INSTANCE = new UrlParamMatcher();
    public static final List<PendingCollection> persisted = new ArrayList<>();

    private UrlParamMatcher() {
    }

    public static synchronized void persist(PendingCollection pending) {
        persisted.add(pending);
    }
}

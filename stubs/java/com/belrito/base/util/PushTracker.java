// Stand-in for the push-notification open tracking that the app reports to its push provider:
// keeps the opens in memory; nothing is sent.
package com.belrito.base.util;

import java.util.ArrayList;
import java.util.List;

public final class PushTracker {
    private static final PushTracker INSTANCE = new PushTracker();
    public final List<String> opens = new ArrayList<>();

    private PushTracker() {
    }

    public static PushTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void trackOpen(String id, String kind) {
        opens.add(kind + ":" + id);
    }
}

// Stand-in for the marketing analytics SDK as the app names it: keeps the customer id and the
// tracked events in memory; nothing is sent.
package app.marketing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MarketingTracker {
    private static final MarketingTracker INSTANCE = new MarketingTracker();
    private static volatile String customerId;
    public final List<String> events = new ArrayList<>();

    private MarketingTracker() {
    }

    public static MarketingTracker getInstance() {
        return INSTANCE;
    }

    public static void setCustomerId(String id) {
        customerId = id;
    }

    public static String getCustomerId() {
        return customerId;
    }

    public synchronized void track(String event, HashMap properties) {
        events.add(event);
    }
}

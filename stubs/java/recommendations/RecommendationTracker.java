package recommendations;

import java.util.Map;

import eventsink.EventSink;

/**
 * Plain stand-in for the product-recommendation SDK's tracker (not served): events sent through
 * its client go to eventsink.EventSink.
 */
public final class RecommendationTracker {
    private static final RecommendationTracker INSTANCE = new RecommendationTracker();
    public final Client client = new Client();

    private RecommendationTracker() {
    }

    public static RecommendationTracker getInstance() {
        return INSTANCE;
    }

    public static final class Client {
        public void track(String name, Map params) {
            EventSink.record("recommendations", name + " " + params);
        }
    }
}

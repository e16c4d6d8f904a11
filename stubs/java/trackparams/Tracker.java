package trackparams;

import eventsink.EventSink;

/**
 * Stand-in for the Matomo-style tracker (its server is not served): a tracked request, as its
 * query text, goes to eventsink.EventSink and is not sent.
 */
public final class Tracker {
    private Tracker() {
    }

    public static void track(TrackMe request) {
        EventSink.record("matomo", request.toQuery());
    }
}

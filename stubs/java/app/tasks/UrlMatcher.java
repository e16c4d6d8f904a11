package app.tasks;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import eventsink.EventSink;

/**
 * Stand-in for Facebook app events' queue (the service is not served): a flush hands the pending
 * events, by app, to eventsink.EventSink.
 */
public final class UrlMatcher {
    public static final UrlMatcher INSTANCE = new UrlMatcher();
    public static volatile PendingCollection pending = new PendingCollection();
    public static volatile ScheduledFuture<?> scheduledFlush;

    private UrlMatcher() {
    }

    /**
     * Runs at once on the caller's thread, whereas Facebook's queue flushes on its own executor.
     */
    public static void flush(FlushReason reason) {
        for (Map.Entry<AppKey, List<String>> entry : pending.drain().entrySet()) {
            EventSink.record("facebook", reason + " " + entry.getKey().appId + " " + entry.getValue());
        }
    }
}

package report;

import eventsink.EventSink;

/**
 * Stand-in for the error reporter's notify call (Bugsnag under the names the merged classes use;
 * no reporter is started here): a report of the error is made, its callback fills it (severity,
 * context, metadata) and may drop it; a kept report goes to eventsink.EventSink and is not sent.
 */
public final class ErrorReports {
    private ErrorReports() {
    }

    public static void notify(Throwable error, ErrorReportCallback callback) {
        // Context starts as the message, or "null"; Bugsnag uses its tracked context.
        com.bugsnag.android.d_2 event = new com.bugsnag.android.d_2(new EventData(String.valueOf(error.getMessage())));
        if (callback.onError(event)) {
            EventSink.record("bugsnag", event.a.severityInfo.severity + " " + event.a.context + " " + event.a.metadata.sections);
        }
    }
}

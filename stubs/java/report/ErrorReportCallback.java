package report;

/**
 * Stand-in for Bugsnag's error callback: may change a report before it is sent; false drops it.
 */
public interface ErrorReportCallback {
    boolean onError(com.bugsnag.android.d_2 event);
}

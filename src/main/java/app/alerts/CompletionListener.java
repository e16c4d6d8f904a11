package app.alerts;

/**
 * Callback with no arguments, fired once some operation has finished.
 */
public interface CompletionListener {
    void onComplete();
}

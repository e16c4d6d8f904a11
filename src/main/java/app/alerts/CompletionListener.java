package app.alerts;

/**
 * Callback fired once some operation has finished, with whether it succeeded.
 */
public interface CompletionListener {
    void onComplete(boolean success);
}

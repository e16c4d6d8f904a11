/*
 * A single-method listener that a dialog calls with the user's answer text.
 */
package app.alerts;

/**
 * Hears the answer of a confirmation dialog ("YES").
 */
public interface ConfirmationCallback {
    void onResult(String answer);
}

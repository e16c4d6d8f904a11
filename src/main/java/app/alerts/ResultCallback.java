/*
 * Listener for start-up error dialogs: the String answer arrives through
 * ConfirmationCallback.onResult, and the default method passes it on unchanged to onAnswer.
 */
package app.alerts;

/**
 * Hears the user's answer to a start-up error dialog: "YES" asks the loader to try again.
 */
public interface ResultCallback extends ConfirmationCallback {

    void onAnswer(Object answer);

    /** The dialog's answer, as ConfirmYesRunnable and DefaultYesRunnable give it. */
    @Override
    default void onResult(String answer) {
        // Passes the String on unchanged, so implementers only write onAnswer and compare against
        // "YES".
        onAnswer(answer);
    }
}

package app.alerts;

/**
 * Hears the user's answer to a start-up error dialog: "YES" asks the loader to try again.
 */
public interface ResultCallback {

    void onAnswer(Object answer);
}

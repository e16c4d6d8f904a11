/*
 * Wraps one alert message string; the field is public and mutable, so getMessage returns whatever
 * was last assigned.
 */
package app.model;

/**
 * A message shown to the user in an information alert (TaskRunnable kind 0).
 */
public class AlertInfo {

    public String message;

    public AlertInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Checked exception that carries the failure message of a request.
 */
package app.callbacks;

/** Why a request failed. */
public class RequestError extends Exception {
    public RequestError(String message) {
        super(message);
    }
}

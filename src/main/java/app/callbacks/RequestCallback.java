/*
 * Base for request callbacks: each subclass decides how onError handles the RequestError.
 */
package app.callbacks;

/** The end of a request; a subclass says what a failure does. */
public abstract class RequestCallback {
    public abstract void onError(RequestError error);
}

/*
 * Two states. A session begins as SESSION_INITIALIZED, and SessionContext.refresh() returns it
 * there.
 */
package app.session;

/** Whether the analytics session's start event has been sent. */
public enum SessionState {
    SESSION_INITIALIZED,
    SESSION_STARTED
}

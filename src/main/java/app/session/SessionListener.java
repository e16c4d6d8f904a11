/*
 * A single callback interface. Its method receives no details about the change.
 */
package app.session;

/** Told when the analytics visitor changes. */
public interface SessionListener {
    void onVisitorChanged();
}

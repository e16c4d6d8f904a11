/*
 * Holds the changeable state of one analytics session, with a random session id made when the
 * object is created.
 */
package app.session;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The current analytics session: its id, its state, the visitor and the parameters added to each
 * session event. refresh() starts a new session, whose start event is sent again.
 */
public class SessionContext {
    public SessionState state = SessionState.SESSION_INITIALIZED;
    public String visitorId;
    public final Map<String, Object> extraParameters = new HashMap<>();
    private String sessionId = UUID.randomUUID().toString();

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Replaces the id with a new random one and sets the state back to initialized. The visitor
     * and the extra parameters are kept.
     */
    public void refresh() {
        sessionId = UUID.randomUUID().toString();
        state = SessionState.SESSION_INITIALIZED;
    }
}

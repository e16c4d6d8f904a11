package app.tasks;

/** Stand-in for Facebook app events (not served): why the pending events are flushed. */
public enum FlushReason {
    EXPLICIT, TIMER, SESSION_CHANGE, PERSISTED_EVENTS, EVENT_THRESHOLD, EAGER_FLUSHING_EVENT
}

package events;

/**
 * EventBus event posted after the user logged out.
 */
public final class LogoutEvent {
}

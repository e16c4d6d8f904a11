/*
 * Carries the login type from the login screen to EventBus subscribers.
 */
package events;

/**
 * EventBus event posted after a login, with the login type of the login screen.
 */
public final class LoginEvent {
    /**
     * Holds the value as passed, which may be null.
     */
    public final String loginType;

    public LoginEvent(String loginType) {
        this.loginType = loginType;
    }
}

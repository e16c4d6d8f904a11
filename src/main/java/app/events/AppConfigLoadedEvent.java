package app.events;

/**
 * EventBus event posted when the app configuration was loaded and stored.
 */
public final class AppConfigLoadedEvent {
}

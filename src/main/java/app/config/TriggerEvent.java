/*
 * A single-constant enum, so PageViewEvent is the only trigger value it can hold.
 */
package app.config;

/** The event that makes the analytics SDK look for in-app messages. */
public enum TriggerEvent {
    PageViewEvent
}

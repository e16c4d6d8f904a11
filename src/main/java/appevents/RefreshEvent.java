package appevents;

/**
 * EventBus event asking the visible screens to refresh their data.
 */
public final class RefreshEvent {
}

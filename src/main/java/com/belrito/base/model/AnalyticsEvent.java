package com.belrito.base.model;

/**
 * One analytics event as the app fills it before it hands it to the tracker: what happened, in
 * which area, from which platform, with an optional payload.
 */
public class AnalyticsEvent {
    public enum Type { APP_OPEN }

    public enum Category { APPLICATION }

    public enum EventSource { MENU }

    public String type;
    public String category;
    public String platform;
    public Object payload;

    /** Clears the event so that it can be filled again. */
    public void reset() {
        type = null;
        category = null;
        platform = null;
        payload = null;
    }
}

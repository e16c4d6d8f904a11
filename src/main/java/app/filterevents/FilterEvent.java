/*
 * Immutable carrier: type is fixed at construction, with no check that it is one of the two
 * values.
 */
package app.filterevents;

/**
 * EventBus event asking to open the filter for a search ("SEARCH") or a category ("CATEGORY").
 */
public final class FilterEvent {
    public final String type;

    public FilterEvent(String type) {
        this.type = type;
    }
}

/*
 * A mutable event object that carries one JSON answer in a public field.
 */
package app.searchevents;

import org.json.JSONObject;

/**
 * EventBus event with the search service's suggestion answer for the current query; null
 * suggestions clear the shown ones.
 */
public final class SearchSuggestionsEvent {
    public JSONObject suggestions;
}

/*
 * Holder for the callback type of a Graph API profile lookup; it has no members of its own.
 */
package app.callback;

import com.facebook.FacebookException;

import org.json.JSONObject;

/**
 * Profile lookups through the social Graph API: the callback type of a lookup.
 */
public final class GraphLookup {
    private GraphLookup() {
    }

    /** Told the profile JSON of a lookup, or the error that stopped it. */
    public interface Callback {
        /**
         * Exactly one of the two methods is expected per lookup: the profile JSON or the
         * FacebookException.
         */
        void onSuccess(JSONObject json);

        void onFailure(FacebookException error);
    }
}

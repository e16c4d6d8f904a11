package app.callback;

import com.facebook.FacebookException;

import org.json.JSONObject;

/**
 * Looks up the signed-in user's profile through the social Graph API.
 */
public final class GraphLookup {
    private GraphLookup() {
    }

    /** Told the profile JSON of a lookup, or the error that stopped it. */
    public interface Callback {
        void onSuccess(JSONObject json);

        void onFailure(FacebookException error);
    }
}

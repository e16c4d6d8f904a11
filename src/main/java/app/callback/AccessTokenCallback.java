/*
 * Handles a Graph request's result for one access token. An error goes to the lookup callback's
 * onFailure with the error's o field. Otherwise the returned JSON is stored in ProfileCache under
 * that token before onSuccess receives it.
 */
package app.callback;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;

import org.json.JSONObject;

import social.GraphResult;

public final class AccessTokenCallback implements GraphRequest.b_2 {
    public final GraphLookup.Callback callback;
    public final String accessToken;

    @Override
    public final void b(GraphResult result) {
        GraphLookup.Callback callback = this.callback;
        String accessToken = this.accessToken;
        FacebookRequestError error = result.error;
        if (error != null) {
            callback.onFailure(error.o);
        } else {
            JSONObject json = result.json;
            // A result without an error must carry JSON. A null here throws, so neither the cache
            // nor the callback is touched.
            if (json == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            ProfileCache.entries.put(accessToken, json);
            callback.onSuccess(result.json);
        }
    }

    public AccessTokenCallback(GraphLookup.Callback callback, String accessToken) {
        this.callback = callback;
        this.accessToken = accessToken;
    }
}

package social;

import com.facebook.FacebookRequestError;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph response: either an error or a JSON answer.
 */
public final class GraphResult {
    public final FacebookRequestError error;
    public final JSONObject json;

    public GraphResult(FacebookRequestError error, JSONObject json) {
        this.error = error;
        this.json = json;
    }
}

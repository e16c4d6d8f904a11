package klaviyo;

import android.util.Base64;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import eventsink.EventSink;

/**
 * Stand-in for the Klaviyo-style track client (not served): an event (token, name, time) with its
 * properties and the customer's, base64-encoded into the data parameter of a track URL. The token
 * is the public key of the shop's Klaviyo integration ("public_key" of the app's configuration). A
 * request goes to eventsink.EventSink and is not sent.
 */
public final class Analytics {
    public static final String TRACK_URL = "https://a.klaviyo.com/api/track?data=";

    private static final Gson GSON = new Gson();

    private Analytics() {
    }

    public static JSONObject createEvent(String name) throws JSONException {
        JSONObject event = new JSONObject();
        event.put("token", model.AppConfig.getIntegrationSetting("klaviyo", "public_key"));
        event.put("event", name);
        event.put("time", System.currentTimeMillis() / 1000L);
        return event;
    }

    /** A properties object as JSON, under the names the track API reads. */
    public static JSONObject toJson(Object properties) throws JSONException {
        return new JSONObject(GSON.toJson(properties));
    }

    /** The request's data parameter: the JSON text, base64 without line breaks. */
    public static String encode(JSONObject json) {
        return Base64.encodeToString(String.valueOf(json).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String buildTrackUrl(JSONObject event) {
        return TRACK_URL + encode(event);
    }

    /** Tracks an event given as its encoded data. */
    public static void send(String data) {
        sendRequest(TRACK_URL + data);
    }

    public static void sendRequest(String url) {
        EventSink.record("klaviyo", url);
    }
}

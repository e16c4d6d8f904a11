/*
 * Static, thread-safe cache of Graph API profile JSON keyed by access token.
 */
package app.callback;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Profile JSON answers of the social Graph API, kept per access token.
 */
public final class ProfileCache {
    /**
     * ConcurrentHashMap accepts no null keys or values, so neither a null token nor a null profile
     * can be stored.
     */
    public static final Map<String, JSONObject> entries = new ConcurrentHashMap<>();

    private ProfileCache() {
    }
}

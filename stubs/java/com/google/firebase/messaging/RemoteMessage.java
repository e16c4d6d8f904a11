// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served by Maven Central): the data
// payload of a push message as a map of strings.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data;

    /**
     * The SDK builds messages from a Bundle or RemoteMessage.Builder instead.
     */
    public RemoteMessage(Map<String, String> data) {
        this.data = data == null ? new HashMap<>() : new HashMap<>(data);
    }

    public Map<String, String> getData() {
        return data;
    }
}

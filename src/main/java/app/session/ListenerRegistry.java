/*
 * Keeps listeners by name in a LinkedHashMap. Adding a name that already exists replaces its
 * listener but keeps its original place in the order.
 */
package app.session;

import java.util.LinkedHashMap;
import java.util.Map;

/** The session listeners by name, told in the order they were added. */
public class ListenerRegistry {
    public final Map<String, SessionListener> listeners = new LinkedHashMap<>();
}

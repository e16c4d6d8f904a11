/*
 * Pairs the arguments by position: index 0 is a key and index 1 its value, and so on.
 */
package app.util;

import java.util.HashMap;

/**
 * Builds a HashMap from alternating keys and values.
 */
public final class MapUtils {
    private MapUtils() {
    }

    public static HashMap of(Object... keysAndValues) {
        HashMap map = new HashMap(keysAndValues.length);
        // The i + 1 bound drops an unpaired last key, so of("a", 1, "b") gives {a=1}. A repeated
        // key keeps its last value.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}

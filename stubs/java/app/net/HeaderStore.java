// Stand-in for the network-logging SDK's header store as the app names it: named maps of
// headers kept in memory.
package app.net;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HeaderStore {
    public final Registry registry = new Registry();

    public static final class Registry {
        private final Map<String, Map<String, String>> maps = new HashMap<>();

        public synchronized Map<String, String> getMap(String name) {
            Map<String, String> map = maps.get(name);
            if (map == null) {
                map = new ConcurrentHashMap<>();
                maps.put(name, map);
            }
            return map;
        }
    }
}

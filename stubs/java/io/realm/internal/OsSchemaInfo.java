// Stand-in for io.realm.internal.OsSchemaInfo (Realm Java): a(name) = getObjectSchemaInfo.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public final class OsSchemaInfo {

    private final Map<String, OsObjectSchemaInfo> infos = new HashMap<>();

    public synchronized OsObjectSchemaInfo a(String className) {
        // Any name gets an empty info, kept; Realm reads its native schema.
        return infos.computeIfAbsent(className, n -> new OsObjectSchemaInfo("", n, false, null));
    }
}

// Stand-in for io.realm.internal.OsObjectSchemaInfo (Realm Java): the schema of one table. a = native
// pointer, static a(pointer, properties, computed) = nativeAddProperties. Column keys are the order in
// which the columns are first asked for.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public final class OsObjectSchemaInfo {

    public final long a;
    public final String className;
    private final List<String> columns = new ArrayList<>();

    public OsObjectSchemaInfo(String publicName, String internalName, boolean embedded, Object type) {
        this.className = internalName;
        this.a = System.identityHashCode(this);
    }

    /**
     * Empty here; Realm's nativeAddProperties adds these properties to the native schema.
     */
    public static void a(long nativePtr, long[] properties, long[] computedProperties) {
    }

    public synchronized long columnKey(String name) {
        int index = columns.indexOf(name);
        if (index < 0) {
            columns.add(name);
            index = columns.size() - 1;
        }
        return index;
    }

    public String getClassName() {
        return className;
    }
}

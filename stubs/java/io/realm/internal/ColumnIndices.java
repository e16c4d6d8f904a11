// Stand-in for io.realm.internal.ColumnIndices (Realm Java): a(Class) = getColumnInfo. The in-memory
// store has no columns; each model gets an empty column info.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public final class ColumnIndices {

    private final Map<Class<?>, realmcore.ColumnInfo> infos = new HashMap<>();

    public realmcore.ColumnInfo a(Class<?> clazz) {
        return infos.computeIfAbsent(MemoryStore.tableClass(clazz), k -> new realmcore.ColumnInfo(0, true) {
            @Override
            public void b(realmcore.ColumnInfo src, realmcore.ColumnInfo dst) {
            }
        });
    }
}

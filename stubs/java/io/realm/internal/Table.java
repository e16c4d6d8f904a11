// Stand-in for io.realm.internal.Table (Realm Java): one class's table of the in-memory store.
// e() = clear (every row deleted), r() = getName, static l(tableName) = getClassNameForTable;
// G / I / J = setLink / setNull / setString on a row, used by generated proxies only.
package io.realm.internal;

import io.realm.BaseRealm;

import java.util.HashMap;
import java.util.Map;

public final class Table {

    private static final String PREFIX = "class_";
    private static final Map<String, Map<Long, Map<Long, Object>>> CELLS = new HashMap<>();

    private final BaseRealm realm;
    private final Class<?> clazz;
    private final String name;

    public Table(BaseRealm realm, Class<?> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.name = PREFIX + MemoryStore.tableName(clazz);
    }

    public Table(String name) {
        this.realm = null;
        this.clazz = null;
        this.name = name;
    }

    /** getClassNameForTable */
    public static String l(String tableName) {
        if (tableName == null) {
            return null;
        }
        return tableName.startsWith(PREFIX) ? tableName.substring(PREFIX.length()) : tableName;
    }

    /** getName */
    public String r() {
        return name;
    }

    public String getName() {
        return name;
    }

    public long size() {
        // A table built from a name alone always reports 0 rows here, whereas Realm's Table counts
        // its native rows.
        return clazz == null ? 0 : MemoryStore.count(clazz);
    }

    /** clear: deletes every row; only inside a write transaction. */
    public void e() {
        // A table built from a name alone skips this check and deletes nothing, unlike Realm's
        // Table.clear.
        if (realm != null && !realm.isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        if (clazz != null) {
            MemoryStore.clear(clazz);
        }
    }

    synchronized Map<Long, Object> cells(long rowKey) {
        return CELLS.computeIfAbsent(name, n -> new HashMap<>()).computeIfAbsent(rowKey, k -> new HashMap<>());
    }

    /** setLink */
    public void G(long columnKey, long rowKey, long value, boolean isDefault) {
        cells(rowKey).put(columnKey, value);
    }

    /** setNull */
    public void I(long columnKey, long rowKey, boolean isDefault) {
        cells(rowKey).put(columnKey, null);
    }

    /** setString */
    public void J(long columnKey, long rowKey, String value, boolean isDefault) {
        cells(rowKey).put(columnKey, value);
    }
}

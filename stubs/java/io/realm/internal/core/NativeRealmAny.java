// Stand-in for io.realm.internal.core.NativeRealmAny (Realm Java): a RealmAny value that points to a
// row of some table.
package io.realm.internal.core;

import io.realm.internal.OsSharedRealm;

public final class NativeRealmAny {

    private final String tableName;
    private final long rowKey;

    public NativeRealmAny(String tableName, long rowKey) {
        this.tableName = tableName;
        this.rowKey = rowKey;
    }

    public String getRealmModelTableName(OsSharedRealm sharedRealm) {
        return tableName;
    }

    public long getRealmModelRowKey() {
        return rowKey;
    }
}

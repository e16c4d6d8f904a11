// Stand-in for io.realm.RealmSchema (Realm Java) with the obfuscated members the generated proxies and
// first-commit files call: h(Class) = getTable, a() = checkIndices, g = column indices.
package io.realm;

import io.realm.internal.ColumnIndices;
import io.realm.internal.Table;

public class RealmSchema {

    final BaseRealm realm;
    public final ColumnIndices g = new ColumnIndices();

    RealmSchema(BaseRealm realm) {
        this.realm = realm;
    }

    /** getTable: the class's table in the in-memory store. */
    public Table h(Class<? extends RealmModel> clazz) {
        return new Table(realm, clazz);
    }

    /** checkIndices */
    public void a() {
    }

    public boolean contains(String className) {
        // Always true, unlike Realm, which is true only for classes in the schema.
        return true;
    }
}

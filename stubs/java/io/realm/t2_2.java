// Stand-in for the Realm-generated proxy of model.DetailTabConfig (Realm's annotation processor output) under the
// obfuscated name io.realm.t2_2, with only what io.realm.x2_2 calls: a_2 = ColumnInfo,
// ud = copyOrUpdate into the store, vd = createDetachedCopy.
package io.realm;

import io.realm.internal.MemoryStore;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;
import java.util.Set;

public final class t2_2 {

    private t2_2() {
    }

    public static final class a_2 extends realmcore.ColumnInfo {
        public a_2(int columnCount, boolean mutable) {
            super(columnCount, mutable);
        }

        @Override
        public void b(realmcore.ColumnInfo src, realmcore.ColumnInfo dst) {
        }
    }

    public static model.DetailTabConfig ud(Realm realm, a_2 columnInfo, model.DetailTabConfig object, boolean update,
                               Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Realm, column info, cache and flags are ignored here; Realm's copyOrUpdate returns a
        // managed proxy instead.
        return MemoryStore.store(object, update);
    }

    /** The store keeps plain objects, so the detached copy is the object itself. */
    public static model.DetailTabConfig vd(model.DetailTabConfig object, int currentDepth, int maxDepth,
                               Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return currentDepth > maxDepth ? null : object;
    }
}

package app.callbacks2;

import io.realm.RealmQuery;
import io.realm.Realm;

/**
 * Helper for single-field Realm queries.
 */
public final class RealmQueryHelper {

    // Runs a single-field query on the given realm and returns its result.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object queryFirst(Realm realm,
                                    Realm obfConfig,
                                    Class clazz,
                                    String fieldName,
                                    String value) {
        // Called on the realm before the query is built, in this fixed order.
        realm.i();
        RealmQuery query = new RealmQuery<>(obfConfig, clazz);
        query.b(fieldName, value);
        // Returns whatever d() yields, unchanged.
        return query.d();
    }
}

/*
 * Static helper that builds a RealmQuery for clazz on queryRealm, passes the field and value to b,
 * and returns the result of d as an untyped Object that the caller must cast.
 */
package app.storage;

import io.realm.RealmQuery;
import io.realm.Realm;

/** Finds the first stored object of a class whose field equals a value. */
public final class RealmLookup {

    private RealmLookup() {
    }

    /** The realm is checked, then the query runs on the second argument (callers pass the same one). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object findFirst(Realm realm, Realm queryRealm, Class clazz, String field, String value) {
        realm.i();
        RealmQuery query = new RealmQuery<>(queryRealm, clazz);
        query.b(field, value);
        return query.d();
    }
}

// Stand-in for io.realm.RealmObject (Realm Java) under its obfuscated name io.realm.c1_2:
// rd() = deleteFromRealm, static sd = isFrozen, static td = isValid. io.realm.RealmObject extends it,
// and the stored model classes extend RealmObject.
package io.realm;

import io.realm.internal.MemoryStore;

public abstract class c1_2 implements RealmModel {

    /** deleteFromRealm */
    public final void rd() {
        Realm.getDefaultInstance().checkInTransaction();
        MemoryStore.delete(this);
    }

    public final void deleteFromRealm() {
        rd();
    }

    public final boolean isValid() {
        return td(this);
    }

    public final boolean isManaged() {
        return MemoryStore.isManaged(this);
    }

    /** isFrozen */
    public static <E extends RealmModel> boolean sd(E object) {
        return false;
    }

    /** isValid: unmanaged objects are valid; stored ones until they are deleted. */
    public static <E extends RealmModel> boolean td(E object) {
        return MemoryStore.isValid(object);
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        return td(object);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return MemoryStore.isManaged(object);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        Realm.getDefaultInstance().checkInTransaction();
        MemoryStore.delete(object);
    }
}

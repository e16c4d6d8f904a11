// Stand-in for io.realm.RealmObject (Realm Java): the base class of the stored model classes.
package io.realm;

import io.realm.internal.MemoryStore;

public abstract class RealmObject implements RealmModel {

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public final boolean isValid() {
        return isValid(this);
    }

    public final boolean isManaged() {
        return MemoryStore.isManaged(this);
    }

    public static <E extends RealmModel> boolean isFrozen(E object) {
        // Always false; Realm returns true for objects of a frozen Realm.
        return false;
    }

    /** Unmanaged objects are valid; stored ones until they are deleted. */
    public static <E extends RealmModel> boolean isValid(E object) {
        return MemoryStore.isValid(object);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return MemoryStore.isManaged(object);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        Realm.getDefaultInstance().checkInTransaction();
        MemoryStore.delete(object);
    }
}

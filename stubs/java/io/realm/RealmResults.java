// Stand-in for io.realm.RealmResults (Realm Java): the rows a query found, as a list (a snapshot taken
// when the query ran).
package io.realm;

import io.realm.internal.MemoryStore;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {

    private final BaseRealm realm;
    private final Class<E> clazz;

    public RealmResults(BaseRealm realm, Class<E> clazz, Collection<? extends E> rows) {
        super(rows);
        this.realm = realm;
        this.clazz = clazz;
    }

    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    public E first(E defaultValue) {
        return isEmpty() ? defaultValue : get(0);
    }

    public E last() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(size() - 1);
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    public boolean isValid() {
        // Always true, even after the Realm is closed, where Realm returns false.
        return true;
    }

    public boolean isManaged() {
        return true;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, clazz, this);
    }

    public void deleteFromRealm(int location) {
        E e = remove(location);
        RealmObject.deleteFromRealm((RealmModel) e);
    }

    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        boolean had = !isEmpty();
        for (E e : this) {
            if (MemoryStore.isManaged(e)) {
                MemoryStore.delete(e);
            }
        }
        clear();
        return had;
    }

    public boolean deleteFirstFromRealm() {
        if (isEmpty()) {
            return false;
        }
        deleteFromRealm(0);
        return true;
    }

    public boolean deleteLastFromRealm() {
        if (isEmpty()) {
            return false;
        }
        deleteFromRealm(size() - 1);
        return true;
    }
}

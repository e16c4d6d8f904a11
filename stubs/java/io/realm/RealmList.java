// Stand-in for io.realm.RealmList (Realm Java): a plain list. Lists of a stored object hold the stored
// elements (copyToRealmOrUpdate stores them too). i() = isManaged.
package io.realm;

import io.realm.internal.OsList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class RealmList<E> extends ArrayList<E> {

    private final boolean managed;

    public RealmList() {
        this.managed = false;
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
        this.managed = false;
    }

    public RealmList(Collection<? extends E> objects) {
        super(objects);
        this.managed = false;
    }

    /** The list of a managed object's link column. */
    public RealmList(Class<E> clazz, OsList osList, BaseRealm realm) {
        // osList and realm are ignored, so the list starts empty, while Realm's managed list reads
        // its elements through osList.
        this.managed = true;
    }

    /** isManaged */
    public boolean i() {
        return managed;
    }

    public boolean isManaged() {
        return managed;
    }

    public boolean isValid() {
        return true;
    }

    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(0);
    }

    public E last() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(size() - 1);
    }

    public void move(int oldPos, int newPos) {
        add(newPos, remove(oldPos));
    }

    /** Deletes every element from the store and empties the list. */
    public boolean deleteAllFromRealm() {
        for (E e : this) {
            if (e instanceof RealmModel && RealmObject.isManaged((RealmModel) e)) {
                RealmObject.deleteFromRealm((RealmModel) e);
            }
        }
        boolean had = !isEmpty();
        clear();
        return had;
    }
}

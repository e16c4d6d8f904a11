/*
 * Wraps one string so it can be an element of a Realm list of objects. toString returns the
 * wrapped value, which is null when unset.
 */
package app.model;

import io.realm.RealmObject;

/**
 * A string kept in a Realm list (versions, tags of stored objects).
 */
public class RealmString extends RealmObject {

    public String value;

    public RealmString() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public RealmString(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}

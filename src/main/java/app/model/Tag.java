/*
 * Holds one tag text as a Realm row with no key, so the same tag can be stored more than once.
 */
package app.model;

import io.realm.RealmObject;

/**
 * A tag of a stored blog article.
 */
public class Tag extends RealmObject {

    public String value;

    public Tag() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

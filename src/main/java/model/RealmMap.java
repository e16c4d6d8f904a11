/*
 * A Realm-stored key/value string pair. It has an empty constructor and a convenience constructor
 * that sets both fields at once.
 */
package model;

import io.realm.RealmObject;

/** One key/value setting of an integration (table "RealmMap", the elements of Integration.config). */
public class RealmMap extends RealmObject {

    public String key;
    public String value;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public RealmMap() {
    }

    public RealmMap(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

/*
 * Generic string pair stored as an element of other objects' Realm lists. It has no primary key,
 * so one list can hold the same key more than once.
 */
package app.model;

import io.realm.RealmObject;

/**
 * A key/value pair of a stored object (extras of notifications, instalments, config).
 */
public class KeyValue extends RealmObject {

    public String key;
    public String value;

    public KeyValue() {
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

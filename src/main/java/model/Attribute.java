/*
 * Holds one key/value pair as a Realm-stored object. Its getters and setters read and write the
 * two public string fields directly, and nothing checks either value.
 */
package model;

import io.realm.RealmObject;

/** A stored key/value attribute of a product (accessor interface io.realm.y3_2). */
public class Attribute extends RealmObject {

    public String key;
    public String value;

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

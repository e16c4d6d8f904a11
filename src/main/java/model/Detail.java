/*
 * A Realm-stored id/value pair whose plain accessors read and write the public fields. No field is
 * marked as a primary key or indexed.
 */
package model;

import io.realm.RealmObject;

/** A stored detail link of the settings model of accessor interface io.realm.s1_2. */
public class Detail extends RealmObject {

    public String id;
    public String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}

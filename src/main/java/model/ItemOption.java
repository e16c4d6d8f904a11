/*
 * A Realm-stored option: an id, a name and a list of its string values, exposed through plain
 * getters and setters.
 */
package model;

import io.realm.RealmObject;

/** A stored option with its values (accessor interfaces io.realm.y1_2 and y3_2). */
public class ItemOption extends RealmObject {

    public String id;
    public String name;
    /**
     * Holds plain strings in a RealmList, which Realm keeps as a list of primitive values. It is
     * null until set.
     */
    public io.realm.RealmList<String> values;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public io.realm.RealmList<String> getValues() {
        return values;
    }

    public void setValues(io.realm.RealmList<String> values) {
        this.values = values;
    }

}

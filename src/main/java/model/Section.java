/*
 * A Realm-stored id and title pair with plain getters and setters over the public string fields.
 */
package model;

import io.realm.RealmObject;

/** A stored section link of the settings model of accessor interface io.realm.s1_2. */
public class Section extends RealmObject {

    public String id;
    public String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}

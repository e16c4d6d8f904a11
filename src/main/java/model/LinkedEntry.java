/*
 * A Realm-stored link target: an id, a display title and a URL, each a nullable string with a
 * getter and a setter. Nothing here checks that the URL is well formed.
 */
package model;

import io.realm.RealmObject;

/** A single linked entry of a stored settings object (the C/D link of accessor interface io.realm.r5_2). */
public class LinkedEntry extends RealmObject {

    public String id;
    public String title;
    public String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}

/*
 * Plain Realm holder for an author's id and name, linked from BlogItem; it has no primary key, so
 * two identical authors can be stored as separate rows.
 */
package app.model;

import io.realm.RealmObject;

/**
 * The author of a stored blog article.
 */
public class Author extends RealmObject {

    public String id;
    public String name;

    public Author() {
    }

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
}

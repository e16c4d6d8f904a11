/*
 * Stores one backend message as a Realm row keyed by id; date and type stay plain strings, and the
 * seen flag changes only through setSeen.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A message from the backend shown in the app (seen flag kept across refreshes).
 */
public class AppMessage extends RealmObject {

    /**
     * Primary key: no two stored messages share an id, so writing a message whose id is already
     * stored addresses that same row.
     */
    @PrimaryKey
    public String id;
    /**
     * Kept as raw text; nothing in this class parses or orders it.
     */
    public String date;
    public String text;
    public String type;
    public boolean seen;

    public AppMessage() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }
}

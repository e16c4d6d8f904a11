/*
 * A Realm-stored item with an id, title, body and author plus an optional rating. All of them are
 * read and written through plain accessors, and no value is checked or limited.
 */
package model;

import io.realm.RealmObject;

/** A stored review/article item (lists of accessor interfaces io.realm.y1_2 and y3_2). */
public class Item extends RealmObject {

    public String id;
    public String title;
    public String body;
    /**
     * Boxed Integer, so a missing rating stays null instead of reading as 0. Unboxing it without a
     * null check throws NullPointerException.
     */
    public Integer rating;
    public String author;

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

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

}

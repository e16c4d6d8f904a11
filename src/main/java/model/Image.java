/*
 * A Realm-stored product image: an id, the image URL and its alternative text, each a nullable
 * string with a direct getter and setter.
 */
package model;

import io.realm.RealmObject;

/** A stored product image (accessor interface io.realm.y3_2). */
public class Image extends RealmObject {

    public String id;
    public String url;
    /**
     * May stay null; this class supplies no fallback text.
     */
    public String altText;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAltText() {
        return altText;
    }

    public void setAltText(String altText) {
        this.altText = altText;
    }

}

/*
 * Stores a collection as a Realm row keyed by categoryID, with handle, title, image and
 * description. getCategoryId, getId and setId all work on that same categoryID column. Every id
 * accessor therefore sees the same value.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A collection (category) as stored: its id, handle and title (callers also call it ProductItem2).
 */
public class Category extends RealmObject {

    /**
     * Primary key: both setId and setCategoryID change it, and Realm rejects a change once the
     * object is managed.
     */
    @PrimaryKey
    public String categoryID;
    public String handle;
    public String title;
    public String imageUrl;
    public String description;

    public Category() {
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Same as getCategoryID. */
    public String getCategoryId() {
        return categoryID;
    }

    /** Same as getCategoryID. */
    public String getId() {
        return categoryID;
    }

    public void setId(String id) {
        this.categoryID = id;
    }
}

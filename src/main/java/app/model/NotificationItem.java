/*
 * Stores one entry of the notifications list by id. Because id is the primary key, saving a later
 * page that repeats an id through Realm's update path overwrites that entry instead of adding a
 * second one.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A notification of the notifications list as kept for the screen (pages are appended).
 */
public class NotificationItem extends RealmObject {

    @PrimaryKey
    public String id;
    public String title;
    public String message;
    public String imageUrl;
    public String type;
    public String targetId;
    public String link;
    /**
     * Kept as a plain string, so a Realm sort on this field compares text, not time.
     */
    public String date;
    /**
     * Primitive flag that is false for a new item, so an entry counts as unread until
     * setRead(true) is called.
     */
    public boolean read;

    public NotificationItem() {
    }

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}

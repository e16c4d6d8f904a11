/*
 * Describes one locally scheduled notification: its display text and image, a schedule string, a
 * type, an optional delay and extra key/value pairs. It has no primary key, so Realm keeps every
 * saved copy as a separate object.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A local notification the app schedules (e.g. the welcome push): title, message, image,
 * schedule, type, delay and extras.
 */
public class OfflineNotification extends RealmObject {

    public String title;
    public String message;
    public String imageUrl;
    public String schedule;
    public String type;
    /**
     * Boxed Integer, so null (no delay given) is distinct from zero. Unboxing a null value throws
     * NullPointerException.
     */
    public Integer delay;
    /**
     * Starts as an empty list of KeyValue pairs, in which a key may repeat.
     */
    public RealmList<KeyValue> extras = new RealmList<>();

    public OfflineNotification() {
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

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getDelay() {
        return delay;
    }

    public void setDelay(Integer delay) {
        this.delay = delay;
    }

    public RealmList<KeyValue> getExtras() {
        return extras;
    }

    public void setExtras(RealmList<KeyValue> extras) {
        this.extras = extras;
    }

    /** The text under the title (same as getMessage). */
    public String getDescription() {
        // Reads the message field, so setMessage changes this value too.
        return message;
    }
}

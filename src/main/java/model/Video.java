/*
 * A Realm-stored product video: an id, the video URL and a separate preview URL, each a nullable
 * string with plain accessors.
 */
package model;

import io.realm.RealmObject;

/** A stored product video (accessor interface io.realm.y3_2). */
public class Video extends RealmObject {

    public String id;
    public String url;
    /**
     * Independent of url; either one may be null without the other.
     */
    public String previewUrl;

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

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

}

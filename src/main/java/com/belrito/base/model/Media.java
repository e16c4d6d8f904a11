/*
 * Stores one product media entry in Realm as plain string fields read through getters; none of
 * them is required or checked.
 */
package com.belrito.base.model;

import io.realm.RealmObject;

/** One stored media item of a product (image, video, external video or 3D model). */
public class Media extends RealmObject {

    public String id;
    public String type;
    public String url;
    public String previewUrl;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }
}

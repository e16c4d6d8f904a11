/*
 * Stores one policy's title and URL as a Realm object without a primary key. ShopModel keeps these
 * in its policies list.
 */
package app.model;

import io.realm.RealmObject;

/**
 * A shop policy (title and page URL).
 */
public class PolicyModel extends RealmObject {

    public String title;
    public String url;

    public PolicyModel() {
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

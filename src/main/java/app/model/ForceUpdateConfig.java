/*
 * Realm object linked from AppConfig.forceUpdate, holding the versions that must update, the store
 * link and the message; it has no primary key, so it exists only as a linked row.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Forced-update settings: the versions that must update, the store link and the message.
 */
public class ForceUpdateConfig extends RealmObject {

    /**
     * Each version is wrapped in a RealmString row, because the list holds RealmString rather than
     * plain strings; it starts empty, not null.
     */
    public RealmList<RealmString> versions = new RealmList<>();
    public String storeUrl;
    public String message;

    public ForceUpdateConfig() {
    }

    public RealmList<RealmString> getVersions() {
        return versions;
    }

    public void setVersions(RealmList<RealmString> versions) {
        this.versions = versions;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

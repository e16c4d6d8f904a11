/*
 * Realm object linked from AppConfig.instalmentConfig, holding an enabled flag, a title, an icon
 * URL, a link and extra key/value pairs.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Instalment (buy now, pay later) information shown on product pages.
 */
public class InstalmentConfig extends RealmObject {

    /**
     * A switch separate from AppConfig.instalmentsEnabled; the two are distinct columns, and
     * nothing here keeps them in step.
     */
    public boolean enabled;
    public String title;
    public String iconUrl;
    public String url;
    /**
     * Extra settings as linked KeyValue rows, empty by default; nothing here prevents duplicate
     * keys.
     */
    public RealmList<KeyValue> extras = new RealmList<>();

    public InstalmentConfig() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RealmList<KeyValue> getExtras() {
        return extras;
    }

    public void setExtras(RealmList<KeyValue> extras) {
        this.extras = extras;
    }
}

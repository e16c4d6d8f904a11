/*
 * Keeps one per-device Realm row of user choices under the fixed key ID, with language fields,
 * flags, the checkout id, the currency code and a list of extra key and value pairs. current()
 * reads that row, or returns a new unmanaged object with only the id set when none is stored.
 * Whatever current() returns, changes to it are stored only if it is managed or later copied into
 * Realm.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The user's own settings on this device (one row, id "user"): chosen and default language,
 * whether the language changed, the translation state, the open checkout id and the extras the
 * backend sends. Kept apart from AppConfig, which each start-up replaces.
 */
public class UserSettings extends RealmObject {

    @PrimaryKey
    public String id;
    /**
     * Three separate language fields; none of them is derived from another in this class.
     */
    public String language;
    public String defaultLanguage;
    public String selectedLanguage;
    /**
     * Primitive, so it reads as false until set.
     */
    public boolean languageChanged;
    /**
     * Nullable: null means the translation state is unknown, which is different from false.
     */
    public Boolean translationActive;
    public String checkoutId;
    public String currencyCode;
    /**
     * Starts empty, so an unmanaged object has no null extras unless setExtras(null) is called.
     */
    public RealmList<KeyValue> extras = new RealmList<>();

    public UserSettings() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    public String getSelectedLanguage() {
        return selectedLanguage;
    }

    public void setSelectedLanguage(String selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }

    public boolean isLanguageChanged() {
        return languageChanged;
    }

    public void setLanguageChanged(boolean languageChanged) {
        this.languageChanged = languageChanged;
    }

    public Boolean getTranslationActive() {
        return translationActive;
    }

    public void setTranslationActive(Boolean translationActive) {
        this.translationActive = translationActive;
    }

    public String getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(String checkoutId) {
        this.checkoutId = checkoutId;
    }

    public RealmList<KeyValue> getExtras() {
        return extras;
    }

    public void setExtras(RealmList<KeyValue> extras) {
        this.extras = extras;
    }

    /**
     * Fixed key of the single row. current() looks the row up by this value, so a row saved under
     * any other id is never found.
     */
    public static final String ID = "user";

    /** The stored row, or a new unmanaged one with the defaults when none is stored. */
    public static UserSettings current() {
        // The row found is a managed object tied to this thread's default Realm, so it must not be
        // handed to other threads.
        UserSettings stored = io.realm.Realm.getDefaultInstance().where(UserSettings.class).equalTo("id", ID).findFirst();
        // A stored row is returned as it is. Changing it needs a write transaction, and the change
        // is saved.
        if (stored != null) {
            return stored;
        }
        // With no stored row, a fresh unmanaged object is returned. Its fields start at null or
        // false, except the id and the empty extras list, and nothing is saved until it is copied
        // into Realm.
        UserSettings fresh = new UserSettings();
        fresh.id = ID;
        return fresh;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}

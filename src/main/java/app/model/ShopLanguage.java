/*
 * Stores one shop language keyed by its ISO code, with getCode as an alias of getIsoCode. Saving a
 * language whose code is already stored, through Realm's update path, replaces the stored one.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A language the shop publishes.
 */
public class ShopLanguage extends RealmObject {

    /**
     * Primary key, so each code is stored once even when several lists refer to it.
     */
    @PrimaryKey
    public String isoCode;
    public String name;
    public String endonymName;
    public boolean published;
    /**
     * Plain flag. This class does not limit how many languages have it set.
     */
    public boolean primary;

    public ShopLanguage() {
    }

    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEndonymName() {
        return endonymName;
    }

    public void setEndonymName(String endonymName) {
        this.endonymName = endonymName;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    /** The language code (same as getIsoCode). */
    public String getCode() {
        return isoCode;
    }
}

/*
 * Realm-stored display switches for the product-detail info tabs: three flags and a free-form
 * style string, each with a getter and a setter. Realm creates instances through the no-argument
 * constructor. The flags default to false and style to null until they are set.
 */
package model;

import io.realm.RealmObject;

/**
 * Display options of the product-detail info tabs (table "DetailTabConfig").
 */
public class DetailTabConfig extends RealmObject {

    public boolean descriptionSeparate;
    public boolean titleUppercase;
    public boolean tagTabsEnabled;
    /**
     * Free text; this class places no limit on its values.
     */
    public String style;

    public DetailTabConfig() {
    }

    public boolean isDescriptionSeparate() {
        return descriptionSeparate;
    }

    public void setDescriptionSeparate(boolean descriptionSeparate) {
        this.descriptionSeparate = descriptionSeparate;
    }

    public boolean isTitleUppercase() {
        return titleUppercase;
    }

    public void setTitleUppercase(boolean titleUppercase) {
        this.titleUppercase = titleUppercase;
    }

    public boolean isTagTabsEnabled() {
        return tagTabsEnabled;
    }

    public void setTagTabsEnabled(boolean tagTabsEnabled) {
        this.tagTabsEnabled = tagTabsEnabled;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}

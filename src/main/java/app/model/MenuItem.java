/*
 * Stores one side-menu entry and, through children, the tree of entries beneath it. Each level is
 * another MenuItem in a RealmList, so only the data limits how deep the tree goes. Entries are
 * keyed by id, so saving an entry with an existing id through Realm's update path replaces the
 * stored one rather than adding a copy. getMenuId and getEntryId are alternate names for that same
 * id.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A side-menu entry as stored (also named entities.MenuEntry): title, type and target, colours,
 * alignment and its child entries.
 */
public class MenuItem extends RealmObject {

    /**
     * Realm primary key. Children are MenuItem rows in the same table, so an id must be unique
     * across every entry at every level, not just among siblings.
     */
    @PrimaryKey
    public String id;
    public String key;
    public String title;
    public String type;
    public String targetValue;
    public String targetTitle;
    public String link;
    public String iconUrl;
    public boolean iconTinted;
    public String textColor;
    public String selectedColor;
    public String alignment;
    public boolean loginRequired;
    /** The layout the entry's screen shows in (TYPE2, TYPE3, TYPE4), or null for the screen's own. */
    public String layoutType;
    /**
     * Starts empty rather than null, so a fresh entry's children can be iterated without a null
     * check. setChildren can still put null here.
     */
    public RealmList<MenuItem> children = new RealmList<>();

    public MenuItem() {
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isIconTinted() {
        return iconTinted;
    }

    public void setIconTinted(boolean iconTinted) {
        this.iconTinted = iconTinted;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    public String getAlignment() {
        return alignment;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    public RealmList<MenuItem> getChildren() {
        return children;
    }

    public void setChildren(RealmList<MenuItem> children) {
        this.children = children;
    }

    /** Same as getId. */
    public String getMenuId() {
        // Reads the id field itself, so it always matches getId and changes with setId.
        return id;
    }

    /** Same as getId. */
    public String getEntryId() {
        // Also reads id, so getId, getMenuId and getEntryId can never disagree.
        return id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

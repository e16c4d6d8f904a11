/*
 * Realm-stored description of one info tab: a type string, a title, and up to four links to
 * TabSource objects that say where the tab's content comes from. This class only stores these
 * values. Which link is read for which type is not decided here, and any link may be null.
 */
package model;

import io.realm.RealmObject;

/**
 * One product-detail info tab (table "DetailTabTab", the elements of DetailTab.tabs): its type
 * (PAGEID, METAFIELD, PAGEREF_METAFIELD, ...), title and where its content comes from.
 */
public class MetafieldReference extends RealmObject {

    /**
     * A free-form string; no enum or check restricts it in this class.
     */
    public String type;
    public String title;
    /**
     * Four separate TabSource links rather than one list, so each role keeps its own slot and can
     * be null without affecting the others.
     */
    public TabSource data;
    public TabSource metafield;
    public TabSource primarySource;
    public TabSource secondarySource;

    public MetafieldReference() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TabSource getData() {
        return data;
    }

    public void setData(TabSource data) {
        this.data = data;
    }

    public TabSource getMetafield() {
        return metafield;
    }

    public void setMetafield(TabSource metafield) {
        this.metafield = metafield;
    }

    public TabSource getPrimarySource() {
        return primarySource;
    }

    public void setPrimarySource(TabSource primarySource) {
        this.primarySource = primarySource;
    }

    public TabSource getSecondarySource() {
        return secondarySource;
    }

    public void setSecondarySource(TabSource secondarySource) {
        this.secondarySource = secondarySource;
    }
}

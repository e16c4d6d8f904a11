package model;

import io.realm.RealmObject;

/** Display options of the product-detail info tabs (table "DetailTabConfig"). */
public class DetailTabConfig extends RealmObject {

    public String style;
    public boolean expanded;

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}

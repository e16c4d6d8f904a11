package model;

import io.realm.RealmObject;

/** One product-detail info tab (table "DetailTabTab", the elements of DetailTab.tabs): its type
 * (page, metafield, metaobject, ...) and the data that names the content. */
public class MetafieldReference extends RealmObject {

    public String type;
    public String data;
    public String title;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

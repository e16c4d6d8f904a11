/*
 * Stores a metaobject by id with its fields as a list of key/value pairs. asPage turns it into a
 * PageItem so a product tab can show it like any other page.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A metaobject the product tabs show, stored by its id with its fields.
 */
public class Metaobject extends RealmObject {

    @PrimaryKey
    public String id;
    public String type;
    public String handle;
    /**
     * Starts as an empty list, and a key may appear more than once.
     */
    public RealmList<KeyValue> fields = new RealmList<>();

    public Metaobject() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public RealmList<KeyValue> getFields() {
        return fields;
    }

    public void setFields(RealmList<KeyValue> fields) {
        this.fields = fields;
    }

    /** The metaobject as a page, for a product tab: its "title", "body" and "link" fields. */
    public PageItem asPage() {
        // The new PageItem is unmanaged. It is not written to Realm unless a caller copies it in.
        PageItem page = new PageItem();
        page.setId(id);
        page.setHandle(handle);
        // Fields are read in list order, so if a key repeats, the last value wins. Keys other than
        // title, body and link are ignored, and a missing key leaves that page field null.
        for (KeyValue field : fields) {
            if ("title".equals(field.getKey())) {
                page.setTitle(field.getValue());
            } else if ("body".equals(field.getKey())) {
                page.setBodyHtml(field.getValue());
            } else if ("link".equals(field.getKey())) {
                page.setLink(field.getValue());
            }
        }
        return page;
    }
}

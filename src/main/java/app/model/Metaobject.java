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
}

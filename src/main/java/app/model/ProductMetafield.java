/*
 * Stores one product metafield as four strings with getters only. With no explicit constructor,
 * the implicit no-argument one that Realm needs is used, and the fields are assigned directly.
 */
package app.model;

import io.realm.RealmObject;

/** A metafield of a stored product (namespace, key, value). */
public class ProductMetafield extends RealmObject {

    public String namespace;
    public String key;
    public String value;
    public String type;

    public String getNamespace() {
        return namespace;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}

/*
 * Holds one name and value pair of a variant option as a Realm row with no key, so equal pairs may
 * be stored more than once.
 */
package app.model;

import io.realm.RealmObject;

/** One selected option of a variant (name and value, e.g. "Size" / "M"); also called model.VariantOption. */
public class VariantOption extends RealmObject {

    public String name;
    public String value;

    public VariantOption() {
    }

    /**
     * A convenience constructor. Realm itself creates objects through the no-argument one, so both
     * must exist.
     */
    public VariantOption(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

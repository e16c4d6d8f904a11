/*
 * Stores a customised basket line as a Realm row keyed by id, with its variant id and an untyped
 * RealmList of customisation items.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A customised basket line and its customisation items.
 */
public class CartLine extends RealmObject {

    @PrimaryKey
    public String id;
    public String variantId;
    /**
     * Declared as a raw RealmList, so its element type is not checked at compile time; getItems
     * returns it without an element type, and callers get none either.
     */
    public RealmList items = new RealmList<>();

    public CartLine() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVariantId() {
        return variantId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public RealmList getItems() {
        return items;
    }

    public void setItems(RealmList items) {
        this.items = items;
    }
}

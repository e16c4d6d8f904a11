/*
 * Stores one basket line as a Realm row keyed by id, holding the variant and product ids, a title,
 * a quantity and the chosen options as linked VariantOption rows. Price and currency are stored
 * columns beside them.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A basket line as stored, keyed by its cart key (the variant id): product, title, the
 * selected option values, the quantity and the variant's unit price.
 */
public class CartEntry extends RealmObject {

    /**
     * Primary key: no two stored lines share an id, so adding the same key again has to update
     * this row rather than create a second line.
     */
    @PrimaryKey
    public String id;
    public String variantId;
    public String productId;
    public String title;
    /**
     * A primitive int: an unset quantity reads as 0, and nothing here rejects zero or negative
     * values.
     */
    public int quantity;
    /**
     * Empty by default, never null on a fresh object; the options are linked rows, so deleting the
     * entry does not by itself delete them.
     */
    public RealmList<VariantOption> items = new RealmList<>();
    /**
     * Boxed, so a line with no known unit price holds null rather than 0.
     */
    public Double price;
    public String currency;

    public CartEntry() {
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

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public RealmList<VariantOption> getItems() {
        return items;
    }

    public void setItems(RealmList<VariantOption> items) {
        this.items = items;
    }
}

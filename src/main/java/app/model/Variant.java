/*
 * Stores one product variant as a Realm row keyed by id: its title, SKU, prices, currency, image,
 * availability, stock and the option values that identify it. Accessors pass values through
 * unchanged, and getSelectedOptions returns the same list as getOptions.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A product variant as the app stores it (also called model.Variant, models.ProductVariant). */
public class Variant extends RealmObject {

    /**
     * Unique key. copyToRealmOrUpdate with an existing id replaces that variant's stored values.
     */
    @PrimaryKey
    public String id;
    public String title;
    public String sku;
    /**
     * Both prices are nullable Double values: null means no price, which is different from 0.0.
     * Double arithmetic is binary, so 0.1 + 0.2 gives 0.30000000000000004.
     */
    public Double price;
    public Double compareAtPrice;
    /**
     * Kept as plain text next to the prices and not checked against them.
     */
    public String currency;
    public String imageUrl;
    /**
     * Primitive, so a variant stored without it reads as not for sale.
     */
    public boolean availableForSale;
    /**
     * Null means the quantity is unknown, which is different from 0 in stock.
     */
    public Integer quantityAvailable;
    public String stockLabel;
    /**
     * Starts empty and keeps options in the order they were added.
     */
    public RealmList<VariantOption> options = new RealmList<>();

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

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getCompareAtPrice() {
        return compareAtPrice;
    }

    public void setCompareAtPrice(Double compareAtPrice) {
        this.compareAtPrice = compareAtPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isAvailableForSale() {
        return availableForSale;
    }

    public void setAvailableForSale(boolean availableForSale) {
        this.availableForSale = availableForSale;
    }

    public Integer getQuantityAvailable() {
        return quantityAvailable;
    }

    public void setQuantityAvailable(Integer quantityAvailable) {
        this.quantityAvailable = quantityAvailable;
    }

    public String getStockLabel() {
        return stockLabel;
    }

    public void setStockLabel(String stockLabel) {
        this.stockLabel = stockLabel;
    }

    /**
     * Returns the field itself, so changing the returned list changes this variant.
     */
    public RealmList<VariantOption> getOptions() {
        return options;
    }

    public void setOptions(RealmList<VariantOption> options) {
        this.options = options;
    }

    /** The option values this variant stands for (same as getOptions). */
    public RealmList<VariantOption> getSelectedOptions() {
        return options;
    }
}

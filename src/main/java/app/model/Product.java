/*
 * Stores a product by id with its prices, flags, tags, collections, metafields, variants, options,
 * media and related products, all as Realm fields and lists. Several getters are aliases:
 * getProductId reads id, getName and setName use title, and getOptions returns variantTypes.
 * equals and hashCode go by id alone, so two instances with the same id count as equal in sets and
 * maps whatever their other fields hold. getTagNames gives a normalized copy of the tags for
 * comparisons.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * A product as the app stores it (one class for the names the code gives it: app.model.Product,
 * model.Product, models.Product, app.model.ProductItem, app.model.ProductModel, model.ProductModel).
 * Filled from the Storefront answer; kept in Realm for favourites, recently viewed and links.
 */
public class Product extends RealmObject {

    /**
     * Realm primary key, and also the sole input to equals and hashCode. Changing the id of an
     * object already held in a HashSet or HashMap leaves it in the wrong bucket.
     */
    @PrimaryKey
    public String id;
    public String handle;
    public String title;
    public String description;
    public String htmlDescription;
    public String vendor;
    public String productType;
    public String imageUrl;
    /**
     * Boxed, so null means no price is known. formattedPrice holds display text separately and is
     * not derived from this value here.
     */
    public Double price;
    /**
     * Null when there is no compare-at price. Nothing in this class relates it to price.
     */
    public Double compareAtPrice;
    public String currency;
    public String formattedPrice;
    public String formattedCompareAtPrice;
    /**
     * Primitive, so it reads false until set, even if availability was never loaded.
     */
    public boolean availableForSale;
    /**
     * Also false by default, so a new Product is not a favourite until setFavorite(true).
     */
    public boolean favorite;
    public String onlineStoreUrl;
    public java.util.Date createdAt;
    public java.util.Date updatedAt;
    /**
     * These lists start empty rather than null, so a new Product can be iterated at once. The
     * setters can still store null.
     */
    public RealmList<String> tags = new RealmList<>();
    public RealmList<String> collections = new RealmList<>();
    public RealmList<ProductMetafield> metafields = new RealmList<>();
    public RealmList<Variant> variants = new RealmList<>();
    public RealmList<model.ItemOption> variantTypes = new RealmList<>();
    public RealmList<model.Image> images = new RealmList<>();
    public RealmList<model.Video> videos = new RealmList<>();
    public RealmList<com.belrito.base.model.Media> media = new RealmList<>();
    /**
     * Elements are Product rows keyed by their own ids, so a product related to several others is
     * stored once.
     */
    public RealmList<Product> related = new RealmList<>();
    public RealmList<model.Item> reviews = new RealmList<>();

    public Product() {
    }

    /**
     * Sets only id. Every other field keeps its default: null, false or an empty list.
     */
    public Product(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Same as getId (the name some callers use). */
    public String getProductId() {
        return id;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHtmlDescription() {
        return htmlDescription;
    }

    public void setHtmlDescription(String htmlDescription) {
        this.htmlDescription = htmlDescription;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public String getFormattedCompareAtPrice() {
        return formattedCompareAtPrice;
    }

    public void setFormattedCompareAtPrice(String formattedCompareAtPrice) {
        this.formattedCompareAtPrice = formattedCompareAtPrice;
    }

    public boolean isAvailableForSale() {
        return availableForSale;
    }

    public void setAvailableForSale(boolean availableForSale) {
        this.availableForSale = availableForSale;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getOnlineStoreUrl() {
        return onlineStoreUrl;
    }

    public void setOnlineStoreUrl(String onlineStoreUrl) {
        this.onlineStoreUrl = onlineStoreUrl;
    }

    public RealmList<String> getTags() {
        return tags;
    }

    public void setTags(RealmList<String> tags) {
        this.tags = tags;
    }

    /** The tags, lower-cased, for membership tests. */
    public List<String> getTagNames() {
        // Builds a new list on each call, so changing the result never touches tags. Null entries
        // are skipped, and each tag is trimmed and lower-cased: tags [" Sale", "NEW", null] give
        // ["sale", "new"].
        List<String> names = new ArrayList<>();
        // A null tags list (possible after setTags(null)) yields an empty result instead of an
        // exception.
        if (tags != null) {
            for (String tag : tags) {
                if (tag != null) {
                    names.add(tag.trim().toLowerCase());
                }
            }
        }
        return names;
    }

    public RealmList<String> getCollections() {
        return collections;
    }

    public void setCollections(RealmList<String> collections) {
        this.collections = collections;
    }

    public RealmList<ProductMetafield> getMetafields() {
        return metafields;
    }

    public void setMetafields(RealmList<ProductMetafield> metafields) {
        this.metafields = metafields;
    }

    public RealmList<Variant> getVariants() {
        return variants;
    }

    public void setVariants(RealmList<Variant> variants) {
        this.variants = variants;
    }

    public RealmList<model.ItemOption> getVariantTypes() {
        return variantTypes;
    }

    public void setVariantTypes(RealmList<model.ItemOption> variantTypes) {
        this.variantTypes = variantTypes;
    }

    /** The product's options with their values (same as getVariantTypes). */
    public RealmList<model.ItemOption> getOptions() {
        // Returns the same list object as getVariantTypes, so edits through either show in both.
        return variantTypes;
    }

    public RealmList<model.Image> getImages() {
        return images;
    }

    public void setImages(RealmList<model.Image> images) {
        this.images = images;
    }

    public RealmList<model.Video> getVideos() {
        return videos;
    }

    public void setVideos(RealmList<model.Video> videos) {
        this.videos = videos;
    }

    public RealmList<com.belrito.base.model.Media> getMedia() {
        return media;
    }

    public void setMedia(RealmList<com.belrito.base.model.Media> media) {
        this.media = media;
    }

    public RealmList<Product> getRelated() {
        return related;
    }

    public void setRelated(RealmList<Product> related) {
        this.related = related;
    }

    public RealmList<model.Item> getReviews() {
        return reviews;
    }

    public void setReviews(RealmList<model.Item> reviews) {
        this.reviews = reviews;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is always equal, even when id is null.
        if (this == o) {
            return true;
        }
        // Compares ids only. Two distinct objects with null ids are never equal. instanceof also
        // accepts Realm's managed proxy subclass, so a managed row and an unmanaged copy with the
        // same id are equal.
        return o instanceof Product && id != null && id.equals(((Product) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which is consistent with equals.
        return id == null ? 0 : id.hashCode();
    }

    /** The product's name (same as getTitle). */
    public String getName() {
        return title;
    }

    public void setName(String name) {
        // Writes title, so setName and setTitle overwrite each other.
        this.title = name;
    }
}

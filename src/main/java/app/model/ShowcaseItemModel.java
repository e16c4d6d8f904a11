/*
 * Stores one showcase item by id: image or video, texts, colours, a target, discount data, a date
 * window and, for product items, the products to show. The target accessors fall back across
 * fields: getTargetValue prefers targetId and otherwise gives itemId, getTargetTitle prefers
 * targetTitle and otherwise gives title, and getTargetType returns type. Products are stored as
 * Product rows keyed by product id, so a product shown by several items is stored once.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One item of a home showcase (banner, product, category, link ...).
 */
public class ShowcaseItemModel extends RealmObject {

    /**
     * Primary key. Saving an item with an existing id through Realm's update path replaces it.
     */
    @PrimaryKey
    public String id;
    public String image;
    public String title;
    public String subtitle;
    public String targetId;
    public String type;
    public String buttonText;
    public String link;
    public String discountCode;
    /**
     * Kept as text. Nothing here parses it as a number.
     */
    public String discountValue;
    /**
     * Primitive flag, false until set.
     */
    public boolean openInApp;
    /**
     * Kept as text. This class neither parses nor checks it.
     */
    public String ratio;
    public String textColor;
    public String backgroundColor;
    public String buttonColor;
    public String videoUrl;
    /**
     * startDate and endDate are plain strings. This class does no parsing or comparison of them.
     */
    public String startDate;
    public String endDate;
    public String targetTitle;
    public String itemId;
    /**
     * Starts empty. setProducts can replace the list, including with null.
     */
    public RealmList<Product> products = new RealmList<>();

    public ShowcaseItemModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
    }

    public boolean isOpenInApp() {
        return openInApp;
    }

    public void setOpenInApp(boolean openInApp) {
        this.openInApp = openInApp;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /** What the item opens (a product, collection, tab ...): same as getTargetId. */
    public String getTargetValue() {
        // With targetId "p1" and itemId "p2", this gives "p1". With targetId null it gives "p2",
        // and with both null it gives null. An empty targetId is still returned, because only null
        // falls through.
        return targetId != null ? targetId : itemId;
    }

    /** The id of the product or collection a generated item points to. */
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /** The kind of target: same as getType. */
    public String getTargetType() {
        // Only an alias: there is no separate target-type field, so setType changes both getters.
        return type;
    }

    /** The title shown for the target (its own, else the item's title). */
    public String getTargetTitle() {
        // Same rule as getTargetValue: a null targetTitle falls back to title, but an empty one is
        // returned as it is.
        return targetTitle != null ? targetTitle : title;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    /** The products of a product showcase item. */
    public RealmList<Product> getProducts() {
        return products;
    }

    public void setProducts(RealmList<Product> products) {
        this.products = products;
    }
}

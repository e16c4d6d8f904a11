/*
 * Holds one home-screen showcase as a Realm row: its key and timestamps, the header texts and
 * colours, the layout and carousel options, the link targets, the countdown and schedule texts,
 * the product-list options, and the ordered list of its items. Every field is public and also has
 * a plain getter and setter with no checks or conversions, so later readers get exactly what was
 * stored. On a managed showcase, changing any field or the items list must happen inside a Realm
 * write transaction.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A home showcase with its items and display options.
 */
public class ShowcaseModel extends RealmObject {

    /**
     * Unique key of the row. Saving a second showcase with the same id through copyToRealmOrUpdate
     * replaces the stored one, while copyToRealm throws instead.
     */
    @PrimaryKey
    public String id;
    /**
     * A primitive boolean, so a showcase stored without this value reads as false rather than as
     * missing.
     */
    public boolean active;
    /**
     * Both timestamps are nullable Date objects, unlike the schedule fields further down, which
     * are plain text.
     */
    public java.util.Date createdAt;
    public String title;
    public String subtitle;
    /**
     * Kept as text, so any sort on this field compares strings: "10" comes before "9".
     */
    public String order;
    public String type;
    public java.util.Date updatedAt;
    /**
     * Starts as an empty list, so an unmanaged showcase never returns null here unless
     * setItems(null) is called. The list keeps items in the order they were added.
     */
    public RealmList<ShowcaseItemModel> items = new RealmList<>();
    /**
     * Colours and button text are stored as given; no format is checked here.
     */
    public String titleColor;
    public String textColor;
    public String buttonColor;
    public String buttonText;
    public String titleAlignment;
    public String image;
    public boolean fullWidth;
    public String textPosition;
    public String layout;
    public String style;
    public String size;
    public String shape;
    public String collectionId;
    /**
     * A primitive flag, read as false when absent. Interval, by contrast, can be null.
     */
    public boolean autoPlay;
    public String productId;
    public String deepLink;
    /**
     * A nullable Boolean with three states: null means not set, which is different from false.
     */
    public Boolean showButton;
    /**
     * Null means no interval was given, which is different from 0.
     */
    public Integer interval;
    public boolean infinite;
    public String countdownColor;
    /**
     * The countdown end and the publish and expire dates are kept as text and are never parsed
     * here. Any comparison on them is textual, not by time.
     */
    public String countdownEnd;
    public String publishDate;
    public String expireDate;
    public String backgroundImage;
    /**
     * Nullable like showButton: null means not set.
     */
    public Boolean showDays;
    /**
     * A primitive int, so it reads as 0 when not stored.
     */
    public int productCount;
    public String sortKey;
    public boolean reverse;

    /**
     * Realm needs this no-argument constructor to create objects. Every field starts at null,
     * false or 0, except the empty items list.
     */
    public ShowcaseModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public java.util.Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(java.util.Date createdAt) {
        this.createdAt = createdAt;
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

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public java.util.Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(java.util.Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Returns the field itself, so adding to or removing from the returned list changes this
     * showcase.
     */
    public RealmList<ShowcaseItemModel> getItems() {
        return items;
    }

    /**
     * Replaces the whole list reference. Passing null on an unmanaged object leaves items null for
     * later readers.
     */
    public void setItems(RealmList<ShowcaseItemModel> items) {
        this.items = items;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getTitleAlignment() {
        return titleAlignment;
    }

    public void setTitleAlignment(String titleAlignment) {
        this.titleAlignment = titleAlignment;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isFullWidth() {
        return fullWidth;
    }

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public String getTextPosition() {
        return textPosition;
    }

    public void setTextPosition(String textPosition) {
        this.textPosition = textPosition;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    /**
     * May return null; unboxing the result into a boolean then throws NullPointerException.
     */
    public Boolean getShowButton() {
        return showButton;
    }

    public void setShowButton(Boolean showButton) {
        this.showButton = showButton;
    }

    /**
     * May return null; assigning it to an int throws NullPointerException.
     */
    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public boolean isInfinite() {
        return infinite;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public String getCountdownColor() {
        return countdownColor;
    }

    public void setCountdownColor(String countdownColor) {
        this.countdownColor = countdownColor;
    }

    public String getCountdownEnd() {
        return countdownEnd;
    }

    public void setCountdownEnd(String countdownEnd) {
        this.countdownEnd = countdownEnd;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    /**
     * May return null, which means not set. Check before unboxing.
     */
    public Boolean getShowDays() {
        return showDays;
    }

    public void setShowDays(Boolean showDays) {
        this.showDays = showDays;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }
}

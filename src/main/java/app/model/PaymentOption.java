/*
 * Holds one payment option as plain stored values, with no primary key and no behaviour beyond
 * access. active and displayOrder are boxed, so either can be null when the source left it out,
 * and callers must handle null before unboxing.
 */
package app.model;

import io.realm.RealmObject;

/**
 * A payment option offered before checkout.
 */
public class PaymentOption extends RealmObject {

    public String name;
    public String iconUrl;
    public String title;
    public String type;
    public String platform;
    /**
     * Null is a third state besides true and false. Assigning a null value to a boolean throws
     * NullPointerException.
     */
    public Boolean active;
    public String code;
    /**
     * Null when unset. Sorting options by an unboxed displayOrder throws on a null entry, so
     * callers need a rule for null first.
     */
    public Integer displayOrder;
    public String instructions;
    public String url;

    public PaymentOption() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

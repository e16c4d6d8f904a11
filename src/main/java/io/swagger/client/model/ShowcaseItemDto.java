/*
 * Read-only showcase settings behind one-character getters that follow field order: a to z return
 * active through autoPlay, and upper-case A to G continue with size through textPosition. The last
 * three fields use get-prefixed names instead. Nothing here sets a field, so each value is null
 * until filled from outside.
 */
package io.swagger.client.model;

import java.util.List;
import org.joda.time.DateTime;

/**
 * Backend DTO: a home showcase with its items.
 */
public class ShowcaseItemDto {
    private Boolean active;
    private String backgroundImage;
    private String collectionId;
    private String deepLink;
    private Boolean showButton;
    private String buttonColor;
    /**
     * createdAt, publishDate, expireDate and updatedAt are Joda DateTime values, unlike the String
     * startDate and endDate of ShowcaseItemDetailDto.
     */
    private DateTime createdAt;
    private DateTime publishDate;
    private Boolean fullWidth;
    private String textColor;
    private Boolean infinite;
    private Boolean showDays;
    private String id;
    private List<ShowcaseItemDetailDto> items;
    private String title;
    private Integer interval;
    private DateTime expireDate;
    private String layout;
    private ImageDto image;
    private String titleAlignment;
    private String subtitle;
    private String productId;
    private String titleColor;
    private String buttonText;
    private Boolean countdown;
    private Boolean autoPlay;
    private SizeEnum size;
    /**
     * B returns order boxed, null when unset, so unboxing it for a comparison throws in that case.
     */
    private Integer order;
    private String style;
    private ShapeEnum shape;
    private TypeEnum type;
    private DateTime updatedAt;
    private String textPosition;
    /** An automatic product showcase: how many of its collection's products it shows, in which sort. */
    private Integer productCount;
    private String sortKey;
    private Boolean reverse;

    public Boolean a() {
        return active;
    }

    public String b() {
        return backgroundImage;
    }

    public String c() {
        return collectionId;
    }

    public String d() {
        return deepLink;
    }

    public Boolean e() {
        return showButton;
    }

    public String f() {
        return buttonColor;
    }

    public DateTime g() {
        return createdAt;
    }

    public DateTime h() {
        return publishDate;
    }

    public Boolean i() {
        return fullWidth;
    }

    public String j() {
        return textColor;
    }

    public Boolean k() {
        return infinite;
    }

    public Boolean l() {
        return showDays;
    }

    public String m() {
        return id;
    }

    /**
     * Returns the held list itself, so changes made through it show in this object; null when no
     * items were set.
     */
    public List<ShowcaseItemDetailDto> n() {
        return items;
    }

    public String o() {
        return title;
    }

    public Integer p() {
        return interval;
    }

    public DateTime q() {
        return expireDate;
    }

    public String r() {
        return layout;
    }

    public ImageDto s() {
        return image;
    }

    public String t() {
        return titleAlignment;
    }

    public String u() {
        return subtitle;
    }

    public String v() {
        return productId;
    }

    public String w() {
        return titleColor;
    }

    public String x() {
        return buttonText;
    }

    public Boolean y() {
        return countdown;
    }

    public Boolean z() {
        return autoPlay;
    }

    /**
     * A returns size and is distinct from a, which returns active; Java names are case-sensitive.
     */
    public SizeEnum A() {
        return size;
    }

    public Integer B() {
        return order;
    }

    public String C() {
        return style;
    }

    public ShapeEnum D() {
        return shape;
    }

    public TypeEnum E() {
        return type;
    }

    public DateTime F() {
        return updatedAt;
    }

    public String G() {
        return textPosition;
    }

    /**
     * productCount and reverse are boxed, so these getters can return null rather than 0 or false.
     */
    public Integer getProductCount() {
        return productCount;
    }

    public String getSortKey() {
        return sortKey;
    }

    public Boolean getReverse() {
        return reverse;
    }

    /**
     * Each enum here returns name() from getValue, so MEDIUM yields "MEDIUM"; renaming a constant
     * changes its value.
     */
    public enum SizeEnum {
        SMALL, MEDIUM, LARGE;

        public String getValue() {
            return name();
        }
    }

    public enum ShapeEnum {
        SQUARE, RECTANGLE, CIRCLE;

        public String getValue() {
            return name();
        }
    }

    /**
     * Separate from ShowcaseItemDetailDto.TypeEnum: the two share no constant names, so a value of
     * one never converts to the other by name.
     */
    public enum TypeEnum {
        SHOWCASE_BANNER, SHOWCASE_SLIDER, SHOWCASE_PRODUCT, SHOWCASE_CATEGORY, SHOWCASE_COUNTDOWNTIMER, SHOWCASE_DISCOUNT, SHOWCASE_VIDEO, SHOWCASE_AUTOMATIC_PRODUCT;

        public String getValue() {
            return name();
        }
    }
}

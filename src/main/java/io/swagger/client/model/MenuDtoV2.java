/*
 * Describes one menu entry as a tree: each entry carries its type, target, link, look and order,
 * and an entry may hold child entries of the same class. Nothing here sorts by order or bounds the
 * depth, so callers walking children must do both and handle a null list.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * Backend DTO: a menu entry, with its children for a group.
 */
public class MenuDtoV2 {
    private String id;
    private String title;
    private TypeEnum type;
    private String targetId;
    private String link;
    private String imageUrl;
    /**
     * An Integer that may be null, so a sort on it needs a rule for null.
     */
    private Integer order;
    private List<MenuDtoV2> children;
    private String textColor;
    private String selectedTextColor;
    private String alignment;
    private Boolean iconTinted;
    /** The layout of an ALL_COLLECTION entry: TYPE2 (a page per collection), TYPE3 (a list) or TYPE4 (a grid). */
    private String layoutType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * y() and getType() return the same type field.
     */
    public TypeEnum y() {
        return type;
    }

    public TypeEnum getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getLink() {
        return link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getOrder() {
        return order;
    }

    public List<MenuDtoV2> getChildren() {
        return children;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getSelectedTextColor() {
        return selectedTextColor;
    }

    public String getAlignment() {
        return alignment;
    }

    public Boolean getIconTinted() {
        return iconTinted;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public enum TypeEnum {
        SEARCH, NOTIFICATION, ALL_PRODUCT, URL, BLOG, PAGE, ABOUT, GROUP, RECENTLY_VIEWED, PRODUCT, SHOWCASE, MORE_TAB, CATEGORY, FAVORITES, LOYALTY, MY_ORDER, SHOPNEY_MESSAGE, ALL_COLLECTION, BASKET, MY_ACCOUNT;

        /**
         * Returns the constant's name, e.g. ALL_COLLECTION gives "ALL_COLLECTION".
         */
        public String getValue() {
            return name();
        }
    }
}

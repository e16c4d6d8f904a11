/*
 * Theme settings, read mostly through get-prefixed getters. L and t return themeName and menuType
 * again, and N, the only setter, writes themeName. Colours, font and home layout are plain
 * Strings, while the menu and variant selector use the nested enums. Fields declared further down
 * add boxed flags and productTabs, all null until filled.
 */
package io.swagger.client.model;

/**
 * Backend DTO: the theme of the app.
 */
public class ThemeConfigDTO {
    private String themeName;
    private MenuTypeEnum menuType;
    private VariantSelectorTypeEnum variantSelectorType;
    private String primaryColor;
    private String secondaryColor;
    private String backgroundColor;
    private String textColor;
    private String fontFamily;
    private String homeLayout;
    private String primaryButtonColor;
    private String primaryButtonTextColor;
    private String secondaryButtonColor;
    private String secondaryButtonTextColor;

    /**
     * L and getThemeName read the same field, the one N writes.
     */
    public String L() {
        return themeName;
    }

    public String getThemeName() {
        return themeName;
    }

    public void N(String themeName) {
        this.themeName = themeName;
    }

    /**
     * t and getMenuType return the same boxed enum, null when unset.
     */
    public MenuTypeEnum t() {
        return menuType;
    }

    public MenuTypeEnum getMenuType() {
        return menuType;
    }

    public VariantSelectorTypeEnum getVariantSelectorType() {
        return variantSelectorType;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public String getHomeLayout() {
        return homeLayout;
    }

    /**
     * getValue returns name(), so LEFT_MENU yields "LEFT_MENU"; VariantSelectorTypeEnum below
     * works the same way.
     */
    public enum MenuTypeEnum {
        LEFT_MENU, TAB_MENU;

        public String getValue() {
            return name();
        }
    }

    public enum VariantSelectorTypeEnum {
        BLOCK, DROPDOWN;

        public String getValue() {
            return name();
        }
    }

    public String getPrimaryButtonColor() {
        return primaryButtonColor;
    }

    public String getPrimaryButtonTextColor() {
        return primaryButtonTextColor;
    }

    public String getSecondaryButtonColor() {
        return secondaryButtonColor;
    }

    public String getSecondaryButtonTextColor() {
        return secondaryButtonTextColor;
    }

    /**
     * This and the other Boolean flags below return null, not false, when unset.
     */
    private Boolean recommendedProductsEnabled;

    public Boolean getRecommendedProductsEnabled() {
        return recommendedProductsEnabled;
    }

    private Boolean productTabsEnabled;
    /**
     * Typed as model.ShopConfig from another package; nothing here ties it to productTabsEnabled,
     * so either can be set without the other.
     */
    private model.ShopConfig productTabs;

    public Boolean getProductTabsEnabled() {
        return productTabsEnabled;
    }

    public model.ShopConfig getProductTabs() {
        return productTabs;
    }

    private Boolean instantCartEnabled;
    private Boolean finalSaleBadgeVisible;

    public Boolean getInstantCartEnabled() {
        return instantCartEnabled;
    }

    public Boolean getFinalSaleBadgeVisible() {
        return finalSaleBadgeVisible;
    }
}

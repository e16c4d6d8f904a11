/*
 * Keeps the theme settings as one Realm row keyed by theme name: switches for the product page,
 * the variant selector type, the product-tabs configuration, and colour and layout texts.
 * Accessors pass values through unchanged, and getTheme is a second reader of the same key. The
 * colours and the home layout are public fields only, with no accessors.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The theme settings stored at start-up (product page options, tabs, selectors).
 */
public class ThemeModel extends RealmObject {

    /**
     * Primary key. Saving another theme with the same name through copyToRealmOrUpdate replaces
     * the stored row.
     */
    @PrimaryKey
    public String themeName;
    /**
     * Primitive switches read false on a theme stored without them.
     */
    public boolean quantityHidden;
    public boolean productTabsEnabled;
    /**
     * A link to a model.ShopConfig object that may be null. It is independent of
     * productTabsEnabled, so neither one tells the other's value.
     */
    public model.ShopConfig productTabs;
    public boolean availableUnitsVisible;
    /**
     * Free text; no set of allowed values is checked here.
     */
    public String variantSelectorType;
    public boolean finalSaleBadgeVisible;
    public boolean recommendedProductsEnabled;
    /** The theme's main colour and the colour of text on it ("#RRGGBB"). */
    public String primaryColor;
    public String textColor;
    /** The screen key of the home layout. */
    public String homeLayout;

    /**
     * The no-argument constructor Realm uses to create objects. Every field starts at null or
     * false.
     */
    public ThemeModel() {
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public boolean isQuantityHidden() {
        return quantityHidden;
    }

    public void setQuantityHidden(boolean quantityHidden) {
        this.quantityHidden = quantityHidden;
    }

    public boolean isProductTabsEnabled() {
        return productTabsEnabled;
    }

    public void setProductTabsEnabled(boolean productTabsEnabled) {
        this.productTabsEnabled = productTabsEnabled;
    }

    public model.ShopConfig getProductTabs() {
        return productTabs;
    }

    public void setProductTabs(model.ShopConfig productTabs) {
        this.productTabs = productTabs;
    }

    public boolean isAvailableUnitsVisible() {
        return availableUnitsVisible;
    }

    public void setAvailableUnitsVisible(boolean availableUnitsVisible) {
        this.availableUnitsVisible = availableUnitsVisible;
    }

    public String getVariantSelectorType() {
        return variantSelectorType;
    }

    public void setVariantSelectorType(String variantSelectorType) {
        this.variantSelectorType = variantSelectorType;
    }

    public boolean isFinalSaleBadgeVisible() {
        return finalSaleBadgeVisible;
    }

    public void setFinalSaleBadgeVisible(boolean finalSaleBadgeVisible) {
        this.finalSaleBadgeVisible = finalSaleBadgeVisible;
    }

    public boolean isRecommendedProductsEnabled() {
        return recommendedProductsEnabled;
    }

    public void setRecommendedProductsEnabled(boolean recommendedProductsEnabled) {
        this.recommendedProductsEnabled = recommendedProductsEnabled;
    }

    /** Same as getThemeName. */
    public String getTheme() {
        return themeName;
    }
}

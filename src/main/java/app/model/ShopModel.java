/*
 * Stores the shop configuration as one Realm object keyed by appId: domains, the storefront access
 * token, currency, country and contact details, policies, languages, and display settings such as
 * font and button colours. Saving another ShopModel with the same appId through Realm's update
 * path replaces the stored one, so at most one object exists per app id. getShopDomain returns
 * domain, not primaryDomain.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The shop as stored at start-up (also named ShopSettings, StoreConfig by callers): domains,
 * storefront access token, currency, policies, languages and display settings.
 */
public class ShopModel extends RealmObject {

    /**
     * Primary key, so only one ShopModel can be stored per appId value.
     */
    @PrimaryKey
    public String appId;
    public String name;
    public String domain;
    public String primaryDomain;
    public String accessToken;
    /**
     * Starts empty and keeps list order as stored. PolicyModel has no key, so each element is its
     * own row.
     */
    public RealmList<PolicyModel> policies = new RealmList<>();
    /**
     * Primitive flag, false until set.
     */
    public boolean taxesIncluded;
    public String currency;
    public String country;
    public String email;
    public String phone;
    /**
     * ShopLanguage rows are keyed by ISO code, so this list refers to a shared stored row rather
     * than a private copy.
     */
    public RealmList<ShopLanguage> languages = new RealmList<>();
    public String fontFamily;
    /**
     * Primitive flag, false until set.
     */
    public boolean instantCartEnabled;
    /**
     * Button colours are raw strings. This class neither parses nor checks them, so a malformed
     * value shows up only where it is parsed.
     */
    public String primaryButtonColor;
    public String primaryButtonTextColor;
    public String secondaryButtonColor;
    public String secondaryButtonTextColor;

    public ShopModel() {
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPrimaryDomain() {
        return primaryDomain;
    }

    public void setPrimaryDomain(String primaryDomain) {
        this.primaryDomain = primaryDomain;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public RealmList<PolicyModel> getPolicies() {
        return policies;
    }

    public void setPolicies(RealmList<PolicyModel> policies) {
        this.policies = policies;
    }

    public boolean isTaxesIncluded() {
        return taxesIncluded;
    }

    public void setTaxesIncluded(boolean taxesIncluded) {
        this.taxesIncluded = taxesIncluded;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public RealmList<ShopLanguage> getLanguages() {
        return languages;
    }

    public void setLanguages(RealmList<ShopLanguage> languages) {
        this.languages = languages;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public boolean isInstantCartEnabled() {
        return instantCartEnabled;
    }

    public void setInstantCartEnabled(boolean instantCartEnabled) {
        this.instantCartEnabled = instantCartEnabled;
    }

    public String getPrimaryButtonColor() {
        return primaryButtonColor;
    }

    public void setPrimaryButtonColor(String primaryButtonColor) {
        this.primaryButtonColor = primaryButtonColor;
    }

    public String getPrimaryButtonTextColor() {
        return primaryButtonTextColor;
    }

    public void setPrimaryButtonTextColor(String primaryButtonTextColor) {
        this.primaryButtonTextColor = primaryButtonTextColor;
    }

    public String getSecondaryButtonColor() {
        return secondaryButtonColor;
    }

    public void setSecondaryButtonColor(String secondaryButtonColor) {
        this.secondaryButtonColor = secondaryButtonColor;
    }

    public String getSecondaryButtonTextColor() {
        return secondaryButtonTextColor;
    }

    public void setSecondaryButtonTextColor(String secondaryButtonTextColor) {
        this.secondaryButtonTextColor = secondaryButtonTextColor;
    }

    /** The shop's myshopify domain (the one the Storefront API and cart pages are on). */
    public String getShopDomain() {
        // Reads domain, not primaryDomain. The two fields are set independently and nothing here
        // keeps them in step.
        return domain;
    }
}

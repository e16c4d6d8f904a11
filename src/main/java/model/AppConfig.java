/*
 * Realm-backed integration record plus static lookups over the stored rows. A lookup queries the
 * default Realm for the row with a given id and scans its config entries for a key; the
 * is...Enabled checks only test that the row exists. Other lookups read the stored shop, the app
 * configuration and UserSettings for currency and language, and match products against size-chart
 * conditions.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.Realm;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.s3_2;

/**
 * One integration the backend enabled for the app (table "Integration"): its id (e.g. "klaviyo",
 * "searchspring", "boostcommerce", "shopneymc"), its settings as key/value pairs, and the category key.
 * The obfuscated accessors (a/b, E/V, G7/m1) are those of its generated proxy io.realm.r3_2.
 * The static lookups read the stored integrations.
 */
public class AppConfig extends RealmObject implements s3_2 {

    /**
     * Primary key, so at most one row exists per integration id, which is why getIntegration can
     * take findFirst.
     */
    @PrimaryKey
    public String id;
    /**
     * Read by getSetting in list order; the list may hold a key twice, and then the first entry
     * wins.
     */
    public RealmList<RealmMap> config;
    public String categoryKey;

    public AppConfig() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).R6();
        }
    }

    /**
     * The named getters and setters below go through a/b, E/V and G7/m1, so an override of these
     * changes both paths.
     */
    @Override
    public String a() {
        return id;
    }

    @Override
    public void b(String value) {
        this.id = value;
    }

    @Override
    public RealmList<RealmMap> E() {
        return config;
    }

    @Override
    public void V(RealmList<RealmMap> value) {
        this.config = value;
    }

    @Override
    public String G7() {
        return categoryKey;
    }

    @Override
    public void m1(String value) {
        this.categoryKey = value;
    }

    public String getId() {
        return a();
    }

    public void setId(String id) {
        b(id);
    }

    public RealmList<RealmMap> getConfig() {
        return E();
    }

    public void setConfig(RealmList<RealmMap> config) {
        V(config);
    }

    public String getCategoryKey() {
        return G7();
    }

    public void setCategoryKey(String categoryKey) {
        m1(categoryKey);
    }

    /** The value of one setting of this integration, or null. */
    public String getSetting(String key) {
        if (config == null) {
            return null;
        }
        for (RealmMap entry : config) {
            // Null entries are skipped, and key must be non-null because key.equals is called on
            // it; e.g. two "site_id" entries give the earlier one's value.
            if (entry != null && key.equals(entry.key)) {
                return entry.value;
            }
        }
        return null;
    }

    // ---- lookups over the stored integrations ----

    /** The stored integration with this id, or null. */
    public static AppConfig getIntegration(String integrationId) {
        // Queries the default Realm afresh on every call; findFirst gives null when no row has
        // this id.
        return Realm.getDefaultInstance().where(AppConfig.class).equalTo("id", integrationId).findFirst();
    }

    public static boolean isIntegrationEnabled(String integrationId) {
        // Only the row's presence counts; an integration stored with no settings is still enabled.
        return getIntegration(integrationId) != null;
    }

    /** One setting of a stored integration, or null when the integration or the setting is absent. */
    public static String getIntegrationSetting(String integrationId, String key) {
        AppConfig integration = getIntegration(integrationId);
        return integration == null ? null : integration.getSetting(key);
    }

    private static boolean isSettingTrue(String integrationId, String key) {
        // Case-insensitive match against "true": "TRUE" passes, while null, "yes" or "1" count as
        // false.
        return "true".equalsIgnoreCase(getIntegrationSetting(integrationId, key));
    }

    public static boolean isKlaviyoEnabled() {
        return isIntegrationEnabled("klaviyo");
    }

    public static boolean isSearchspringEnabled() {
        return isIntegrationEnabled("searchspring");
    }

    public static String getSearchspringSiteId() {
        return getIntegrationSetting("searchspring", "site_id");
    }

    public static boolean isBoostCommerceEnabled() {
        return isIntegrationEnabled("boostcommerce");
    }

    /** Whether the search integration in use lists only products in stock. */
    public static boolean isShowAvailableOnly() {
        // Picks "searchspring" when that row exists, else "boostcommerce" even if that row is
        // absent too, in which case the null setting makes this false.
        return isSettingTrue(isSearchspringEnabled() ? "searchspring" : "boostcommerce", "show_available_only");
    }

    public static boolean isMultiCurrencyEnabled() {
        return isIntegrationEnabled("shopneymc");
    }

    public static boolean isUserTrackingEnabled() {
        // Needs the "klaviyo" row and its "user_tracking" setting equal to "true"; if either is
        // absent, this is false.
        return isSettingTrue("klaviyo", "user_tracking");
    }

    /** The currency groups of the multi-currency integration (its "currency_groups" setting). */
    public static java.util.ArrayList<CurrencyGroup> getCurrencyGroups() {
        String json = getIntegrationSetting("shopneymc", "currency_groups");
        java.util.ArrayList<CurrencyGroup> groups = null;
        // Only non-empty text is parsed; malformed JSON makes Gson throw rather than yield an
        // empty list.
        if (json != null && !json.isEmpty()) {
            groups = new com.google.gson.Gson().fromJson(json,
                    new com.google.gson.reflect.TypeToken<java.util.ArrayList<CurrencyGroup>>() { }.getType());
        }
        // Never null: a missing setting, or JSON that Gson reads as null such as the literal null,
        // gives a new empty list.
        return groups != null ? groups : new java.util.ArrayList<>();
    }

    /** The currency of the stored shop, or "" before the shop is stored. */
    public static String getShopCurrencyCode() {
        app.model.ShopModel shop = Realm.getDefaultInstance().where(app.model.ShopModel.class).findFirst();
        return shop != null && shop.currency != null ? shop.currency : "";
    }

    /** The published languages of the stored shop. */
    public static java.util.List<app.model.ShopLanguage> getLanguages() {
        java.util.List<app.model.ShopLanguage> out = new java.util.ArrayList<>();
        app.model.ShopModel shop = Realm.getDefaultInstance().where(app.model.ShopModel.class).findFirst();
        if (shop != null && shop.languages != null) {
            for (app.model.ShopLanguage language : shop.languages) {
                // Drops null entries and unpublished languages, keeps the stored order, and builds
                // a new list on every call.
                if (language != null && language.published) {
                    out.add(language);
                }
            }
        }
        return out;
    }

    public static boolean hasMultipleLanguages() {
        return getLanguages().size() > 1;
    }

    // ---- integrations the product page, analytics and start-up check ----

    /** A setting that holds JSON (an object), as text; null when absent. */
    public static String getSettingJson(String integrationId, String key) {
        return getIntegrationSetting(integrationId, key);
    }

    /** A setting that holds a JSON list, as text; "[]" when absent. */
    public static String getSettingListJson(String integrationId, String key) {
        String json = getIntegrationSetting(integrationId, key);
        // Empty text is treated like a missing setting, so callers get "[]" rather than "" or
        // null.
        return json != null && !json.isEmpty() ? json : "[]";
    }

    /** Same as getSettingListJson (the size-chart list of the product page). */
    public static String getIntegrationConfig(String integrationId, String key) {
        return getSettingListJson(integrationId, key);
    }

    public static boolean isLangShopEnabled() {
        return isIntegrationEnabled("langshop");
    }

    public static boolean isWeglotEnabled() {
        return isIntegrationEnabled("weglot");
    }

    public static boolean isZakekeEnabled() {
        return isIntegrationEnabled("zakeke");
    }

    public static boolean isKiwiSizingEnabled() {
        return isIntegrationEnabled("kiwisizing");
    }

    /** Event tracking runs through the Klaviyo integration. */
    public static boolean isEventTrackingEnabled() {
        return isKlaviyoEnabled();
    }

    public static boolean isCustomerEventTrackingEnabled() {
        // Opt-out: with the "klaviyo" row present, anything but a case-insensitive "false", a
        // missing setting included, turns it on; isUserTrackingEnabled instead needs "true".
        return isKlaviyoEnabled() && !"false".equalsIgnoreCase(getIntegrationSetting("klaviyo", "customer_events"));
    }

    public static boolean isProductViewTrackingEnabled() {
        return isKlaviyoEnabled() && !"false".equalsIgnoreCase(getIntegrationSetting("klaviyo", "product_view_events"));
    }

    public static boolean isRecommendationTrackingEnabled() {
        return isIntegrationEnabled("recommendation");
    }

    public static boolean isMarketingEnabled() {
        return isIntegrationEnabled("marketing");
    }

    public static boolean isFirebaseEnabled() {
        return isIntegrationEnabled("firebase");
    }

    /** Texts are translated by a translation service when LangShop or Weglot is enabled. */
    public static boolean isTranslationServiceEnabled() {
        return isLangShopEnabled() || isWeglotEnabled();
    }

    public static boolean isSocialSdkEnabled() {
        return isIntegrationEnabled("facebook");
    }

    public static String getSocialAppId() {
        String id = getIntegrationSetting("facebook", "app_id");
        // Gives "" instead of null when the "facebook" row or its "app_id" setting is missing.
        return id != null ? id : "";
    }

    public static boolean isMultiLanguageEnabled() {
        // Turned on by a "multilanguage" row or, without one, by more than one published shop
        // language.
        return isIntegrationEnabled("multilanguage") || hasMultipleLanguages();
    }

    /** Languages come from the shop's published languages (rather than a translation service). */
    public static boolean isShopifyLanguagesEnabled() {
        return isMultiLanguageEnabled() && !isTranslationServiceEnabled();
    }

    // ---- the user's currency and language (kept in app.model.UserSettings) ----

    /** Whether the app lets the user choose a currency (the stored app configuration says so). */
    public static boolean isAppCurrencyEnabled() {
        // Reads app.model.AppConfig, a different class from this one, and takes its first row. A
        // null currencyEnabled counts as false, and a "shopneymc" row enables currency choice
        // regardless.
        app.model.AppConfig config = Realm.getDefaultInstance().where(app.model.AppConfig.class).findFirst();
        return (config != null && config.currencyEnabled != null && config.currencyEnabled) || isMultiCurrencyEnabled();
    }

    /** The currency the user chose, else the shop's. */
    public static String getAppCurrencyCode() {
        // An empty chosen code counts as unset, the same as null.
        String code = app.model.UserSettings.current().currencyCode;
        return code != null && !code.isEmpty() ? code : getShopCurrencyCode();
    }

    public static void setAppCurrencyCode(String currencyCode) {
        // This and setSelectedCurrencyCode write the same AppSettings value, so each overwrites
        // what the other stored.
        app.alerts.AppSettings.setCurrencyCode(currencyCode);
    }

    /** The currency the multi-currency integration selected for the user's country. */
    public static void setSelectedCurrencyCode(String currencyCode) {
        app.alerts.AppSettings.setCurrencyCode(currencyCode);
    }

    /** Same as getAppCurrencyCode. */
    public static String getSelectedCurrency() {
        return getAppCurrencyCode();
    }

    /** The language the user chose, else the default one of the app configuration, else "en". */
    public static String getLanguageCode() {
        app.model.UserSettings settings = app.model.UserSettings.current();
        // Empty strings are skipped at the two UserSettings steps, while the app configuration's
        // defaultLanguage is tested only for null, so an empty one is returned as is.
        if (settings.language != null && !settings.language.isEmpty()) {
            return settings.language;
        }
        if (settings.defaultLanguage != null && !settings.defaultLanguage.isEmpty()) {
            return settings.defaultLanguage;
        }
        app.model.AppConfig config = Realm.getDefaultInstance().where(app.model.AppConfig.class).findFirst();
        return config != null && config.defaultLanguage != null ? config.defaultLanguage : "en";
    }

    /**
     * Whether a product meets a rule of conditions (product type, vendor, tag, collection or
     * product id equal to the condition's value): "ALL" needs every condition, any other type one.
     * A rule without conditions holds for every product. The variant is not used by these fields.
     */
    public static boolean matchesProductRule(app.model.Product product, app.model.Variant variant,
            java.util.List<sizechart.SizeChartCondition> conditions, String conditionType) {
        if (conditions == null || conditions.isEmpty()) {
            return true;
        }
        // Only "ALL", in any case, demands every condition; null or any other text means one is
        // enough.
        boolean all = "ALL".equalsIgnoreCase(conditionType);
        for (sizechart.SizeChartCondition condition : conditions) {
            boolean holds = matchesCondition(product, condition);
            // Stops at the first deciding condition: under ALL, [VENDOR=A, TAG=x] on a vendor-A
            // product without tag x returns false at the second condition.
            if (all && !holds) {
                return false;
            }
            if (!all && holds) {
                return true;
            }
        }
        // No condition decided: under ALL every one held, so true; otherwise none held, so false.
        return all;
    }

    private static boolean matchesCondition(app.model.Product product, sizechart.SizeChartCondition condition) {
        String value = condition.getValue();
        // A condition without value or field never matches: it fails an ALL rule and is passed
        // over by any other.
        if (value == null || condition.getField() == null) {
            return false;
        }
        // Field names match case-insensitively under Locale.ROOT, independent of the device
        // locale, so "vendor" works; unknown fields never match.
        switch (condition.getField().toUpperCase(java.util.Locale.ROOT)) {
            case "PRODUCT_TYPE":
                // Type and vendor ignore case; the TAG and COLLECTION cases below use contains
                // with the raw value instead.
                return value.equalsIgnoreCase(product.getProductType());
            case "VENDOR":
                return value.equalsIgnoreCase(product.getVendor());
            case "TAG":
                return product.getTags() != null && product.getTags().contains(value);
            case "COLLECTION":
                return product.getCollections() != null && product.getCollections().contains(value);
            case "PRODUCT":
                // Accepts the full id or one ending in "/" plus the value, e.g. value 42 matches
                // "Product/42" but not "Product/142".
                return product.getId() != null && (product.getId().equals(value) || product.getId().endsWith("/" + value));
            default:
                return false;
        }
    }
}

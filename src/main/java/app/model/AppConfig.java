/*
 * Persists the app's start-up configuration as a Realm object keyed by appId, with plain bean
 * accessors for each stored flag, text and nested object. Beyond storage it derives a few answers:
 * whether login is required and whether web links are intercepted, both from nullable Boolean
 * flags, plus reset checks against resetVersions. The user's language comes from UserSettings, not
 * from a field of this object. Static methods send integration questions to model.AppConfig, so
 * they work without a stored instance. A static synchronized list collects the names of failed
 * start-up steps, so the start-up can go on and report them later.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The app configuration stored at start-up from the backend's initial data (callers also read
 * it as settings, general, search, integration and review settings).
 */
public class AppConfig extends RealmObject {

    /**
     * Primary key: no two stored configs can share an appId, and Realm does not allow this value
     * to change once the object is managed.
     */
    @PrimaryKey
    public String appId;
    public String appName;
    /**
     * May be null; isResetVersion treats a null list as listing no version at all.
     */
    public VersionList resetVersions;
    /**
     * A link to a separate Realm row rather than embedded columns; the constructor leaves it null,
     * so readers must expect null when no force-update settings were set.
     */
    public ForceUpdateConfig forceUpdate;
    /**
     * Realm lists start empty here rather than null, so a fresh object can be iterated at once;
     * setMessages can still replace the list with another reference.
     */
    public RealmList<AppMessage> messages = new RealmList<>();
    public String defaultLanguage;
    /**
     * Boxed so an absent value (null) stays distinct from false; isLoginRequired reports true only
     * for an explicit false.
     */
    public Boolean guestCheckout;
    /**
     * Boxed like guestCheckout, as is registerEnabled below; the getter can return null, and
     * unboxing that into a boolean throws NullPointerException.
     */
    public Boolean loginEnabled;
    public Boolean registerEnabled;
    public String supportEmail;
    public String splashConfig;
    public String logoUrl;
    /**
     * A primitive, so a config that never set it reads as false rather than null.
     */
    public boolean searchEnabled;
    public String privacyUrl;
    public String webViewUrl;
    /**
     * A primitive int: an unset page size reads as 0, which callers cannot tell apart from an
     * explicit 0.
     */
    public int pageSize;
    public boolean reviewsEnabled;
    public long updatedAt;
    /**
     * Boxed, so null, true and false are three distinct states; getCurrencyEnabled hands back null
     * unchanged.
     */
    public Boolean currencyEnabled;
    public String shareText;
    public boolean rtlEnabled;
    public boolean active;
    public boolean trialPlan;
    public boolean socialLoginEnabled;
    public boolean wishlistEnabled;
    public boolean debugEnabled;
    public boolean giftCardEnabled;
    /**
     * Like pageSize, an unset column count reads as 0; nothing in this class enforces a minimum.
     */
    public int gridColumnCount;
    public boolean recentlyViewedEnabled;
    /**
     * Linked PaymentOption rows, empty by default rather than null.
     */
    public RealmList<PaymentOption> paymentOptions = new RealmList<>();
    /**
     * A primitive int; an unset limit reads as 0 and no range is checked here.
     */
    public int maxQuantity;
    public String privacyPolicy;
    public String termsOfService;
    public boolean stockAlertEnabled;
    public MarketingConsent marketingConsent;
    /**
     * Linked rows, empty by default; each element is a separate Realm object, not a copy held
     * inside this one.
     */
    public RealmList<OfflineNotification> offlineNotifications = new RealmList<>();
    public boolean instalmentsEnabled;
    public boolean loyaltyEnabled;
    public boolean referralEnabled;
    public boolean subscriptionEnabled;
    /**
     * Nested Realm object that can be null; it carries its own enabled flag beside
     * instalmentsEnabled, and nothing here keeps the two in step.
     */
    public InstalmentConfig instalmentConfig;
    public boolean webCheckoutEnabled;
    /**
     * Boxed, so getMinimumOrder can return null; unboxing that into a double without a check
     * throws.
     */
    public Double minimumOrder;
    public boolean nativeNavigationEnabled;
    public boolean paymentBeforeReview;
    public boolean localPickupEnabled;
    /**
     * Typed with the fully qualified model.ShopConfig from another package; getShopConfig returns
     * this same reference.
     */
    public model.ShopConfig productDetailConfig;
    /**
     * Nullable; interceptsWebLinks reads null the same as false.
     */
    public Boolean inAppLinksEnabled;
    public boolean feedbackEnabled;
    public boolean cartEventEnabled;
    public boolean cartEventRefreshEnabled;
    public String checkoutScrollTarget;
    public boolean checkoutLinkHandlingEnabled;
    public boolean inAppLinkRoutingEnabled;
    public boolean messageItemEnabled;

    /**
     * No-argument constructor, which Realm needs to create managed instances; every field keeps
     * its declared default, so the lists are empty and the boxed flags are null.
     */
    public AppConfig() {
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Realm rejects a change to the primary key of an object it already manages, so set this only
     * before the first write.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public VersionList getResetVersions() {
        return resetVersions;
    }

    public void setResetVersions(VersionList resetVersions) {
        this.resetVersions = resetVersions;
    }

    public ForceUpdateConfig getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(ForceUpdateConfig forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public RealmList<AppMessage> getMessages() {
        return messages;
    }

    public void setMessages(RealmList<AppMessage> messages) {
        this.messages = messages;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    public Boolean getGuestCheckout() {
        return guestCheckout;
    }

    public void setGuestCheckout(Boolean guestCheckout) {
        this.guestCheckout = guestCheckout;
    }

    public Boolean getLoginEnabled() {
        return loginEnabled;
    }

    public void setLoginEnabled(Boolean loginEnabled) {
        this.loginEnabled = loginEnabled;
    }

    public Boolean getRegisterEnabled() {
        return registerEnabled;
    }

    public void setRegisterEnabled(Boolean registerEnabled) {
        this.registerEnabled = registerEnabled;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    public String getSplashConfig() {
        return splashConfig;
    }

    public void setSplashConfig(String splashConfig) {
        this.splashConfig = splashConfig;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public boolean isSearchEnabled() {
        return searchEnabled;
    }

    public void setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isReviewsEnabled() {
        return reviewsEnabled;
    }

    public void setReviewsEnabled(boolean reviewsEnabled) {
        this.reviewsEnabled = reviewsEnabled;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Boolean getCurrencyEnabled() {
        return currencyEnabled;
    }

    public void setCurrencyEnabled(Boolean currencyEnabled) {
        this.currencyEnabled = currencyEnabled;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public boolean isRtlEnabled() {
        return rtlEnabled;
    }

    public void setRtlEnabled(boolean rtlEnabled) {
        this.rtlEnabled = rtlEnabled;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isTrialPlan() {
        return trialPlan;
    }

    public void setTrialPlan(boolean trialPlan) {
        this.trialPlan = trialPlan;
    }

    public boolean isSocialLoginEnabled() {
        return socialLoginEnabled;
    }

    public void setSocialLoginEnabled(boolean socialLoginEnabled) {
        this.socialLoginEnabled = socialLoginEnabled;
    }

    public boolean isWishlistEnabled() {
        return wishlistEnabled;
    }

    public void setWishlistEnabled(boolean wishlistEnabled) {
        this.wishlistEnabled = wishlistEnabled;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public boolean isGiftCardEnabled() {
        return giftCardEnabled;
    }

    public void setGiftCardEnabled(boolean giftCardEnabled) {
        this.giftCardEnabled = giftCardEnabled;
    }

    public int getGridColumnCount() {
        return gridColumnCount;
    }

    public void setGridColumnCount(int gridColumnCount) {
        this.gridColumnCount = gridColumnCount;
    }

    public boolean isRecentlyViewedEnabled() {
        return recentlyViewedEnabled;
    }

    public void setRecentlyViewedEnabled(boolean recentlyViewedEnabled) {
        this.recentlyViewedEnabled = recentlyViewedEnabled;
    }

    public RealmList<PaymentOption> getPaymentOptions() {
        return paymentOptions;
    }

    public void setPaymentOptions(RealmList<PaymentOption> paymentOptions) {
        this.paymentOptions = paymentOptions;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public String getTermsOfService() {
        return termsOfService;
    }

    public void setTermsOfService(String termsOfService) {
        this.termsOfService = termsOfService;
    }

    public boolean isStockAlertEnabled() {
        return stockAlertEnabled;
    }

    public void setStockAlertEnabled(boolean stockAlertEnabled) {
        this.stockAlertEnabled = stockAlertEnabled;
    }

    public MarketingConsent getMarketingConsent() {
        return marketingConsent;
    }

    public void setMarketingConsent(MarketingConsent marketingConsent) {
        this.marketingConsent = marketingConsent;
    }

    public RealmList<OfflineNotification> getOfflineNotifications() {
        return offlineNotifications;
    }

    public void setOfflineNotifications(RealmList<OfflineNotification> offlineNotifications) {
        this.offlineNotifications = offlineNotifications;
    }

    public boolean isInstalmentsEnabled() {
        return instalmentsEnabled;
    }

    public void setInstalmentsEnabled(boolean instalmentsEnabled) {
        this.instalmentsEnabled = instalmentsEnabled;
    }

    public boolean isLoyaltyEnabled() {
        return loyaltyEnabled;
    }

    public void setLoyaltyEnabled(boolean loyaltyEnabled) {
        this.loyaltyEnabled = loyaltyEnabled;
    }

    public boolean isReferralEnabled() {
        return referralEnabled;
    }

    public void setReferralEnabled(boolean referralEnabled) {
        this.referralEnabled = referralEnabled;
    }

    public boolean isSubscriptionEnabled() {
        return subscriptionEnabled;
    }

    public void setSubscriptionEnabled(boolean subscriptionEnabled) {
        this.subscriptionEnabled = subscriptionEnabled;
    }

    public InstalmentConfig getInstalmentConfig() {
        return instalmentConfig;
    }

    public void setInstalmentConfig(InstalmentConfig instalmentConfig) {
        this.instalmentConfig = instalmentConfig;
    }

    public boolean isWebCheckoutEnabled() {
        return webCheckoutEnabled;
    }

    public void setWebCheckoutEnabled(boolean webCheckoutEnabled) {
        this.webCheckoutEnabled = webCheckoutEnabled;
    }

    public Double getMinimumOrder() {
        return minimumOrder;
    }

    public void setMinimumOrder(Double minimumOrder) {
        this.minimumOrder = minimumOrder;
    }

    public boolean isNativeNavigationEnabled() {
        return nativeNavigationEnabled;
    }

    public void setNativeNavigationEnabled(boolean nativeNavigationEnabled) {
        this.nativeNavigationEnabled = nativeNavigationEnabled;
    }

    public boolean isPaymentBeforeReview() {
        return paymentBeforeReview;
    }

    public void setPaymentBeforeReview(boolean paymentBeforeReview) {
        this.paymentBeforeReview = paymentBeforeReview;
    }

    public boolean isLocalPickupEnabled() {
        return localPickupEnabled;
    }

    public void setLocalPickupEnabled(boolean localPickupEnabled) {
        this.localPickupEnabled = localPickupEnabled;
    }

    public model.ShopConfig getProductDetailConfig() {
        return productDetailConfig;
    }

    public void setProductDetailConfig(model.ShopConfig productDetailConfig) {
        this.productDetailConfig = productDetailConfig;
    }

    public Boolean getInAppLinksEnabled() {
        return inAppLinksEnabled;
    }

    public void setInAppLinksEnabled(Boolean inAppLinksEnabled) {
        this.inAppLinksEnabled = inAppLinksEnabled;
    }

    public boolean isFeedbackEnabled() {
        return feedbackEnabled;
    }

    public void setFeedbackEnabled(boolean feedbackEnabled) {
        this.feedbackEnabled = feedbackEnabled;
    }

    public boolean isCartEventEnabled() {
        return cartEventEnabled;
    }

    public void setCartEventEnabled(boolean cartEventEnabled) {
        this.cartEventEnabled = cartEventEnabled;
    }

    public boolean isCartEventRefreshEnabled() {
        return cartEventRefreshEnabled;
    }

    public void setCartEventRefreshEnabled(boolean cartEventRefreshEnabled) {
        this.cartEventRefreshEnabled = cartEventRefreshEnabled;
    }

    public String getCheckoutScrollTarget() {
        return checkoutScrollTarget;
    }

    public void setCheckoutScrollTarget(String checkoutScrollTarget) {
        this.checkoutScrollTarget = checkoutScrollTarget;
    }

    public boolean isCheckoutLinkHandlingEnabled() {
        return checkoutLinkHandlingEnabled;
    }

    public void setCheckoutLinkHandlingEnabled(boolean checkoutLinkHandlingEnabled) {
        this.checkoutLinkHandlingEnabled = checkoutLinkHandlingEnabled;
    }

    public boolean isInAppLinkRoutingEnabled() {
        return inAppLinkRoutingEnabled;
    }

    public void setInAppLinkRoutingEnabled(boolean inAppLinkRoutingEnabled) {
        this.inAppLinkRoutingEnabled = inAppLinkRoutingEnabled;
    }

    /** The language the user chose (kept in UserSettings, which start-ups do not replace). */
    public String getLanguage() {
        // Read fresh from UserSettings.current() at each call and never stored here, so replacing
        // this AppConfig leaves the language unchanged.
        return UserSettings.current().language;
    }

    public boolean isMessageItemEnabled() {
        return messageItemEnabled;
    }

    public void setMessageItemEnabled(boolean messageItemEnabled) {
        this.messageItemEnabled = messageItemEnabled;
    }

    /** Guest checkout off means the customer has to sign in. */
    public boolean isLoginRequired() {
        // Three cases: null gives false, TRUE gives false, and only FALSE gives true, so a config
        // that never set guestCheckout does not force sign-in.
        return guestCheckout != null && !guestCheckout;
    }

    /** The splash image (splashConfig holds its URL). */
    public String getSplashImageUrl() {
        // Returns splashConfig unchanged; no parsing or checking happens here.
        return splashConfig;
    }

    /** Whether links inside web pages open in the app (the integration setting). */
    public boolean interceptsWebLinks() {
        // Unboxes without risk of a NullPointerException: null and FALSE both give false, and only
        // TRUE gives true.
        return inAppLinksEnabled != null && inAppLinksEnabled;
    }

    /** Shop id of the Kiwi Sizing integration, if enabled. */
    public String getKiwiSizingShopId() {
        // Delegates to the static model.AppConfig lookup with an integration key and a setting
        // name; it reads no field of this instance, so every stored config gives the same answer.
        return model.AppConfig.getIntegrationSetting("kiwisizing", "shop_id");
    }

    /** Whether the app version is listed for a data reset. */
    public boolean isResetVersion(String version) {
        // A null list short-circuits to false before contains is called; otherwise the answer is
        // whatever VersionList.contains returns for the exact string passed.
        return resetVersions != null && resetVersions.contains(version);
    }

    // ---- integration checks that callers make through this name (see model.AppConfig) ----

    public static boolean isLangShopEnabled() {
        // Static, so no stored config is needed; the answer comes only from model.AppConfig for
        // the integration key given.
        return model.AppConfig.isIntegrationEnabled("langshop");
    }

    public static boolean isWeglotEnabled() {
        return model.AppConfig.isIntegrationEnabled("weglot");
    }

    /** Orders are not translated when LangShop translates the shop. */
    public static boolean skipsOrderTranslation() {
        // Returns exactly what the integration check above returns; it adds no condition of its
        // own.
        return isLangShopEnabled();
    }

    /** Orders are translated through Weglot when it is enabled. */
    public static boolean translatesOrders() {
        // Likewise only forwards the integration check above, so both names always agree.
        return isWeglotEnabled();
    }

    /** Searchspring takes its suggestion queries as POST with the site id. */
    public static boolean usesPostSuggestions() {
        // The two suggestion checks are read independently; nothing here stops both from being
        // true at once, so callers must pick an order themselves.
        return model.AppConfig.isSearchspringEnabled();
    }

    /** Boost Commerce takes its suggestion queries as GET. */
    public static boolean usesGetSuggestions() {
        return model.AppConfig.isBoostCommerceEnabled();
    }

    /**
     * Read through model.AppConfig, not from any field of this class, so it can be called before a
     * config is stored.
     */
    public static String getSearchSiteId() {
        return model.AppConfig.getSearchspringSiteId();
    }

    /** The product-detail tab configuration (same as getProductDetailConfig). */
    public model.ShopConfig getShopConfig() {
        // Returns the same reference as getProductDetailConfig, so changes made through one are
        // seen through the other.
        return productDetailConfig;
    }

    /** The start-up steps that failed in this run (a step that fails does not stop the start-up). */
    public static final java.util.List<String> FAILURES = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    /** Records a start-up step that failed, by name. */
    public static void recordFailure(String step) {
        // String.valueOf turns a null step into the text "null" instead of adding a null element.
        // The list is synchronized, so steps failing on different threads do not lose entries.
        // Iterating it still needs a lock on FAILURES.
        FAILURES.add(String.valueOf(step));
        // Also logs a warning under the AppConfig tag, so each failure shows in the log as it
        // happens as well as in the list.
        android.util.Log.w("AppConfig", "start-up step failed: " + step);
    }
}

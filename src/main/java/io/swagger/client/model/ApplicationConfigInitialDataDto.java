/*
 * Holds the app-wide settings of the initial data: feature switches, checkout and instalment
 * options, legal texts, messages, local notifications, payment options and the app-status flags.
 * No constructor or setter assigns the fields, so they keep what a reflective reader such as Gson
 * writes, and stay null when the JSON lacks a key. Most getters are single letters in the order of
 * the field declarations, a() for updatedAt through Q() for stockAlertEnabled; the later fields
 * use get-prefixed names.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * Backend DTO: the app settings of the initial data, with the app-status fields (active, trial plan, forced update).
 */
public class ApplicationConfigInitialDataDto {
    /**
     * The flag and number fields are wrapper types, so each may be null; unboxing a null Boolean,
     * as in if (f()), throws NullPointerException, so callers must test for null or compare with
     * Boolean.TRUE.
     */
    private Long updatedAt;
    private String defaultLanguage;
    private String appName;
    private String appId;
    private Boolean webCheckout;
    private Boolean active;
    private String splashConfig;
    private Boolean searchEnabled;
    private ResetDataDto resetData;
    private Boolean currencyEnabled;
    private Boolean recentlyViewedEnabled;
    private Boolean loginEnabled;
    private Boolean debug;
    private Boolean guestCheckout;
    private ForceUpdate forceUpdate;
    private Boolean reviewsEnabled;
    private Boolean instalmentsEnabled;
    /**
     * Integer like pageSize and gridColumnCount: null when absent, so an unboxing read needs a
     * null check first.
     */
    private Integer maxQuantity;
    private InstalmentConfigDto instalmentConfig;
    private String logoUrl;
    private String privacyPolicy;
    private Boolean loyaltyEnabled;
    private String supportEmail;
    private MarketingPermission marketingPermission;
    /**
     * The list fields messages, offlineNotifications and paymentOptions are returned as held, so a
     * caller's change shows in this object, and they are null, not empty, when the JSON omits
     * them.
     */
    private List<ApplicationMessage> messages;
    private Boolean registerEnabled;
    private List<NotificationOfflineDTO> offlineNotifications;
    private Boolean socialLoginEnabled;
    private Integer pageSize;
    private List<PaymentOptionDTO> paymentOptions;
    private String privacyUrl;
    /**
     * Double, so a missing minimum order reads as null rather than 0.0.
     */
    private Double minimumOrder;
    private Boolean subscriptionEnabled;
    private String shareText;
    private Boolean rtl;
    private Boolean giftCardEnabled;
    private String termsOfService;
    private Integer gridColumnCount;
    private Boolean referralEnabled;
    private String webViewUrl;
    private Boolean wishlistEnabled;
    private Boolean trialPlan;
    private Boolean stockAlertEnabled;

    public Long a() {
        return updatedAt;
    }

    public String b() {
        return defaultLanguage;
    }

    public String c() {
        return appName;
    }

    public String d() {
        return appId;
    }

    public Boolean e() {
        return webCheckout;
    }

    public Boolean f() {
        return active;
    }

    public String g() {
        return splashConfig;
    }

    public Boolean h() {
        return searchEnabled;
    }

    public ResetDataDto i() {
        return resetData;
    }

    public Boolean j() {
        return currencyEnabled;
    }

    public Boolean k() {
        return recentlyViewedEnabled;
    }

    public Boolean l() {
        return loginEnabled;
    }

    public Boolean m() {
        return debug;
    }

    public Boolean n() {
        return guestCheckout;
    }

    public ForceUpdate o() {
        return forceUpdate;
    }

    public Boolean p() {
        return reviewsEnabled;
    }

    public Boolean q() {
        return instalmentsEnabled;
    }

    public Integer r() {
        return maxQuantity;
    }

    public InstalmentConfigDto s() {
        return instalmentConfig;
    }

    public String t() {
        return logoUrl;
    }

    public String u() {
        return privacyPolicy;
    }

    public Boolean v() {
        return loyaltyEnabled;
    }

    public String w() {
        return supportEmail;
    }

    public MarketingPermission x() {
        return marketingPermission;
    }

    public List<ApplicationMessage> y() {
        return messages;
    }

    public Boolean z() {
        return registerEnabled;
    }

    /**
     * Uppercase letters continue the sequence after z(), so A() returns offlineNotifications and
     * C() returns pageSize; lowercase and uppercase getters differ only by case.
     */
    public List<NotificationOfflineDTO> A() {
        return offlineNotifications;
    }

    public Boolean B() {
        return socialLoginEnabled;
    }

    public Integer C() {
        return pageSize;
    }

    public List<PaymentOptionDTO> D() {
        return paymentOptions;
    }

    public String E() {
        return privacyUrl;
    }

    public Double F() {
        return minimumOrder;
    }

    public Boolean G() {
        return subscriptionEnabled;
    }

    public String H() {
        return shareText;
    }

    public Boolean I() {
        return rtl;
    }

    public Boolean J() {
        return giftCardEnabled;
    }

    public String K() {
        return termsOfService;
    }

    public Integer L() {
        return gridColumnCount;
    }

    public Boolean M() {
        return referralEnabled;
    }

    public String N() {
        return webViewUrl;
    }

    public Boolean O() {
        return wishlistEnabled;
    }

    public Boolean P() {
        return trialPlan;
    }

    public Boolean Q() {
        return stockAlertEnabled;
    }

    /**
     * Typed by the qualified name model.ShopConfig, not a type from this package; null when the
     * JSON has no productDetailConfig.
     */
    private model.ShopConfig productDetailConfig;

    public model.ShopConfig getProductDetailConfig() {
        return productDetailConfig;
    }

    /**
     * These later fields use get-prefixed getters; like the rest they are wrapper Booleans that
     * are null when absent.
     */
    private Boolean nativeNavigationEnabled;
    private Boolean inAppLinkRoutingEnabled;

    public Boolean getNativeNavigationEnabled() {
        return nativeNavigationEnabled;
    }

    public Boolean getInAppLinkRoutingEnabled() {
        return inAppLinkRoutingEnabled;
    }

    private Boolean inAppLinksEnabled;
    private Boolean feedbackEnabled;

    public Boolean getInAppLinksEnabled() {
        return inAppLinksEnabled;
    }

    public Boolean getFeedbackEnabled() {
        return feedbackEnabled;
    }

    /** Whether the native checkout offers store pick-up (AppConfig.localPickupEnabled). */
    private Boolean localPickupEnabled;

    public Boolean getLocalPickupEnabled() {
        return localPickupEnabled;
    }
}

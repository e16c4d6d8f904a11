/*
 * Keeps one process-wide instance holding the session state that screens read and write directly:
 * tokens, login flags, the checkout, the discount and the basket. onCreate must run first, because
 * it sets the static instance and opens the private preferences. From those preferences it
 * restores the basket, discount code, checkout id and login flag. The basket is saved as one JSON
 * object string from variant id to quantity; every change reads it back, edits that copy and
 * writes it, replacing the in-memory map. The discount code, checkout id and login flag are
 * written through to preferences on each change with asynchronous apply.
 */
package com.belrito;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.shopify.buy3.b_2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import app.alerts.AppSettings;
import app.model.Customer;
import app.model.ShopModel;
import events.CartUpdatedEvent;
import graph.ShopifyClient;
import io.realm.RealmList;
import io.swagger.client.ApiClient;
import io.swagger.client.model.CategoryDto;
import io.swagger.client.model.MenuDtoV2;

/**
 * The app's Application: holds the session state that screens and callbacks share (tokens, basket,
 * discount, ids to load) and the preferences they are saved in.
 */
public class BelritoApplication extends Application {

    /**
     * Name of the private preferences file; the four keys below name its entries for the basket,
     * discount code, checkout id and login flag.
     */
    private static final String PREFERENCES_NAME = "belrito";
    private static final String KEY_BASKET_ITEMS = "basketItems";
    private static final String KEY_DISCOUNT_CODE = "discountCode";
    private static final String KEY_CHECKOUT_ID = "checkoutId";
    private static final String KEY_LOGGED_IN = "loggedIn";
    /** Settings (system properties) for the shop's Storefront address and access token; without them the stored shop's are used. */
    public static final String SHOP_URL_PROPERTY = "belrito.shop.url";
    public static final String STOREFRONT_TOKEN_PROPERTY = "belrito.storefront.token";

    /**
     * Set in onCreate; getContext and other static callers must not run before the application is
     * created, or they meet a null instance.
     */
    public static BelritoApplication instance;

    /**
     * Null until onCreate; the basket, discount and checkout helpers check for null and then skip
     * storage.
     */
    public SharedPreferences preferences;

    public String authToken;
    public String appKey;
    public String themeKey;
    public String pushNotificationId;
    public String loyaltyToken;
    public String loyaltySecret;
    public String guestToken;
    public String checkoutId;
    public String discountCode;
    public String discountMessage;
    public String shipsToCountries;

    public boolean loggedIn;
    public boolean guestMode;
    public boolean multiStore;
    public boolean discountApplied;
    public boolean discountValid;
    public boolean giftCardApplied;
    public boolean isAutomaticDiscount;
    public boolean isShippingApplicable;
    public boolean checkoutUpdated;
    public boolean cartUpdating;
    /**
     * A Boolean object that starts as FALSE, so unboxing it does not meet a null.
     */
    public Boolean reviewMode = Boolean.FALSE;

    public int checkoutType;
    /** The showcases the start waits for (ProductLoader.saveShowcases); none by default: they load after the main screen opens. */
    public int initialShowcaseCount;
    public int selectedAddressIndex;
    public int deliveryMethodIndex;

    public ArrayList<String> productIds = new ArrayList<>();
    /**
     * Ids still waiting for the start-up load; onProductsLoaded empties the list.
     */
    public ArrayList<String> pendingProductIds = new ArrayList<>();
    public ArrayList languageCodes;
    public ArrayList reviewSortOptions;
    public HashMap<String, String> discountCodes = new HashMap<>();
    public LinkedHashMap<String, Integer> favoriteIds = new LinkedHashMap<>();
    /**
     * Variant id to quantity in insertion order. saveBasketItems replaces the map as a whole, so
     * holders of an old map do not see later changes.
     */
    public LinkedHashMap<String, Integer> basketItems = new LinkedHashMap<>();
    public HashMap<String, Integer> variantImagePositions = new HashMap<>();

    /** The Storefront checkout the basket is in, or null before one is created or loaded. */
    public b_2.b1_2 checkout;
    /** The address chosen for the checkout. */
    public b_2.k5_2 selectedAddress;
    /** The signed-in customer as loaded from the Storefront, or null before it is loaded. */
    public b_2.a3_2 customer;
    /** The Storefront client of the signed-in customer's calls, or null before it is set up. */
    public ShopifyClient customerClient;
    /** The app's own backend; its base URL is the system property belrito.backend.url. */
    public ApiClient apiClient = new ApiClient();
    /** The preview session's configuration, handed on to AppUtils.refreshSession. */
    public String previewConfig;
    public List<MenuDtoV2> menu;
    /** The backend's categories, used to map Storefront collections to categories. */
    public List<CategoryDto> categories;
    public RealmList paymentOptions;
    public ArrayList countdownTimers;
    /** The chat threads, as loaded from the backend. */
    public ArrayList chatItems;
    /** Products opened in this session, newest last. */
    public ArrayList<app.model.Product> recentlyViewedProducts = new ArrayList<>();

    /** Cached start-up data; cleared when new initial data arrives. */
    public Object cachedAppConfig;
    public Object cachedExtras;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Must follow the preferences line, because getBasketItems and getSavedDiscountCode return
        // an empty map or null while preferences is null.
        basketItems = getBasketItems();
        discountCode = getSavedDiscountCode();
        // A missing key gives null, meaning no checkout id has been saved.
        checkoutId = preferences.getString(KEY_CHECKOUT_ID, null);
        loggedIn = preferences.getBoolean(KEY_LOGGED_IN, false);
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /** A Storefront client for the shop's address and access token (settings, else the stored shop's). */
    public ShopifyClient getGraphClient() {
        ShopModel shop = getShopSettings();
        // System.getProperty falls back to the stored shop's value only when the property is
        // unset. With no stored shop and no property, both values reach ShopifyClient as null.
        String shopUrl = System.getProperty(SHOP_URL_PROPERTY, shop != null ? shop.getShopDomain() : null);
        String accessToken = System.getProperty(STOREFRONT_TOKEN_PROPERTY, shop != null ? shop.getAccessToken() : null);
        return new ShopifyClient(shopUrl, accessToken);
    }

    /** The stored shop settings: domain, access token, currency and country. */
    public ShopModel getShopSettings() {
        return AppSettings.getShopSettings(null);
    }

    public boolean hasCheckout() {
        return checkout != null;
    }

    /** True when a customer is stored whose access token has expired. */
    public boolean isSessionExpired() {
        Customer stored = AppSettings.getCustomer();
        // A missing stored customer gives false, so a guest never counts as expired.
        return stored != null && !stored.isTokenValid();
    }

    public String getVersionName() {
        try {
            // Reads the installed package's own version name; BuildConfig's constant is the
            // fallback if the lookup throws.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return BuildConfig.VERSION_NAME;
        }
    }

    /** The saved basket: variant id to quantity, in the order the items were added. */
    public LinkedHashMap<String, Integer> getBasketItems() {
        // A new map on each call, so callers get a copy they may edit without changing
        // basketItems.
        LinkedHashMap<String, Integer> items = new LinkedHashMap<>();
        if (preferences == null) {
            return items;
        }
        try {
            // A missing key parses the empty object string and yields an empty map; the map's
            // order is the order in which keys() returns them.
            JSONObject object = new JSONObject(preferences.getString(KEY_BASKET_ITEMS, new JSONObject().toString()));
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getInt throws JSONException for a non-numeric quantity; the catch then ends the
                // loop, keeping the entries already read.
                items.put(key, object.getInt(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    public void saveBasketItems(LinkedHashMap<String, Integer> items) {
        // The in-memory map is replaced before the preferences check, so without preferences the
        // basket still changes, but only for this process.
        basketItems = items;
        if (preferences == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            for (String key : items.keySet()) {
                object.put(key, items.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole basket is rewritten on every change, and apply writes it asynchronously.
        preferences.edit().putString(KEY_BASKET_ITEMS, object.toString()).apply();
    }

    public void addToBasket(String variantId, int quantity) {
        LinkedHashMap<String, Integer> items = getBasketItems();
        Integer current = items.get(variantId);
        // Adds to any saved quantity: adding 2 to a saved 3 stores 5, and a variant not yet saved
        // starts from 0.
        items.put(variantId, (current != null ? current : 0) + quantity);
        saveBasketItems(items);
    }

    public void removeBasketItem(String variantId) {
        LinkedHashMap<String, Integer> items = getBasketItems();
        // Removing a variant that is not in the basket still rewrites the saved basket unchanged.
        items.remove(variantId);
        saveBasketItems(items);
    }

    /** Reloads the basket from what is saved. */
    public void refreshBasket() {
        basketItems = getBasketItems();
    }

    public boolean isCartUpdating() {
        return cartUpdating;
    }

    /** Empties the basket and drops the finished checkout with its discount and gift card; an open basket loads again. */
    public void clearCart() {
        // Order matters. The saved basket empties first, then the checkout object and its saved id
        // go, and then the discount code is cleared in memory and storage; the CartUpdatedEvent
        // comes last, so subscribers see the cleared state.
        saveBasketItems(new LinkedHashMap<String, Integer>());
        checkout = null;
        onCheckoutMissing();
        applyDiscountCode(null);
        discountApplied = false;
        giftCardApplied = false;
        checkoutUpdated = false;
        EventBus.getDefault().post(new CartUpdatedEvent());
    }

    public String getSavedDiscountCode() {
        return preferences != null ? preferences.getString(KEY_DISCOUNT_CODE, null) : null;
    }

    public void applyDiscountCode(String code) {
        // A null code removes the saved entry, because putString with null acts as a remove.
        discountCode = code;
        if (preferences != null) {
            preferences.edit().putString(KEY_DISCOUNT_CODE, code).apply();
        }
    }

    public String createCheckoutId() {
        // Makes a random UUID and saves it, but does not assign checkoutId; callers set the field
        // themselves.
        String id = UUID.randomUUID().toString();
        if (preferences != null) {
            preferences.edit().putString(KEY_CHECKOUT_ID, id).apply();
        }
        return id;
    }

    /** Forgets the checkout id, so the next basket load starts a new checkout. */
    public void onCheckoutMissing() {
        checkoutId = null;
        if (preferences != null) {
            preferences.edit().remove(KEY_CHECKOUT_ID).apply();
        }
    }

    public String newGuestToken() {
        // A new random UUID on each call; it is neither saved nor assigned to guestToken.
        return UUID.randomUUID().toString();
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setCustomerLoggedIn(Boolean value) {
        // A null Boolean is treated as false, and the resulting primitive is what gets saved.
        loggedIn = value != null && value;
        if (preferences != null) {
            preferences.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
        }
    }

    /** Every product id that was waiting for the start-up load has been loaded. */
    public void onProductsLoaded() {
        pendingProductIds.clear();
    }

    public LinkedHashMap<String, Integer> getFavoriteIds() {
        // Returns the live map, not a copy, so changes made by callers show here.
        return favoriteIds;
    }

    public HashMap<String, Integer> getVariantImagePositions() {
        return variantImagePositions;
    }

    /** The Places session that groups address predictions with the place lookup that ends them. */
    public com.google.android.libraries.places.api.model.AutocompleteSessionToken placesSessionToken;
    /** The shipping rate chosen for the checkout. */
    public b_2.k9_2 selectedShippingRate;
}

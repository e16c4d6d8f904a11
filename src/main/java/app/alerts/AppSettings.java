/*
 * A static facade over the app's Realm data. Reads return the first object of a model class, or
 * the first one whose field equals a value. Writes take three paths: UserSettings changes run
 * through update, the customer token through saveToken, and models or lists through storeAll. The
 * product, category and blog savers send a list to translation first when translation is on. Reads
 * return managed objects of the realm used, so those objects belong to that realm's thread.
 */
package app.alerts;

import app.model.AppConfig;
import app.model.CartEntry;
import app.model.Category;
import app.model.ContentItem;
import app.model.Customer;
import app.model.KeyValue;
import app.model.Metaobject;
import app.model.PageItem;
import app.model.Product;
import app.model.ShopModel;
import app.model.ThemeModel;
import app.model.UserSettings;
import app.shop.api.ResultCallback;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;
import io.swagger.client.model.NotificationOfflineDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The app's stored settings and data, read and written through Realm. Every lookup takes the realm the
 * caller holds or opens the default one. The names differ by caller; each group reads one stored thing:
 * the app configuration (from, find, getConfig, getSettings, getGeneralSettings, getIntegration,
 * getIntegrationSettings, getSearchSettings), the theme (get, getThemeConfig), the shop (getShop,
 * getStoreConfig, getShopSettings, forRealm), the signed-in customer (getCustomer, current, load,
 * getCurrentUser, getCurrentAddress, findAddress, getReviewSettings), products, categories, pages.
 */
public final class AppSettings {

    private AppSettings() {
    }

    /**
     * Uses the caller's realm when one is given, else Realm.getDefaultInstance(). findFirst gives
     * null when no object of the class is stored.
     */
    private static <E extends RealmModel> E first(Realm realm, Class<E> clazz) {
        return (realm != null ? realm : Realm.getDefaultInstance()).where(clazz).findFirst();
    }

    /**
     * A null value returns null at once, without querying, so a null argument never matches a
     * stored null field.
     */
    private static <E extends RealmModel> E byField(Realm realm, Class<E> clazz, String field, String value) {
        if (value == null) {
            return null;
        }
        return (realm != null ? realm : Realm.getDefaultInstance()).where(clazz).equalTo(field, value).findFirst();
    }

    // ---- the app configuration ----

    public static AppConfig from(Realm realm) {
        // All eight configuration readers return the same first AppConfig row and differ only by
        // name; a change to how the configuration is found has to be made in each of them.
        return first(realm, AppConfig.class);
    }

    public static AppConfig find(Realm realm) {
        return first(realm, AppConfig.class);
    }

    public static AppConfig getConfig(Realm realm) {
        return first(realm, AppConfig.class);
    }

    public static AppConfig getSettings(Realm realm) {
        return first(realm, AppConfig.class);
    }

    public static AppConfig getGeneralSettings(Realm realm) {
        return first(realm, AppConfig.class);
    }

    public static AppConfig getIntegration(Realm realm) {
        return first(realm, AppConfig.class);
    }

    public static AppConfig getIntegrationSettings(Realm realm) {
        return first(realm, AppConfig.class);
    }

    public static AppConfig getSearchSettings(Realm realm) {
        return first(realm, AppConfig.class);
    }

    /** Every stored configuration (empty before the start-up stored one). */
    public static RealmResults<AppConfig> loadSettings(Realm realm) {
        // Unlike the single readers, this returns every row as RealmResults, which is live and
        // follows later changes to the stored configuration.
        return (realm != null ? realm : Realm.getDefaultInstance()).where(AppConfig.class).findAll();
    }

    // ---- the theme ----

    public static ThemeModel get(Realm realm) {
        // Both theme readers return the first stored ThemeModel, or null before one has been
        // saved.
        return first(realm, ThemeModel.class);
    }

    public static ThemeModel getThemeConfig(Realm realm) {
        return first(realm, ThemeModel.class);
    }

    // ---- the shop ----

    public static ShopModel getShop(Realm realm) {
        // All four shop readers return the first stored ShopModel or null; none of them filters.
        return first(realm, ShopModel.class);
    }

    public static ShopModel getStoreConfig(Realm realm) {
        return first(realm, ShopModel.class);
    }

    public static ShopModel getShopSettings(Realm realm) {
        return first(realm, ShopModel.class);
    }

    public static ShopModel forRealm(Realm realm) {
        return first(realm, ShopModel.class);
    }

    // ---- the signed-in customer ----

    public static Customer getCustomer(Realm realm) {
        // Every customer reader returns the first stored Customer or null; none of them filters by
        // id.
        return first(realm, Customer.class);
    }

    public static Customer getCustomer() {
        // The same as getCustomer(realm) with the default realm.
        return first(null, Customer.class);
    }

    public static Customer current(Realm realm) {
        return first(realm, Customer.class);
    }

    public static Customer load(Realm realm) {
        return first(realm, Customer.class);
    }

    public static Customer getCurrentUser(Realm realm) {
        return first(realm, Customer.class);
    }

    public static Customer getCurrentAddress(Realm realm) {
        // Despite its name this returns the first Customer itself, as findAddress below does.
        return first(realm, Customer.class);
    }

    public static Customer findAddress(Realm realm) {
        return first(realm, Customer.class);
    }

    /** Non-null while a customer is signed in (the order screen then opens in review mode). */
    public static Customer getReviewSettings(Realm realm) {
        return first(realm, Customer.class);
    }

    /**
     * Stores the customer access token and its expiry on the stored customer (a new one when none is
     * stored yet).
     */
    public static Customer saveToken(Realm realm, String token, Date expiry) {
        // Falls back to the default realm when none is given.
        Realm r = realm != null ? realm : Realm.getDefaultInstance();
        Customer customer = r.where(Customer.class).findFirst();
        // Realm cannot begin a transaction inside another one, so a transaction already open here
        // is committed first, with whatever it holds.
        if (r.isInTransaction()) {
            r.commitTransaction();
        }
        r.beginTransaction();
        try {
            // With no stored customer, a new one is created and its id is set before it is copied
            // in.
            if (customer == null) {
                customer = new Customer();
                customer.id = "";
            }
            customer.accessToken = token;
            customer.tokenExpiry = expiry;
            // copyToRealmOrUpdate returns the managed object, and the method returns that object,
            // not the unmanaged one built above.
            customer = r.copyToRealmOrUpdate(customer);
        } finally {
            // The commit sits in finally, so the transaction is closed even if copying throws; the
            // exception still leaves the method.
            r.commitTransaction();
        }
        return customer;
    }

    // ---- basket ----

    /** The stored basket line of this variant (its title and selected option values), or null. */
    public static CartEntry getCollection(Realm realm, String variantId) {
        // Looks up the basket line by variantId; a null variantId gives null without a query.
        return byField(realm, CartEntry.class, "variantId", variantId);
    }

    /** The id of the checkout the basket is in, or null. */
    public static String getCheckoutId() {
        return UserSettings.current().checkoutId;
    }

    public static void setCheckoutId(String checkoutId) {
        // Goes through update, so the write is committed in a transaction of its own.
        update(s -> s.checkoutId = checkoutId);
    }

    // ---- categories ----

    /** The stored category with this id, or null. */
    public static Category getCollection(String collectionId) {
        // Matches the categoryID field on the default realm.
        return byField(null, Category.class, "categoryID", collectionId);
    }

    public static Category getCategoryByHandle(Realm realm, String handle) {
        return byField(realm, Category.class, "handle", handle);
    }

    public static Category findCategoryByHandle(Realm realm, String handle) {
        return getCategoryByHandle(realm, handle);
    }

    // ---- products ----

    public static Product getProductByHandle(Realm realm, String handle) {
        return byField(realm, Product.class, "handle", handle);
    }

    public static Product findProductByHandle(Realm realm, String handle) {
        return getProductByHandle(realm, handle);
    }

    public static Product findProduct(Realm realm, String productId) {
        return byField(realm, Product.class, "id", productId);
    }

    public static Product getProduct(String productId) {
        return findProduct(null, productId);
    }

    // ---- local notifications ----

    /** The welcome notification the configuration schedules (its type WELCOME), or null. */
    public static app.model.OfflineNotification getProductItem() {
        // Matches the type field against the stored value of the WELCOME enum, on the default
        // realm.
        return byField(null, app.model.OfflineNotification.class, "type", NotificationOfflineDTO.TypeEnum.WELCOME.getValue());
    }

    // ---- pages and metaobjects ----

    public static PageItem getPage(String handle) {
        // Pages are matched by handle here and by id in getPageById; only the id lookup falls back
        // to metaobjects.
        return byField(null, PageItem.class, "handle", handle);
    }

    public static PageItem getPageById(String pageId) {
        PageItem page = byField(null, PageItem.class, "id", pageId);
        // A product's tab tag names a metaobject (the product screen fetches it), read as a page.
        Metaobject metaobject = page == null ? findMetaobject(pageId) : null;
        // A stored page wins. The metaobject is read, and turned into a page with asPage, only
        // when no page matched; the result is null when neither exists.
        return metaobject != null ? metaobject.asPage() : page;
    }

    public static PageItem findPage(String pageId) {
        return getPageById(pageId);
    }

    public static Metaobject findMetaobject(String metaobjectId) {
        // The id goes through AppUtils.toGlobalId before matching, so stored ids are compared with
        // the converted form, not with the argument itself.
        return byField(null, Metaobject.class, "id", com.belrito.base.util.AppUtils.toGlobalId(metaobjectId));
    }

    // ---- language ----

    public static void setLanguage(String language) {
        // Each of these setters is one call to update, so each commits on its own; setting several
        // values means several commits.
        update(s -> s.language = language);
    }

    public static void setLanguageChanged(boolean changed) {
        update(s -> s.languageChanged = changed);
    }

    public static void setDefaultLanguage(String language) {
        update(s -> s.defaultLanguage = language);
    }

    public static void setCurrencyCode(String currencyCode) {
        update(s -> s.currencyCode = currencyCode);
    }

    public static void setSelectedLanguage(String language) {
        update(s -> s.selectedLanguage = language);
    }

    public static void setTranslationActive(Boolean active) {
        // A Boolean, so null can be stored as well as true or false.
        update(s -> s.translationActive = active);
    }

    /** Replaces the stored extras with these key/value pairs. */
    public static void setExtras(List<KeyValue> extras) {
        update(s -> {
            // Clear, then add, inside one transaction: the stored extras become exactly the given
            // list, and a null list leaves them empty.
            s.extras.clear();
            if (extras != null) {
                s.extras.addAll(extras);
            }
        });
    }

    /**
     * One change to the settings row, applied by update while its transaction is open.
     */
    interface Change {
        void apply(UserSettings settings);
    }

    /** Changes the stored user settings in a transaction (creating the row the first time). */
    static void update(Change change) {
        // A transaction left open on the default realm is committed first, so beginTransaction can
        // run.
        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        realm.beginTransaction();
        try {
            // The change is made on the object UserSettings.current() returns, then written with
            // copyToRealmOrUpdate, which inserts or replaces it by primary key.
            UserSettings settings = UserSettings.current();
            change.apply(settings);
            realm.copyToRealmOrUpdate(settings);
        } finally {
            // Committed in finally, so a change that throws still commits whatever it set before
            // it threw.
            realm.commitTransaction();
        }
    }

    // ---- saving ----

    /**
     * Stores every stored-model element of the list (insert or update by primary key) in one
     * transaction, then reports to the callback: success with the list, or failure.
     */
    @SuppressWarnings({"rawtypes"})
    public static boolean saveAll(Collection items, ResultCallback callback) {
        boolean ok;
        try {
            // storeAll lets Realm's runtime exceptions out; they are caught here so the callback
            // is answered either way.
            storeAll(items);
            ok = true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            ok = false;
        }
        if (callback != null) {
            if (ok) {
                // Success hands back the same collection that was stored; failure passes no extra
                // values.
                callback.onResult(true, items);
            } else {
                callback.onResult(false);
            }
        }
        // The return value matches what the callback was told, and with a null callback it is the
        // only report.
        return ok;
    }

    @SuppressWarnings({"rawtypes"})
    static void storeAll(Collection items) {
        // Null stores nothing, while an empty collection still runs an empty transaction.
        if (items == null) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        realm.beginTransaction();
        try {
            for (Object item : items) {
                // Elements that are not Realm models are skipped without an error, so a mixed list
                // stores only its models.
                if (item instanceof RealmModel) {
                    realm.copyToRealmOrUpdate((RealmModel) item);
                }
            }
        } finally {
            // Commit, then close, each in finally: items copied before a failure stay committed,
            // and the realm is closed in every case.
            try {
                realm.commitTransaction();
            } finally {
                realm.close();
            }
        }
    }

    /**
     * Wraps one model in a single-element list; null stores nothing.
     */
    private static void storeOne(RealmModel item) {
        if (item != null) {
            storeAll(java.util.Collections.singletonList(item));
        }
    }

    @SuppressWarnings("rawtypes")
    public static void saveProducts(Collection products, ResultCallback callback) {
        // In another language than the shop's the products are translated first; ProductCallback stores them.
        if (callback != null && products instanceof List && WeglotTranslationHelper.isEnabled()) {
            TranslationBatches.translateProducts((List) products, new ProductCallback(callback, (List) products));
            return;
        }
        // A loaded page is stored and handed on as it is, on the main thread (TaskRunnable kind 3).
        if (callback != null && products instanceof ArrayList) {
            // Example: with translation off, a callback and an ArrayList of twenty products are
            // posted to the main looper. A LinkedList of the same products goes to saveAll at
            // once, on the calling thread.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new TaskRunnable((ArrayList) products, callback));
            return;
        }
        saveAll(products, callback);
    }

    @SuppressWarnings("rawtypes")
    public static void saveCategories(Collection categories, ResultCallback callback) {
        // Translated first as the products are; CategoryCallback stores them.
        if (callback != null && categories instanceof List && WeglotTranslationHelper.isEnabled()) {
            TranslationBatches.translateCategories((List) categories, new CategoryCallback(callback, (List) categories));
            return;
        }
        saveAll(categories, callback);
    }

    @SuppressWarnings("rawtypes")
    public static void saveCollections(Collection collections, ResultCallback callback) {
        // Collections are stored as categories and pass the same translation check.
        saveCategories(collections, callback);
    }

    @SuppressWarnings("rawtypes")
    public static void saveBlogItems(Collection items, ResultCallback callback) {
        // Translated first as the products are; ListCallback stores them.
        if (callback != null && items instanceof List && WeglotTranslationHelper.isEnabled()) {
            TranslationBatches.translateBlogs((List) items, new ListCallback(callback, (List) items));
            return;
        }
        saveAll(items, callback);
    }

    public static void saveProduct(Product product) {
        // Stored alone through storeAll in a transaction of its own; null is ignored.
        storeOne(product);
    }

    public static void savePage(PageItem page) {
        storeOne(page);
    }

    public static void saveContentItem(ContentItem item) {
        storeOne(item);
    }

    @SuppressWarnings("rawtypes")
    public static void saveItems(Collection items) {
        // These seven list savers all call storeAll directly, with no translation and no callback.
        // Their failures reach the caller as exceptions instead of being caught.
        storeAll(items);
    }

    @SuppressWarnings("rawtypes")
    public static void storeItems(Collection items) {
        storeAll(items);
    }

    @SuppressWarnings("rawtypes")
    public static void writeItems(Collection items) {
        storeAll(items);
    }

    @SuppressWarnings("rawtypes")
    public static void saveList(Collection items) {
        storeAll(items);
    }

    @SuppressWarnings("rawtypes")
    public static void storeList(Collection items) {
        storeAll(items);
    }

    @SuppressWarnings("rawtypes")
    public static void persistList(Collection items) {
        storeAll(items);
    }

    @SuppressWarnings("rawtypes")
    public static void cacheList(Collection items) {
        storeAll(items);
    }
}

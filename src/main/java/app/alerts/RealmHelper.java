/*
 * Static helpers that start-up uses against the Realm database. Most getters and setters delegate
 * to AppSettings. clearData wipes the database inside one transaction, but first detaches copies
 * of the records to keep and writes them back afterwards. saveExtras and saveIntegrations turn the
 * loosely typed extras map of the initial data into stored key/value records. Methods that take a
 * Realm fall back to the default instance when given null.
 */
package app.alerts;

import android.content.Context;

import app.model.AppConfig;
import app.model.CartEntry;
import app.model.CartItem;
import app.model.CartLine;
import app.model.Customer;
import app.model.KeyValue;
import app.model.Product;
import app.model.ShopModel;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;
import io.realm.internal.MemoryStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Start-up's access to the stored data: the customer, the configuration, favourites, the basket,
 * clearing the data, and the user's language and extras. */
public final class RealmHelper {

    private RealmHelper() {
    }

    public static Customer getCustomer(Realm realm) {
        return AppSettings.getCustomer(realm);
    }

    public static AppConfig getAppConfig(Realm realm) {
        return AppSettings.getConfig(realm);
    }

    /** The stored shop (its languages, domains, currency). */
    public static ShopModel getShopConfig(Realm realm) {
        return AppSettings.getShop(realm);
    }

    /** The products stored as favourites. */
    public static RealmResults<Product> getFavoriteProducts(Realm realm) {
        // A null realm falls back to the default instance.
        return (realm != null ? realm : Realm.getDefaultInstance()).where(Product.class).equalTo("favorite", true).findAll();
    }

    /** The stored basket line with this cart key, or null. */
    public static CartEntry getCartProduct(String cartKey) {
        // A null key returns null without querying the database.
        if (cartKey == null) {
            return null;
        }
        return Realm.getDefaultInstance().where(CartEntry.class).equalTo("id", cartKey).findFirst();
    }

    /**
     * Deletes the stored data. With keepCustomer the signed-in customer stays (and with it the user's
     * own settings); with keepCart the basket (lines, customisations, applied gift cards) stays.
     * Everything else (configuration, theme, shop, showcases, products, pages ...) is removed.
     */
    public static void clearData(Realm realm, Context context, boolean keepCustomer, boolean keepCart) {
        Realm r = realm != null ? realm : Realm.getDefaultInstance();
        // Realm allows no nested transactions, so a transaction already open on this instance is
        // committed first; otherwise beginTransaction below would throw.
        if (r.isInTransaction()) {
            r.commitTransaction();
        }
        r.beginTransaction();
        try {
            // The records to keep are collected before anything is deleted. With both flags false
            // the list stays empty and the whole database is cleared.
            List<RealmModel> keep = new ArrayList<>();
            if (keepCustomer) {
                keep.addAll(r.where(Customer.class).findAll());
                keep.addAll(r.where(app.model.UserSettings.class).findAll());
            }
            if (keepCart) {
                keep.addAll(r.where(CartEntry.class).findAll());
                keep.addAll(r.where(CartLine.class).findAll());
                keep.addAll(r.where(CartItem.class).findAll());
            }
            // deleteAll invalidates managed objects, so each kept record is copied into a
            // detached, in-memory copy first. Only those copies survive the delete.
            List<RealmModel> copies = new ArrayList<>();
            for (RealmModel kept : keep) {
                copies.add(MemoryStore.detachedCopy(kept));
            }
            // Removes every object of every model class, the kept ones included; they are written
            // back from their copies in the next loop.
            r.deleteAll();
            for (RealmModel copy : copies) {
                r.copyToRealmOrUpdate(copy);
            }
        } finally {
            // The finally block always commits, so the transaction is closed even when a step
            // above throws.
            r.commitTransaction();
        }
    }

    /** Stores the extras the backend sent with the initial data (key/value pairs). */
    @SuppressWarnings("rawtypes")
    public static void saveExtras(Object extras) {
        List<KeyValue> list = new ArrayList<>();
        // A map becomes one KeyValue per entry with a stringified key. For example, {"a": 1} gives
        // key "a" and value "1", and a null value stays null rather than becoming "null".
        if (extras instanceof Map) {
            for (Object o : ((Map) extras).entrySet()) {
                Map.Entry e = (Map.Entry) o;
                KeyValue kv = new KeyValue();
                kv.key = String.valueOf(e.getKey());
                kv.value = e.getValue() == null ? null : String.valueOf(e.getValue());
                list.add(kv);
            }
        } else if (extras instanceof Iterable) {
            // From an iterable only elements that already are KeyValue are kept; others are
            // skipped. Any other input, null included, stores an empty list.
            for (Object o : (Iterable) extras) {
                if (o instanceof KeyValue) {
                    list.add((KeyValue) o);
                }
            }
        }
        // The list is always handed on, even when it is empty.
        AppSettings.setExtras(list);
    }

    public static void setSelectedLanguage(String language) {
        AppSettings.setSelectedLanguage(language);
    }

    public static void setTranslationActive(Boolean active) {
        AppSettings.setTranslationActive(active);
    }

    /**
     * Stores each integration of the initial data's extras (integration id to its settings) that is
     * not switched off, for model.AppConfig's lookups; lists and objects are kept as JSON text.
     */
    public static void saveIntegrations(Map<String, Object> extras) {
        // Null extras store nothing and open no transaction.
        if (extras == null) {
            return;
        }
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            // Only map-valued entries count. An entry is dropped only when its "enabled" is
            // Boolean false, so a missing or non-boolean "enabled" still keeps it.
            if (!(entry.getValue() instanceof Map) || Boolean.FALSE.equals(((Map<?, ?>) entry.getValue()).get("enabled"))) {
                continue;
            }
            model.AppConfig integration = new model.AppConfig();
            integration.id = entry.getKey();
            integration.config = new io.realm.RealmList<>();
            for (Map.Entry<?, ?> setting : ((Map<?, ?>) entry.getValue()).entrySet()) {
                // Strings and nulls are stored as they are, and anything else goes through Gson.
                // For example, a setting holding the list ["en","fr"] is stored as the text
                // ["en","fr"], and a boolean true as "true".
                Object value = setting.getValue();
                integration.config.add(new model.RealmMap(String.valueOf(setting.getKey()),
                        value == null || value instanceof String ? (String) value : gson.toJson(value)));
            }
            // copyToRealmOrUpdate overwrites a stored integration with the same id, so saving
            // twice leaves one record per id.
            realm.copyToRealmOrUpdate(integration);
        }
        // All integrations are committed together in one transaction.
        realm.commitTransaction();
    }
}

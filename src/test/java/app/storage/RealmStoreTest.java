package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.alerts.AppSettings;
import app.alerts.RealmHelper;
import app.alerts.SessionStore;
import app.callbacks2.RealmQueryHelper;
import app.model.AppConfig;
import app.model.AppMessage;
import app.model.CartEntry;
import app.model.Category;
import app.model.Customer;
import app.model.Product;
import app.model.ShopModel;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.c1_2;
import io.realm.n0_2;
import io.realm.x0_2;
import model.RealmMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The Realm stand-in (stubs/java/io/realm) and the settings helpers that read and write through it. */
public class RealmStoreTest {

    private Realm realm;

    @Before
    public void clean() {
        realm = Realm.getDefaultInstance();
        if (realm.J()) {
            realm.o();
        }
        realm.beginTransaction();
        realm.deleteAll();
        realm.o();
    }

    private void write(Runnable r) {
        realm.beginTransaction();
        r.run();
        realm.o();
    }

    @Test
    public void bothNamesAreOneRealm() {
        n0_2 obfuscated = n0_2.b0();
        assertSame(realm, obfuscated);
        assertSame(realm, Realm.b0());
        RealmList<String> list = new x0_2<>();
        list.add("a");
        assertEquals(1, list.size());
    }

    @Test
    public void writesNeedATransaction() {
        AppMessage m = new AppMessage();
        m.id = "1";
        try {
            realm.a0(m);
            fail("a write outside a transaction must throw");
        } catch (IllegalStateException expected) {
        }
        realm.beginTransaction();
        try {
            realm.beginTransaction();
            fail("nested transactions must throw");
        } catch (IllegalStateException expected) {
        } finally {
            realm.o();
        }
        assertFalse(realm.J());
    }

    @Test
    public void copyOrUpdateMergesRowsWithTheSamePrimaryKey() {
        AppMessage first = new AppMessage();
        first.id = "m1";
        first.text = "hello";
        write(() -> realm.a0(first));
        AppMessage second = new AppMessage();
        second.id = "m1";
        second.text = "changed";
        second.seen = true;
        AppMessage stored = realm.where(AppMessage.class).findFirst();
        write(() -> assertSame(first, realm.a0(second)));
        assertEquals(1, realm.where(AppMessage.class).count());
        assertEquals("changed", stored.text);
        assertTrue(stored.isSeen());
    }

    @Test
    public void linkedObjectsAreStoredWithTheirOwner() {
        AppConfig config = new AppConfig();
        config.appId = "app-1";
        AppMessage message = new AppMessage();
        message.id = "welcome";
        message.text = "Hi";
        config.messages.add(message);
        write(() -> realm.a0(config));
        AppMessage found = (AppMessage) RealmLookup.findFirst(realm, realm, AppMessage.class, "id", "welcome");
        assertNotNull(found);
        assertEquals("Hi", found.text);
        assertNull(RealmLookup.findFirst(realm, realm, AppMessage.class, "id", "other"));
        assertSame(config, AppSettings.getConfig(realm));
    }

    @Test
    public void queriesFilterSortAndDelete() {
        write(() -> {
            for (String[] p : new String[][]{{"p1", "shirt", "20"}, {"p2", "hat", "5"}, {"p3", "shoe", "50"}}) {
                Product product = new Product(p[0]);
                product.handle = p[1];
                product.price = Double.valueOf(p[2]);
                product.favorite = !p[0].equals("p2");
                realm.a0(product);
            }
        });
        RealmResults<Product> cheap = realm.where(Product.class).lessThan("price", 30).sort("price").findAll();
        assertEquals(Arrays.asList("p2", "p1"), Arrays.asList(cheap.get(0).id, cheap.get(1).id));
        assertEquals(2, RealmHelper.getFavoriteProducts(realm).size());
        assertEquals("p3", AppSettings.getProductByHandle(realm, "shoe").getId());
        assertEquals("p3", SessionStore.findProductByHandle(n0_2.b0(), "shoe").getProductId());

        RealmQuery<Product> query = new RealmQuery<>(realm, Product.class);
        query.b("id", "p1");
        c1_2 p1 = (Product) query.d();
        assertTrue(c1_2.td(p1));
        write(p1::rd);
        assertFalse(c1_2.td(p1));
        assertNull(RealmQueryHelper.queryFirst(realm, realm, Product.class, "id", "p1"));
        assertEquals(2, realm.where(Product.class).count());
    }

    @Test
    public void tableClearEmptiesTheBasket() {
        write(() -> {
            CartEntry entry = new CartEntry();
            entry.id = "v1";
            entry.variantId = "v1";
            entry.productId = "p1";
            entry.title = "Shirt";
            realm.a0(entry);
        });
        assertEquals("p1", RealmHelper.getCartProduct("v1").getProductId());
        assertEquals("Shirt", AppSettings.getCollection(realm, "v1").getTitle());
        write(() -> realm.p.h(CartEntry.class).e());
        assertNull(RealmHelper.getCartProduct("v1"));
    }

    @Test
    public void customerTokenAndLanguageAreKept() {
        Date expiry = new Date(System.currentTimeMillis() + 3600_000L);
        AppSettings.saveToken(n0_2.b0(), "token-1", expiry);
        Customer customer = AppSettings.getCustomer(realm);
        assertEquals("token-1", customer.getAccessToken());
        assertEquals("token-1", AppSettings.current(realm).getCustomerToken());
        assertEquals(expiry, RealmHelper.getCustomer(realm).getTokenExpiry());

        AppConfig config = new AppConfig();
        config.appId = "app";
        write(() -> realm.a0(config));
        AppSettings.setLanguage("de");
        assertEquals("de", AppSettings.getSettings(realm).getLanguage());
        // a fresh configuration from the next start-up replaces the stored one but not the language
        AppConfig fresh = new AppConfig();
        fresh.appId = "app";
        fresh.pageSize = 24;
        write(() -> realm.a0(fresh));
        assertEquals(24, AppSettings.getSearchSettings(realm).getPageSize());
        assertEquals("de", AppSettings.getSettings(realm).getLanguage());
    }

    @Test
    public void clearDataKeepsWhatItIsAskedToKeep() {
        AppSettings.saveToken(realm, "t", null);
        write(() -> {
            CartEntry entry = new CartEntry();
            entry.id = "v1";
            realm.a0(entry);
            ShopModel shop = new ShopModel();
            shop.appId = "app";
            shop.domain = "belrito.myshopify.com";
            realm.a0(shop);
            Category category = new Category();
            category.categoryID = "c1";
            category.handle = "shirts";
            realm.a0(category);
        });
        assertEquals("belrito.myshopify.com", AppSettings.getShop(realm).getDomain());
        assertEquals("c1", AppSettings.getCategoryByHandle(realm, "shirts").getCategoryID());

        RealmHelper.clearData(realm, null, true, true);
        assertNull(AppSettings.getShop(realm));
        assertNull(AppSettings.findCategoryByHandle(realm, "shirts"));
        assertEquals("t", AppSettings.getCustomer(realm).getAccessToken());
        assertNotNull(RealmHelper.getCartProduct("v1"));

        RealmHelper.clearData(realm, null, true, false);
        assertNull(RealmHelper.getCartProduct("v1"));
        assertNotNull(AppSettings.getCustomer());

        RealmHelper.clearData(realm, null, false, false);
        assertNull(AppSettings.getCustomer());
    }

    @Test
    public void integrationsAnswerTheStaticLookups() {
        assertFalse(model.AppConfig.isSearchspringEnabled());
        model.AppConfig searchspring = new model.AppConfig();
        searchspring.id = "searchspring";
        searchspring.config = new RealmList<>(new RealmMap("site_id", "abc123"), new RealmMap("show_available_only", "true"));
        write(() -> realm.a0(searchspring));
        assertTrue(model.AppConfig.isSearchspringEnabled());
        assertEquals("abc123", model.AppConfig.getSearchspringSiteId());
        assertTrue(model.AppConfig.isShowAvailableOnly());
        assertTrue(app.model.AppConfig.usesPostSuggestions());
        assertFalse(model.AppConfig.isBoostCommerceEnabled());
        assertEquals("searchspring", searchspring.a());
    }

    @Test
    public void savedListsReachTheCallback() {
        List<Product> products = new ArrayList<>();
        products.add(new Product("gid://shopify/Product/1"));
        final Object[][] got = new Object[1][];
        final boolean[] ok = new boolean[1];
        AppSettings.saveProducts(products, (success, extras) -> {
            ok[0] = success;
            got[0] = extras;
        });
        assertTrue(ok[0]);
        assertSame(products, got[0][0]);
        assertNotNull(AppSettings.getProduct("gid://shopify/Product/1"));
    }
}

package io.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import org.junit.Test;

/** The first-commit proxies io/realm/r3_2 and x2_2 run on the stand-in's internal types. */
public class GeneratedProxiesTest {

    @Test
    public void integrationProxyReadsAndWritesItsRow() {
        Realm realm = Realm.getDefaultInstance();
        assertNotNull(r3_2.m);
        BaseRealm.RealmObjectContext context = BaseRealm.o.get();
        context.a = realm;
        context.b = new UncheckedRow(new Table(realm, model.AppConfig.class), 7);
        context.c = new r3_2.a_2(new OsSchemaInfo());
        context.d = false;
        r3_2 proxy = new r3_2();
        context.a();
        proxy.m1("shoes");
        assertEquals("shoes", proxy.G7());
        assertEquals(0, proxy.E().size());
        assertTrue(proxy.toString().startsWith("Integration = proxy["));
        try {
            proxy.b("other");
            org.junit.Assert.fail("the primary key cannot change");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void detailTabProxyBuildsItsLists() {
        Realm realm = Realm.getDefaultInstance();
        assertNotNull(x2_2.l);
        BaseRealm.RealmObjectContext context = BaseRealm.o.get();
        context.a = realm;
        context.b = new UncheckedRow(new Table(realm, model.ShopConfig.class), 3);
        context.c = new x2_2.a_2(new OsSchemaInfo());
        x2_2 proxy = new x2_2();
        context.a();
        assertEquals(0, proxy.L6().size());
        assertEquals(null, proxy.E());
        assertTrue(proxy.toString().contains("RealmList<DetailTabTab>[0]"));
    }
}

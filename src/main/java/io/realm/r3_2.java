/*
 * Realm proxy that maps model.AppConfig onto the "Integration" table, with the columns id, config
 * and categoryKey. The static block builds the table schema once. a_2 looks up each column's key
 * in a live schema. R6 binds the proxy to the realm, row, column info and flags held in
 * BaseRealm.o. Getters read the bound row. Setters act differently while k.b is true, which is the
 * construction phase, and write straight to the row otherwise.
 */
package io.realm;

import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm proxy for {@link model.AppConfig}, stored in the "Integration" table.
 */
@SuppressWarnings("all")
public class r3_2 extends model.AppConfig
        implements RealmObjectProxy {

    public static final OsObjectSchemaInfo m;

    // Columns: id (primary key), config (list of RealmMap), categoryKey
    static {
        long[] properties = new long[3];
        long[] computedProperties = new long[0];
        RealmFieldType stringType = RealmFieldType.STRING;
        // Only id gets true as the fourth argument; categoryKey is otherwise built the same way,
        // and both use Property.a(stringType, false).
        properties[0] = Property.nativeCreatePersistedProperty("id", "", Property.a(stringType, false), true, false);
        properties[1] = Property.nativeCreatePersistedLinkProperty("config", "", Property.a(RealmFieldType.LIST, false),
                "RealmMap");
        properties[2] = Property.nativeCreatePersistedProperty("categoryKey", "", Property.a(stringType, false), false, false);
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("", "Integration", false, null);
        // Registers the three property handles on the native schema behind info.a; the empty array
        // means the table has no computed properties.
        OsObjectSchemaInfo.a(info.a, properties, computedProperties);
        m = info;
    }

    // Column keys of id (e), config (f) and categoryKey (g).
    public static final class a_2 extends a9.c_2 {

        public long e;
        public long f;
        public long g;

        /**
         * super gets a count of three columns; each key is looked up by name in the "Integration"
         * schema, so these names must match the ones used in the static block.
         */
        public a_2(OsSchemaInfo schemaInfo) {
            super(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Integration");
            this.e = a("id", "id", objectSchemaInfo);
            this.f = a("config", "config", objectSchemaInfo);
            this.g = a("categoryKey", "categoryKey", objectSchemaInfo);

        }

        /**
         * Copies all three column keys from rawSrc to rawDst; both must be a_2 instances or the
         * casts throw ClassCastException.
         */
        @Override
        public final void b(a9.c_2 rawSrc, a9.c_2 rawDst) {
            final a_2 src = (a_2) rawSrc;
            final a_2 dst = (a_2) rawDst;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
        }
    }

    /**
     * j and k stay null until R6 runs, so every accessor needs R6 to have been called first; l
     * caches the config list once E has built it.
     */
    public a_2 j;
    public ProxyState<model.AppConfig> k;
    public RealmList<model.RealmMap> l;

    public r3_2() {
        k.b();
    }

    @Override
    public void R6() {
        // A repeat call keeps the first binding instead of reading the context again.
        if (k != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.o.get();
        j = (a_2) context.c;

        k = new ProxyState<model.AppConfig>(this);
        k.d = context.a;
        k.c = context.b;
        k.e = context.d;
        k.f = context.e;
    }

    @Override
    @SuppressWarnings("cast")
    public String a() {
        k.d.i();
        return (java.lang.String) k.c.getString(j.e);
    }

    /**
     * Never writes value: while k.b is true the call just returns, and otherwise it throws.
     */
    @Override
    public void b(String value) {
        if (!k.b) {
            // id is the primary key and is only set while the object is under construction
            throw p1_2.a(k.d, "Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<model.RealmMap> E() {
        k.d.i();
        // use the cached value if available
        if (l != null) {
            return l;
        } else {
            OsList osList = k.c.getModelList(j.f);
            // The list wraps the row's OsList, so once it is cached in l every later E call
            // returns this same instance.
            l = new RealmList<model.RealmMap>(model.RealmMap.class, osList, k.d);
            return l;
        }
    }

    @Override
    public void V(RealmList<model.RealmMap> value) {
        // During construction, nothing is written unless k.e is true and "config" is absent from
        // k.f.
        if (k.b) {
            if (!k.e) return;
            if (k.f.contains("config")) {
                return;
            }
            // An unmanaged list (i() false) is rebuilt: null entries and existing proxies pass
            // through, and other items are copied in with copyToRealm; for example, [proxyA,
            // plainB] becomes [proxyA, copy of plainB].
            if (value != null && !value.i()) {
                Realm realm = (Realm) k.d;
                RealmList<model.RealmMap> original = value;
                value = new RealmList<model.RealmMap>();
                for (model.RealmMap item : original) {
                    if (item == null || item instanceof RealmObjectProxy) {
                        value.add(item);
                    } else {
                        model.RealmMap copyItem = realm.copyToRealm(item);
                        value.add(copyItem);
                    }
                }
            }
        }

        k.d.i();
        OsList osList = k.c.getModelList(j.f);
        int objects = (value != null) ? value.size() : 0;
        // Example: 3 new items over 3 stored items take this branch, while 2 over 3 clear the list
        // and append. A null value counts as 0 objects and goes to the else branch.
        if (value != null && value.size() == osList.W()) {
            // Lists of the same length are updated index by index.
            for (int i = 0; i < objects; ) {
                // Each element must be a managed proxy, since a plain object fails the cast and
                // null fails at La(); k.a is applied first, and the helper returns the index to
                // continue from.
                model.RealmMap linkedObject = value.get(i);
                k.a(linkedObject);
                i = o1_2.a(((RealmObjectProxy) linkedObject).La().c, osList, i, i, 1);
            }
        } else {
            // Otherwise the list is cleared and filled again.
            osList.I();
            if (value == null) {
                // A null value leaves the stored list cleared.
                return;
            }
            for (int i = 0; i < objects; ) {
                model.RealmMap linkedObject = value.get(i);
                k.a(linkedObject);
                i = n1_2.a(((RealmObjectProxy) linkedObject).La().c, osList, i, 1);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String G7() {
        k.d.i();
        return (java.lang.String) k.c.getString(j.g);
    }

    @Override
    public void m1(String value) {
        // During construction, a value is written only when k.e is true, and it goes through the
        // table by row key instead of through the row accessors.
        if (k.b) {
            if (!k.e) {
                return;
            }

            final a9.k_2 row = k.c;
            if (value == null) {
                row.getTable().I(j.g, row.getObjectKey(), true);
            } else {
                row.getTable().J(j.g, row.getObjectKey(), value, true);
            }
            return;
        }

        k.d.i();
        if (value == null) {
            k.c.setNull(j.g);
        } else {
            k.c.setString(j.g, value);
        }
    }

    @Override
    public ProxyState<?> La() {
        return k;
    }

    @Override
    public String toString() {
        // Example output: Integration =
        // proxy[{id:x1},{config:RealmList<RealmMap>[2]},{categoryKey:null}]; config shows only its
        // size.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Integration = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(a() != null ? a() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{config:");
        stringBuilder.append("RealmList<RealmMap>[").append(E().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categoryKey:");
        stringBuilder.append(G7() != null ? G7() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}

/*
 * Implements ShopConfig as a Realm-managed object in the "DetailTab" table, which has only two
 * link columns: a single "config" link and a "tabs" list. Every accessor reads or writes through
 * the ProxyState in j, whose realm and row are filled by R6 from the thread-local object context,
 * and through the column keys held in i. ud copies an unmanaged object graph into a Realm, caching
 * each new object before following its links, and vd copies a managed object back out into
 * unmanaged objects down to a depth limit. equals and hashCode identify a proxy by its realm path,
 * table name and object key.
 */
package io.realm;

import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.DetailTabConfig;
import model.MetafieldReference;
import model.ShopConfig;
import realmcore.ColumnInfo;
import realmcore.Row;

public class x2_2 extends ShopConfig
        implements RealmObjectProxy {

    /**
     * Schema for the "DetailTab" table, built once in the static initializer below.
     */
    public static final OsObjectSchemaInfo l;

    /**
     * Column keys of this object's table, taken from the object context in R6.
     */
    public x2_2.a_2 i;
    /**
     * Holds the realm, row and construction flags; it stays null until R6 runs, and every accessor
     * dereferences it.
     */
    public ProxyState<ShopConfig> j;
    /**
     * Lazily built wrapper around the "tabs" list column, reused by L6 on later calls.
     */
    public RealmList<MetafieldReference> k;

    /**
     * Column keys for "config" (e) and "tabs" (f), looked up by name in the "DetailTab" schema.
     */
    public static final class a_2 extends ColumnInfo {
        public long e;
        public long f;

        public a_2(OsSchemaInfo schemaInfo) {
            // The 2 matches the number of columns registered below.
            super(2, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("DetailTab");
            this.e = a("config", "config", objectSchemaInfo);
            this.f = a("tabs", "tabs", objectSchemaInfo);
        }

        @Override
        public final void b(ColumnInfo src, ColumnInfo dst) {
            // Copies both column keys from src into dst, so both must be this subclass or the
            // casts fail.
            final a_2 srcInfo = (a_2) src;
            final a_2 dstInfo = (a_2) dst;
            dstInfo.e = srcInfo.e;
            dstInfo.f = srcInfo.f;
        }
    }

    static {
        // Both properties are links, so the plain-column array stays empty.
        long[] links = new long[2];
        long[] columnIndices = new long[0];
        links[0] = Property.nativeCreatePersistedLinkProperty("config", "", Property.a(RealmFieldType.OBJECT, false), "DetailTabConfig");
        links[1] = Property.nativeCreatePersistedLinkProperty("tabs", "", Property.a(RealmFieldType.LIST, false), "DetailTabTab");

        OsObjectSchemaInfo objectSchemaInfo = new OsObjectSchemaInfo("", "DetailTab", false, null);
        OsObjectSchemaInfo.a(objectSchemaInfo.a, links, columnIndices);
        l = objectSchemaInfo;
    }

    public x2_2() {
        j.b();
    }


    @Override
    public void R6() {
        // Runs only once per proxy; later calls keep the state that is already set.
        if (this.j != null) {
            return;
        }

        // Realm, row, column info and the exclusion list all come from the thread-local context
        // that ud fills just before constructing the proxy.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        this.i = (a_2) context.c;
        this.j = new ProxyState<ShopConfig>(this);
        j.d = context.a;
        j.c = context.b;
        j.e = context.d;
        j.f = context.e;
    }

    @Override
    @SuppressWarnings("cast")
    public DetailTabConfig E() {
        j.d.i();
        // A null link gives null without creating an object; otherwise the target is resolved by
        // its object key.
        if (j.c.isNullLink(i.e)) {
            return null;
        }
        return (DetailTabConfig) j.d.s(DetailTabConfig.class, j.c.getLink(i.e), false, Collections.<String>emptyList());
    }

    @Override
    public void od(DetailTabConfig value) {
        Realm realm = (Realm) j.d;
        // While j.b is set, the value is written only if j.e is true and "config" is not in the
        // exclusion list j.f; otherwise it is dropped.
        if (j.b) {
            // default value of the field.
            if (!j.e) {
                return;
            }
            if (j.f.contains("config")) {
                return;
            }
            // An unmanaged value is copied into the Realm first, because only a managed object has
            // a key the link can point to.
            if (value != null && !(value instanceof RealmObjectProxy)) {
                value = realm.copyToRealm(value);
            }

            final Row row = j.c;
            if (value == null) {
                row.nullifyLink(i.e);
            } else {
                j.a(value);
                // The link is stored as the target's object key, read from the target proxy's own
                // row.
                row.getTable().G(i.e, row.getObjectKey(), ((RealmObjectProxy) value).La().c.getObjectKey(), true);
            }

        } else {
            j.d.i();
            if (value == null) {
                j.c.nullifyLink(i.e);
                return;
            }
            j.a(value);
            // Outside the j.b branch no copy is made, so the cast to RealmObjectProxy assumes
            // value is already managed.
            j.c.setLink(i.e, ((RealmObjectProxy) value).La().c.getObjectKey());
        }
    }

    @Override
    public RealmList<MetafieldReference> L6() {
        j.d.i();
        // use the cached value if available
        if (k != null) {
            return k;
        } else {
            OsList osList = j.c.getModelList(i.f);
            k = new RealmList<MetafieldReference>(MetafieldReference.class, osList, j.d);
            return k;
        }
    }

    @Override
    public void A2(RealmList<MetafieldReference> value) {
        // Same j.b, j.e and exclusion rules as od, checked here against "tabs".
        if (j.b) {
            // default value of the field.
            if (!j.e) {
                return;
            }
            if (j.f.contains("tabs")) {
                return;
            }
            // Each unmanaged element is copied into the Realm; null elements and elements that are
            // already managed are added as they are.
            if (value != null && !value.i()) {
                final Realm realm = (Realm) j.d;
                final RealmList<MetafieldReference> managedList = new RealmList<MetafieldReference>();
                final Iterator<MetafieldReference> it = value.iterator();
                MetafieldReference linkedItem;
                while (it.hasNext()) {
                    linkedItem = it.next();
                    if (linkedItem == null || linkedItem instanceof RealmObjectProxy) {
                        managedList.add(linkedItem);
                    } else {
                        managedList.add(realm.copyToRealm(linkedItem));
                    }
                }
                value = managedList;
            }
        }

        j.d.i();
        OsList links = j.c.getModelList(i.f);
        // With equal sizes, for example 3 new elements over 3 stored links, each slot is
        // overwritten in place instead of clearing the list.
        if (value != null && value.size() == links.W()) {
            // Lists of equal length: each element is set in place
            int objects = value.size();
            // Inside these loops i is the local index and hides the column-info field; the index
            // moves on only by the value the helper returns.
            for (int i = 0; i < objects; ) {
                MetafieldReference linkedObject = value.get(i);
                j.a(linkedObject);
                i = o1_2.a(((RealmObjectProxy) linkedObject).La().c, links, i, i, 1);
            }
        } else {
            // On a size mismatch the stored links are all removed first, so a null value leaves
            // the list empty.
            links.I();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; ) {
                MetafieldReference linkedObject = value.get(i);
                j.a(linkedObject);
                i = n1_2.a(((RealmObjectProxy) linkedObject).La().c, links, i, 1);
            }
        }
    }

    @Override
    public ProxyState<?> La() {
        return j;
    }

    @SuppressWarnings("cast")
    public static ShopConfig ud(Realm realm, x2_2.a_2 columnInfo, ShopConfig object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A frozen proxy never takes this shortcut and is always copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.La().d != null) {
                final BaseRealm otherRealm = objProxy.La().d;
                // A managed object from a Realm on another thread is rejected instead of copied.
                if (otherRealm.h != realm.h) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object already in a Realm with the same path is returned unchanged.
                if (otherRealm.i.c.equals(realm.i.c)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        // An object already copied during this call tree returns its copy, so shared or cyclic
        // references map to one new row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ShopConfig) cachedRealmObject;
        }

        ShopConfig realmObject = null;

        cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            realmObject = (ShopConfig) cachedRealmObject;
        } else {
            // Creates an empty row in the ShopConfig table and fills the context that the new
            // proxy's R6 reads.
            Table table = realm.p.h(ShopConfig.class);

            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Create the underlying object and cache it before setting any object/objectlist references
            // This will allow us to break any circular dependencies by using the object cache.
            UncheckedRow row = builder.X();
            BaseRealm.RealmObjectContext objectContext1 = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
            RealmSchema schema = realm.p;
            schema.a();
            ColumnInfo columnInfo1 = schema.g.a(ShopConfig.class);
            List<String> excludeFields = Collections.<String>emptyList();
            objectContext1.a = realm;
            objectContext1.b = row;
            objectContext1.c = columnInfo1;
            objectContext1.d = false;
            objectContext1.e = excludeFields;
            // Cached before the links are followed, so a cycle that leads back to object finds
            // this copy.
            realmObject = new x2_2();
            cache.put(object, (RealmObjectProxy) realmObject);
            objectContext1.a();


            // Finally add all fields that reference other Realm Objects, either directly or through a list
            DetailTabConfig configObj = object.E();
            // A null config is written as a null link; otherwise the cached copy is used or a new
            // one is made through t2_2.ud with the same cache.
            if (configObj == null) {
                ((y2_2) realmObject).od(null);
            } else {
                DetailTabConfig cachedconfig = (DetailTabConfig) cache.get(configObj);
                if (cachedconfig != null) {
                    ((y2_2) realmObject).od(cachedconfig);
                } else {
                    RealmSchema schema1 = realm.p;
                    schema1.a();
                    t2_2.a_2 detailTabConfigcolumnInfo = (t2_2.a_2) schema1.g.a(DetailTabConfig.class);
                    ((y2_2) realmObject).od(t2_2.ud(realm, detailTabConfigcolumnInfo, configObj, update, cache, flags));
                }
            }

            // The target list is cleared and then rebuilt in source order; each element is its
            // cached copy or a new one made by z2_2.ud.
            RealmList<MetafieldReference> tabsList = object.L6();
            if (tabsList != null) {
                RealmList<MetafieldReference> tabsRealmList = ((y2_2) realmObject).L6();
                tabsRealmList.clear();
                for (int i = 0; i < tabsList.size(); i++) {
                    MetafieldReference tabsItem = tabsList.get(i);
                    MetafieldReference cachetabs = (MetafieldReference) cache.get(tabsItem);
                    if (cachetabs != null) {
                        tabsRealmList.add(cachetabs);
                    } else {
                        RealmSchema schema2 = realm.p;
                        schema2.a();
                        z2_2.a_2 metafieldReferencecolumnInfo = (z2_2.a_2) schema2.g.a(MetafieldReference.class);
                        tabsRealmList.add(z2_2.ud(realm, metafieldReferencecolumnInfo, tabsItem, update, cache, flags));
                    }
                }
            }
        }
        return realmObject;
    }

    public static ShopConfig vd(ShopConfig realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        ShopConfig unmanagedObject;
        // Stops beyond maxDepth; for example, with maxDepth 1, a child reached at depth 2 becomes
        // null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new ShopConfig();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A cached copy made at the same or a shallower depth is reused as is; one made deeper
            // is refilled from this shallower depth so that more of its children fit under
            // maxDepth.
            if (currentDepth >= cachedObject.a) {
                return (ShopConfig) cachedObject.b;
            }
            unmanagedObject = (ShopConfig) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).La().d;
        y2_2 unmanagedCopy = (y2_2) unmanagedObject;
        y2_2 realmSource = (y2_2) realmObject;
        int nextDepth = currentDepth + 1;

        // Deep copy of config
        unmanagedCopy.od(t2_2.vd(realmSource.E(), nextDepth, maxDepth, cache));

        // Deep copy of tabs
        if (currentDepth == maxDepth) {
            // At the last allowed depth the tabs list is left null instead of copied.
            unmanagedCopy.A2(null);
        } else {
            RealmList<MetafieldReference> managedListTabs = realmSource.L6();
            RealmList<MetafieldReference> unmanagedListTabs = new RealmList<MetafieldReference>();
            unmanagedCopy.A2(unmanagedListTabs);
            int nextDepth1 = nextDepth;
            int size = managedListTabs.size();
            for (int i = 0; i < size; i++) {
                // Each element is copied one level deeper through z2_2.vd, sharing the cache.
                MetafieldReference item = z2_2.vd(managedListTabs.get(i), nextDepth1, maxDepth, cache);
                unmanagedListTabs.add(item);
            }
        }


        return unmanagedObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // With a null config and three tabs this gives "DetailTab =
        // proxy[{config:null},{tabs:RealmList<DetailTabTab>[3]}]".
        StringBuilder stringBuilder = new StringBuilder("DetailTab = proxy[");
        stringBuilder.append("{config:");
        stringBuilder.append(E() != null ? "DetailTabConfig" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tabs:");
        stringBuilder.append("RealmList<DetailTabTab>[").append(L6().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = j.d.i.c;
        String tableName = j.c.getTable().r();
        long rowIndex = j.c.getObjectKey();

        // Hashes the same three values that equals compares, so equal proxies get equal hashes.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded to an int by XOR of its halves; key 5 gives 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        x2_2 aDetailTab = (x2_2) o;

        BaseRealm realm = j.d;
        BaseRealm otherRealm = aDetailTab.j.d;
        String path = realm.i.c;
        String otherPath = otherRealm.i.c;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // The same row seen through two different Realm versions counts as unequal.
        if (!realm.k.getVersionID().equals(otherRealm.k.getVersionID())) return false;

        String tableName = j.c.getTable().r();
        String otherTableName = aDetailTab.j.c.getTable().r();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Only after path, frozen state, version and table all match does the object key decide.
        if (j.c.getObjectKey() != aDetailTab.j.c.getObjectKey()) return false;

        return true;
    }

}

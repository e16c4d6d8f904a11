// Stand-in for io.realm.Realm (Realm Java). The schema keeps its obfuscated field name p, which the
// first-commit files read. Data lives in the in-memory store io.realm.internal.MemoryStore.
package io.realm;

import io.realm.internal.MemoryStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Realm extends BaseRealm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static v0_2 defaultConfiguration = new v0_2("default.realm");
    private static final ThreadLocal<Realm> INSTANCES = new ThreadLocal<>();

    public final RealmSchema p = new RealmSchema(this);

    Realm(v0_2 configuration) {
        super(configuration);
    }

    /** One instance per thread, as Realm caches them. */
    public static Realm getDefaultInstance() {
        Realm realm = INSTANCES.get();
        if (realm == null) {
            realm = new Realm(defaultConfiguration);
            INSTANCES.set(realm);
        }
        return realm;
    }

    /**
     * Does nothing with the context, while Realm.init sets up the library and must run before any
     * instance is opened.
     */
    public static void init(Object context) {
    }

    public static void setDefaultConfiguration(v0_2 configuration) {
        defaultConfiguration = configuration;
    }

    public static v0_2 getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public <E extends RealmModel> E copyToRealm(E object, ImportFlag... flags) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return MemoryStore.store(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return MemoryStore.store(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects, ImportFlag... flags) {
        List<E> out = new ArrayList<>();
        for (E e : objects) {
            out.add(copyToRealmOrUpdate(e));
        }
        return out;
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects, ImportFlag... flags) {
        List<E> out = new ArrayList<>();
        for (E e : objects) {
            out.add(copyToRealm(e));
        }
        return out;
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel e : objects) {
            copyToRealmOrUpdate(e);
        }
    }

    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    /** Detached copy: the in-memory store keeps plain objects, so the object itself is returned. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        return object;
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E e : objects) {
            out.add(e);
        }
        return out;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        i();
        return new RealmQuery<>(this, clazz);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        MemoryStore.clear(clazz);
    }

    public void deleteAll() {
        checkInTransaction();
        MemoryStore.clearAll();
    }

    public RealmSchema getSchema() {
        return p;
    }
}

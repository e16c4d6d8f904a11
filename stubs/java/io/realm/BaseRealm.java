// Stand-in for io.realm.BaseRealm (Realm Java), the common base of Realm instances, with the
// obfuscated member names that the generated proxies in src/main/java/io/realm call:
// o = object context (thread local), i() = checkIfValid, i = configuration (i.c = path),
// k = shared realm, h = thread id, G() = isFrozen, s(...) / v(...) = read a row as an object.
package io.realm;

import io.realm.internal.MemoryStore;
import io.realm.internal.OsSharedRealm;

import java.io.Closeable;
import java.util.List;

public abstract class BaseRealm implements Closeable {

    /** Per-thread context that the copy code fills before it constructs a proxy. */
    public static final ThreadLocal<RealmObjectContext> o = ThreadLocal.withInitial(RealmObjectContext::new);

    public static final class RealmObjectContext {
        public BaseRealm a;
        public realmcore.Row b;
        public a9.c_2 c;
        public boolean d;
        public List<String> e;

        /** clear */
        public void a() {
            a = null;
            b = null;
            c = null;
            d = false;
            e = null;
        }
    }

    public final v0_2 i;
    public final OsSharedRealm k;
    public final long h;
    boolean inTransaction;
    boolean closed;

    protected BaseRealm(v0_2 configuration) {
        this.i = configuration;
        this.k = new OsSharedRealm(configuration);
        this.h = Thread.currentThread().getId();
    }

    /** checkIfValid */
    public void i() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** isFrozen */
    public boolean G() {
        // Always false, so no instance here is ever frozen; in Realm this is true for an instance
        // made by freeze().
        return false;
    }

    public boolean isFrozen() {
        return G();
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void beginTransaction() {
        i();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + i.c
                    + ". Nested transactions are not allowed. Use either commitTransaction() or cancelTransaction() first.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        i();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        inTransaction = false;
        k.advance();
    }

    public void cancelTransaction() {
        // This only ends the transaction, and writes already made to the in-memory store stay;
        // Realm's cancelTransaction discards the transaction's changes.
        commitTransaction();
    }

    void checkInTransaction() {
        i();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** Reads the row with this key of the class's table as an object (get). */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E s(Class<E> clazz, long rowKey, boolean acceptDefaultValue, List<String> excludeFields) {
        List<Object> rows = MemoryStore.rows(clazz);
        return rowKey >= 0 && rowKey < rows.size() ? (E) rows.get((int) rowKey) : null;
    }

    /** Reads the row with this key of the named table as an object (dynamic get). */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E v(Class<E> clazz, String className, long rowKey) {
        return s(clazz, rowKey, false, java.util.Collections.<String>emptyList());
    }

    public String getPath() {
        return i.c;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isEmpty() {
        // Always false, even when no rows are stored; Realm returns true when the Realm holds no
        // objects.
        return false;
    }

    /** The instance stays usable: the app does not always close the instances it opens, and the
     * in-memory store holds nothing per instance. */
    @Override
    public void close() {
    }
}

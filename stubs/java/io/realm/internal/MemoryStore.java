// Stand-in for the Realm storage engine (Realm Java's native core, which cannot load off Android):
// an in-memory store, one table of model objects per model class. Objects are kept as they are
// (so what a reader finds is live, as managed Realm objects are); copyToRealmOrUpdate follows links
// and lists of links into their own tables and merges rows that share a @PrimaryKey.
package io.realm.internal;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MemoryStore {

    public static final Object LOCK = new Object();

    private static final Map<Class<?>, List<Object>> TABLES = new LinkedHashMap<>();
    private static final Set<Object> MANAGED = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Set<Object> DELETED = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private MemoryStore() {
    }

    /** The model class whose table holds objects of this class (a generated proxy maps to its model). */
    public static Class<?> tableClass(Class<?> c) {
        Class<?> t = c;
        while (t.getSuperclass() != null && RealmObjectProxy.class.isAssignableFrom(t)) {
            t = t.getSuperclass();
        }
        return t;
    }

    public static String tableName(Class<?> c) {
        io.realm.annotations.RealmClass rc = tableClass(c).getAnnotation(io.realm.annotations.RealmClass.class);
        if (rc != null && !rc.name().isEmpty()) {
            return rc.name();
        }
        return tableClass(c).getSimpleName();
    }

    private static List<Object> table(Class<?> c) {
        return TABLES.computeIfAbsent(tableClass(c), k -> new ArrayList<>());
    }

    /** A snapshot of the rows of a class's table (rows of its subclasses' tables too). */
    public static List<Object> rows(Class<?> c) {
        synchronized (LOCK) {
            List<Object> out = new ArrayList<>();
            Class<?> t = tableClass(c);
            for (Map.Entry<Class<?>, List<Object>> e : TABLES.entrySet()) {
                if (t.isAssignableFrom(e.getKey())) {
                    out.addAll(e.getValue());
                }
            }
            return out;
        }
    }

    public static int count(Class<?> c) {
        return rows(c).size();
    }

    /** Persisted fields: instance fields declared by the model and its model superclasses. */
    public static List<Field> fields(Class<?> c) {
        Class<?> t = tableClass(c);
        synchronized (FIELDS) {
            List<Field> list = FIELDS.get(t);
            if (list == null) {
                list = new ArrayList<>();
                for (Class<?> k = t; k != null && k != Object.class && !k.getName().startsWith("io.realm."); k = k.getSuperclass()) {
                    for (Field f : k.getDeclaredFields()) {
                        int m = f.getModifiers();
                        if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                                || f.isAnnotationPresent(Ignore.class)) {
                            continue;
                        }
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
                FIELDS.put(t, list);
            }
            return list;
        }
    }

    public static Field field(Class<?> c, String name) {
        for (Field f : fields(c)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        // Falls back to a match that ignores case, so "Name" finds a field called name; Realm
        // takes field names only exactly as written.
        for (Field f : fields(c)) {
            if (f.getName().equalsIgnoreCase(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in class " + tableName(c));
    }

    public static Field primaryKey(Class<?> c) {
        for (Field f : fields(c)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    /** Reads a field, or a path of link fields such as "config.id". */
    public static Object get(Object obj, String path) {
        Object cur = obj;
        for (String part : path.split("\\.")) {
            if (cur == null) {
                return null;
            }
            try {
                cur = field(cur.getClass(), part).get(cur);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return cur;
    }

    public static boolean isManaged(Object obj) {
        synchronized (LOCK) {
            return obj != null && MANAGED.contains(obj) && !DELETED.contains(obj);
        }
    }

    public static boolean isValid(Object obj) {
        synchronized (LOCK) {
            return obj != null && !DELETED.contains(obj);
        }
    }

    /** copyToRealm (update false: a row with the same primary key is an error) or copyToRealmOrUpdate. */
    public static <E> E store(E obj, boolean update) {
        synchronized (LOCK) {
            @SuppressWarnings("unchecked")
            E out = (E) store(obj, update, new IdentityHashMap<>());
            return out;
        }
    }

    private static Object store(Object obj, boolean update, IdentityHashMap<Object, Object> cache) {
        if (obj == null) {
            return null;
        }
        Object done = cache.get(obj);
        if (done != null) {
            return done;
        }
        if (MANAGED.contains(obj) && !DELETED.contains(obj)) {
            cache.put(obj, obj);
            followLinks(obj, update, cache);
            return obj;
        }
        Class<?> t = tableClass(obj.getClass());
        Field pk = primaryKey(t);
        if (pk != null) {
            Object key = read(pk, obj);
            for (Object row : table(t)) {
                if (row != obj && Objects.equals(read(pk, row), key)) {
                    if (!update) {
                        throw new io.realm.exceptions.RealmPrimaryKeyConstraintException(
                                "Primary key value already exists: " + key + " .(" + tableName(t) + ")");
                    }
                    cache.put(obj, row);
                    for (Field f : fields(t)) {
                        write(f, row, read(f, obj));
                    }
                    followLinks(row, update, cache);
                    return row;
                }
            }
        }
        cache.put(obj, obj);
        table(t).add(obj);
        MANAGED.add(obj);
        DELETED.remove(obj);
        followLinks(obj, update, cache);
        return obj;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void followLinks(Object obj, boolean update, IdentityHashMap<Object, Object> cache) {
        for (Field f : fields(obj.getClass())) {
            Object v = read(f, obj);
            if (v instanceof RealmModel) {
                write(f, obj, store(v, update, cache));
            } else if (v instanceof List) {
                List list = (List) v;
                for (int i = 0; i < list.size(); i++) {
                    Object e = list.get(i);
                    if (e instanceof RealmModel) {
                        Object m = store(e, update, cache);
                        if (m != e) {
                            list.set(i, m);
                        }
                    }
                }
            }
        }
    }

    private static Object read(Field f, Object obj) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field f, Object obj, Object value) {
        try {
            if (Modifier.isFinal(f.getModifiers())) {
                return;
            }
            f.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** deleteFromRealm: removes the row from its table; the object is then no longer valid. */
    public static void delete(Object obj) {
        synchronized (LOCK) {
            // Unmanaged and already deleted objects both throw IllegalStateException here, while
            // Realm throws IllegalArgumentException for an unmanaged object.
            if (obj == null || !MANAGED.contains(obj) || DELETED.contains(obj)) {
                throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
            }
            List<Object> rows = table(obj.getClass());
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == obj) {
                    rows.remove(i);
                    break;
                }
            }
            MANAGED.remove(obj);
            DELETED.add(obj);
        }
    }

    /** Table.clear / Realm.delete(Class): removes every row of the class's table. */
    public static void clear(Class<?> c) {
        synchronized (LOCK) {
            for (Object row : rows(c)) {
                delete(row);
            }
        }
    }

    /** Realm.deleteAll. */
    public static void clearAll() {
        synchronized (LOCK) {
            for (List<Object> rows : TABLES.values()) {
                for (Object row : rows) {
                    MANAGED.remove(row);
                    DELETED.add(row);
                }
                rows.clear();
            }
        }
    }

    /** A new unmanaged object of the same class with the same field values (links shared). */
    @SuppressWarnings("unchecked")
    public static <E> E detachedCopy(E obj) {
        if (obj == null) {
            return null;
        }
        try {
            java.lang.reflect.Constructor<?> c = tableClass(obj.getClass()).getDeclaredConstructor();
            c.setAccessible(true);
            E copy = (E) c.newInstance();
            for (Field f : fields(obj.getClass())) {
                write(f, copy, read(f, obj));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

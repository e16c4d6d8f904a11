// Stand-in for io.realm.RealmQuery (Realm Java): filters over the rows of one table of the in-memory
// store. Obfuscated names used by the first-commit files: b(field, value) = equalTo, d() = findFirst.
// Conditions are joined by "and"; or() starts a new alternative.
package io.realm;

import io.realm.internal.MemoryStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {

    private final BaseRealm realm;
    private final Class<E> clazz;
    private final Collection<? extends E> source;
    private final List<List<Predicate<Object>>> alternatives = new ArrayList<>();
    private Comparator<Object> order;
    private long limit = -1;

    public RealmQuery(BaseRealm realm, Class<E> clazz) {
        this(realm, clazz, null);
    }

    RealmQuery(BaseRealm realm, Class<E> clazz, Collection<? extends E> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
        alternatives.add(new ArrayList<>());
    }

    private RealmQuery<E> add(Predicate<Object> p) {
        alternatives.get(alternatives.size() - 1).add(p);
        return this;
    }

    private static Object value(Object row, String field) {
        return MemoryStore.get(row, field);
    }

    private static boolean same(Object a, Object b, Case casing) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        if (a instanceof String && b instanceof String && casing == Case.INSENSITIVE) {
            return ((String) a).equalsIgnoreCase((String) b);
        }
        return Objects.equals(a, b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    /** equalTo(String, String) */
    public RealmQuery<E> b(String field, String value) {
        return equalTo(field, value);
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        return equalTo(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return equalTo(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String field, Object value, Case casing) {
        // A field name that does not exist throws only when the query runs, from
        // MemoryStore.field, while Realm throws IllegalArgumentException when the condition is
        // added.
        return add(row -> same(value(row, field), value, casing));
    }

    public RealmQuery<E> notEqualTo(String field, Object value) {
        return add(row -> !same(value(row, field), value, Case.SENSITIVE));
    }

    public RealmQuery<E> in(String field, Object[] values) {
        return add(row -> {
            Object v = value(row, field);
            for (Object o : values) {
                if (same(v, o, Case.SENSITIVE)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> isNull(String field) {
        return add(row -> value(row, field) == null);
    }

    public RealmQuery<E> isNotNull(String field) {
        return add(row -> value(row, field) != null);
    }

    public RealmQuery<E> isEmpty(String field) {
        return add(row -> {
            Object v = value(row, field);
            return v == null || (v instanceof String && ((String) v).isEmpty())
                    || (v instanceof Collection && ((Collection<?>) v).isEmpty());
        });
    }

    public RealmQuery<E> isNotEmpty(String field) {
        return add(row -> {
            Object v = value(row, field);
            return !(v == null || (v instanceof String && ((String) v).isEmpty())
                    || (v instanceof Collection && ((Collection<?>) v).isEmpty()));
        });
    }

    public RealmQuery<E> contains(String field, String value) {
        return contains(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        return add(row -> {
            Object v = value(row, field);
            if (!(v instanceof String) || value == null) {
                return false;
            }
            return casing == Case.INSENSITIVE
                    ? ((String) v).toLowerCase().contains(value.toLowerCase())
                    : ((String) v).contains(value);
        });
    }

    public RealmQuery<E> beginsWith(String field, String value) {
        return add(row -> {
            Object v = value(row, field);
            return v instanceof String && value != null && ((String) v).startsWith(value);
        });
    }

    public RealmQuery<E> endsWith(String field, String value) {
        return add(row -> {
            Object v = value(row, field);
            return v instanceof String && value != null && ((String) v).endsWith(value);
        });
    }

    public RealmQuery<E> greaterThan(String field, Object value) {
        return add(row -> value(row, field) != null && compare(value(row, field), value) > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, Object value) {
        return add(row -> value(row, field) != null && compare(value(row, field), value) >= 0);
    }

    public RealmQuery<E> lessThan(String field, Object value) {
        return add(row -> value(row, field) != null && compare(value(row, field), value) < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, Object value) {
        return add(row -> value(row, field) != null && compare(value(row, field), value) <= 0);
    }

    public RealmQuery<E> between(String field, Object from, Object to) {
        return greaterThanOrEqualTo(field, from).lessThanOrEqualTo(field, to);
    }

    public RealmQuery<E> or() {
        alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String field, Sort sort) {
        Comparator<Object> c = (x, y) -> compare(value(x, field), value(y, field));
        if (sort == Sort.DESCENDING) {
            c = c.reversed();
        }
        order = order == null ? c : order.thenComparing(c);
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        // Any value is taken: a negative one means no limit and 0 finds nothing, while Realm
        // throws IllegalArgumentException for a limit below 1.
        this.limit = limit;
        return this;
    }

    private boolean matches(Object row) {
        for (List<Predicate<Object>> all : alternatives) {
            boolean ok = true;
            for (Predicate<Object> p : all) {
                if (!p.test(row)) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private List<E> run() {
        realm.i();
        List<E> out = new ArrayList<>();
        Collection<?> rows = source != null ? source : MemoryStore.rows(clazz);
        for (Object row : rows) {
            if (matches(row)) {
                out.add((E) row);
            }
        }
        if (order != null) {
            out.sort((Comparator<? super E>) order);
        }
        if (limit >= 0 && out.size() > limit) {
            out = new ArrayList<>(out.subList(0, (int) limit));
        }
        return out;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, run());
    }

    public RealmResults<E> findAllAsync() {
        // Runs the query at once on the calling thread, so the results are already loaded on
        // return; Realm returns unloaded results that are filled in later.
        return findAll();
    }

    /** findFirst */
    public E d() {
        return findFirst();
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return run().size();
    }

    public Number max(String field) {
        Number best = null;
        for (E row : run()) {
            Object v = value(row, field);
            if (v instanceof Number && (best == null || compare(v, best) > 0)) {
                best = (Number) v;
            }
        }
        return best;
    }

    public Date maximumDate(String field) {
        Date best = null;
        for (E row : run()) {
            Object v = value(row, field);
            if (v instanceof Date && (best == null || ((Date) v).after(best))) {
                best = (Date) v;
            }
        }
        return best;
    }
}

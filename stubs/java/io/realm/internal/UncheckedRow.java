// Stand-in for io.realm.internal.UncheckedRow (Realm Java): one row of a Table, its cells kept by the
// table.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public class UncheckedRow implements realmcore.Row {

    private final Table table;
    private final long key;
    private final Map<Long, OsList> lists = new HashMap<>();

    public UncheckedRow(Table table, long key) {
        this.table = table;
        this.key = key;
    }

    @Override
    public Table getTable() {
        return table;
    }

    @Override
    public long getObjectKey() {
        return key;
    }

    @Override
    public String getString(long columnKey) {
        Object v = table.cells(key).get(columnKey);
        return v instanceof String ? (String) v : null;
    }

    @Override
    public void setString(long columnKey, String value) {
        table.cells(key).put(columnKey, value);
    }

    @Override
    public void setNull(long columnKey) {
        table.cells(key).put(columnKey, null);
    }

    @Override
    public boolean isNullLink(long columnKey) {
        return !(table.cells(key).get(columnKey) instanceof Long);
    }

    @Override
    public long getLink(long columnKey) {
        Object v = table.cells(key).get(columnKey);
        return v instanceof Long ? (Long) v : -1;
    }

    @Override
    public void setLink(long columnKey, long value) {
        table.cells(key).put(columnKey, value);
    }

    @Override
    public void nullifyLink(long columnKey) {
        table.cells(key).remove(columnKey);
    }

    @Override
    public synchronized OsList getModelList(long columnKey) {
        // Lists are kept per row object, so a new UncheckedRow for the same key starts with empty
        // lists; in Realm the list data lives in the table itself.
        return lists.computeIfAbsent(columnKey, k -> new OsList());
    }
}

// Stand-in for io.realm.internal.OsList (Realm Java), a link-list column: W() = size,
// I() = removeAll.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public final class OsList {

    private final List<Long> keys = new ArrayList<>();

    public long W() {
        return keys.size();
    }

    public void I() {
        keys.clear();
    }

    public void addRow(long rowKey) {
        keys.add(rowKey);
    }

    public void setRow(long index, long rowKey) {
        keys.set((int) index, rowKey);
    }

    public long getRowKey(long index) {
        return keys.get((int) index);
    }
}

// Stand-in for io.realm.internal.objectstore.OsObjectBuilder (Realm Java): X() = createNewObject, a new
// row of the table.
package io.realm.internal.objectstore;

import io.realm.ImportFlag;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class OsObjectBuilder {

    private static final AtomicLong KEYS = new AtomicLong();

    private final Table table;

    /**
     * Ignores the flags; Realm's builder uses them to skip unchanged values.
     */
    public OsObjectBuilder(Table table, Set<ImportFlag> flags) {
        this.table = table;
    }

    public UncheckedRow X() {
        return new UncheckedRow(table, KEYS.getAndIncrement());
    }
}

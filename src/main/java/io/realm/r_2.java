package io.realm;

import io.realm.internal.Table;
import io.realm.internal.core.NativeRealmAny;

/**
 * Holds the {@link s_2} object that a {@link NativeRealmAny} points to.
 */
public final class r_2 extends b1_2 {

    /**
     * The table name is resolved against this realm's schema, so the row key must come from the
     * same realm.
     */
    public r_2(BaseRealm realm, NativeRealmAny anyObject) {
        // we get the table from our own realm
        super(realm.v(s_2.class, Table.l(anyObject.getRealmModelTableName(realm.k)), anyObject.getRealmModelRowKey()));
    }

    @Override
    public Class<?> c() {
        // Always s_2, the class the linked row is read as.
        return s_2.class;
    }
}

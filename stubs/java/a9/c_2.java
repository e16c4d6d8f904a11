// Stand-in for io.realm.internal.ColumnInfo (Realm Java) under its obfuscated name a9.c_2:
// a(javaName, internalName, schema) = addColumnDetails (returns the column key), b(src, dst) = copy.
package a9;

import io.realm.internal.OsObjectSchemaInfo;

public abstract class c_2 {

    public final int columnCount;
    public final boolean mutable;

    public c_2(int columnCount, boolean mutable) {
        this.columnCount = columnCount;
        this.mutable = mutable;
    }

    public final long a(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        return objectSchemaInfo.columnKey(internalName);
    }

    /**
     * Empty here; Realm's copy carries column details from src to dst.
     */
    public void b(c_2 src, c_2 dst) {
    }
}

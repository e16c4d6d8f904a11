// Stand-in for io.realm.internal.ColumnInfo (Realm Java) under the renamed package realmcore; it is
// the same thing as a9.c_2, which it extends.
package realmcore;

public abstract class ColumnInfo extends a9.c_2 {

    public ColumnInfo(int columnCount, boolean mutable) {
        super(columnCount, mutable);
    }

    public abstract void b(ColumnInfo src, ColumnInfo dst);
}

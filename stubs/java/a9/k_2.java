// Stand-in for io.realm.internal.Row (Realm Java) under its obfuscated name a9.k_2.
package a9;

import io.realm.internal.Table;

public interface k_2 {
    Table getTable();

    long getObjectKey();
}

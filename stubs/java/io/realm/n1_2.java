// Stand-in for an outlined Realm helper under the obfuscated name io.realm.n1_2: appends the row's key
// to the list and returns the next index.
package io.realm;

import io.realm.internal.OsList;

public final class n1_2 {
    private n1_2() {
    }

    public static int a(a9.k_2 row, OsList list, int index, int step) {
        list.addRow(row.getObjectKey());
        return index + step;
    }
}

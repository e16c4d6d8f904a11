// Stand-in for an outlined Realm helper under the obfuscated name io.realm.o1_2: sets list slot
// `index` to the row's key and returns the next index.
package io.realm;

import io.realm.internal.OsList;

public final class o1_2 {
    private o1_2() {
    }

    public static int a(a9.k_2 row, OsList list, int index, int slot, int step) {
        list.setRow(slot, row.getObjectKey());
        return index + step;
    }
}

// Stand-in for io.realm.RealmCache.copyFileIfNeeded (Realm Java) under the obfuscated name
// io.realm.t0_2: copies a bundled realm file to the realm path. The in-memory store has no files and
// no bundled realm, so there is nothing to copy.
package io.realm;

import java.io.File;

public final class t0_2 {
    private t0_2() {
    }

    public static void a(String assetFile, File outFile) {
        if (outFile == null) {
            throw new NullPointerException("outFile");
        }
    }
}

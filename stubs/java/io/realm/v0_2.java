// Stand-in for io.realm.RealmConfiguration (Realm Java) under its obfuscated name io.realm.v0_2:
// c = the realm file path, d = the asset file the realm is copied from (none here).
package io.realm;

public class v0_2 {
    public final String c;
    public final String d;

    public v0_2(String path) {
        this.c = path;
        this.d = null;
    }

    public String getPath() {
        return c;
    }
}

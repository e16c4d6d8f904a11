// Stand-in for a Realm internal helper under the obfuscated name a9.h_2 (io.realm.internal.Util-like):
// a(boolean) gives the sync-object-server facade, which a local-only realm does not have.
package a9;

public final class h_2 {
    private h_2() {
    }

    public static Object a(boolean syncAvailable) {
        return null;
    }
}

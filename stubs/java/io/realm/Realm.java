// Stand-in for io.realm.Realm (Realm Java). All members live in io.realm.n0_2, the obfuscated name
// the first-commit files also use; this class adds the readable names.
package io.realm;

public class Realm extends n0_2 {

    /** Realm.Transaction with its readable method name. */
    public interface Transaction extends n0_2.a_2 {
        void execute(Realm realm);

        @Override
        default void h(n0_2 realm) {
            execute((Realm) realm);
        }
    }

    Realm(v0_2 configuration) {
        super(configuration);
    }

    public static Realm getDefaultInstance() {
        return n0_2.b0();
    }

    public static Realm b0() {
        return n0_2.b0();
    }

    public static Realm getInstance(v0_2 configuration) {
        return n0_2.b0();
    }
}

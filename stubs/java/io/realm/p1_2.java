// Stand-in for an outlined Realm helper under the obfuscated name io.realm.p1_2: checks the realm and
// returns the exception to throw with the message.
package io.realm;

import io.realm.exceptions.RealmException;

public final class p1_2 {
    private p1_2() {
    }

    public static RuntimeException a(BaseRealm realm, String message) {
        realm.i();
        return new RealmException(message);
    }
}

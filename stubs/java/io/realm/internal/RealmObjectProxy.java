// Stand-in for io.realm.internal.RealmObjectProxy (Realm Java): R6 = realm$injectObjectContext,
// La = realmGet$proxyState.
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

public interface RealmObjectProxy extends RealmModel {

    void R6();

    ProxyState<?> La();

    final class CacheData<E extends RealmModel> {
        public int a;
        public final E b;

        public CacheData(int minDepth, E object) {
            this.a = minDepth;
            this.b = object;
        }
    }
}

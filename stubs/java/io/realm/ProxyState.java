// Stand-in for io.realm.ProxyState (Realm Java), the state of a generated proxy: b = under
// construction, c = row, d = realm, e = accept default values, f = excluded fields;
// b() = setConstructionFinished, a(model) = checkValidObject. The in-memory store keeps plain model
// objects, so proxies are only built by the generated copy code.
package io.realm;

import java.util.List;

public final class ProxyState<E extends RealmModel> {

    public final E model;
    public boolean b = true;
    public realmcore.Row c;
    public BaseRealm d;
    public boolean e;
    public List<String> f;

    public ProxyState(E model) {
        this.model = model;
    }

    /** setConstructionFinished */
    public void b() {
        b = false;
        f = null;
    }

    /** checkValidObject */
    public void a(RealmModel value) {
        if (!RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
    }
}

// Stand-in for io.realm.RealmList (Realm Java) under its obfuscated name io.realm.x0_2: the same list,
// so it goes wherever a RealmList is asked for.
package io.realm;

import java.util.Collection;

public class x0_2<E> extends RealmList<E> {

    public x0_2() {
        super();
    }

    public x0_2(Collection<? extends E> objects) {
        super(objects);
    }
}

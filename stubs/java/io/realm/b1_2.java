// Stand-in for io.realm.RealmModelOperator (Realm Java, the RealmAny operator of an object value) under
// its obfuscated name io.realm.b1_2: c() = the class the value is read as.
package io.realm;

public abstract class b1_2 {

    protected final RealmModel value;

    public b1_2(RealmModel value) {
        this.value = value;
    }

    public RealmModel getValue() {
        return value;
    }

    public Class<?> c() {
        return value == null ? null : value.getClass();
    }
}

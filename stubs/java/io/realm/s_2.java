// Stand-in for io.realm.DynamicRealmObject (Realm Java) under its obfuscated name io.realm.s_2.
package io.realm;

public class s_2 extends RealmObject {
}

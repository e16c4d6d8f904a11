// Stand-in for io.realm.RealmModel (Realm Java): the marker interface of every stored model class.
package io.realm;

public interface RealmModel {
}

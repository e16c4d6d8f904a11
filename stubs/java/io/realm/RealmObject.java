// Stand-in for io.realm.RealmObject (Realm Java): the base class of the stored model classes. Its
// members live in io.realm.c1_2, the obfuscated name that the first-commit files also use.
package io.realm;

public abstract class RealmObject extends c1_2 {
}

// Stand-in for io.realm.annotations.PrimaryKey (Realm Java): marks the field that identifies a row, so
// that copyToRealmOrUpdate (a0) updates the stored row with the same key instead of adding one.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}

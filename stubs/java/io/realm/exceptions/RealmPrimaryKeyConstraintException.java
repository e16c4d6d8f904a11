// Stand-in for io.realm.exceptions.RealmPrimaryKeyConstraintException (Realm Java).
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}

// Stand-in for the Realm database (its Android library loads native code made for Android only, so it cannot run
// here): the error for a stored schema older than the configuration's (never raised by the in-memory store).
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {

    private final String canonicalRealmPath;

    public RealmMigrationNeededException(String canonicalRealmPath, String message) {
        super(message);
        this.canonicalRealmPath = canonicalRealmPath;
    }

    public RealmMigrationNeededException(String canonicalRealmPath, String message, Throwable cause) {
        super(message, cause);
        this.canonicalRealmPath = canonicalRealmPath;
    }

    public String getPath() {
        return canonicalRealmPath;
    }
}

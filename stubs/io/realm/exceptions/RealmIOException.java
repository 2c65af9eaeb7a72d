// Stand-in for the Realm database (its Android library loads native code made for Android only, so it cannot run
// here): the error for a database file that cannot be read or written.
package io.realm.exceptions;

public class RealmIOException extends RuntimeException {

    public RealmIOException(String detailMessage) {
        super(detailMessage);
    }

    public RealmIOException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}

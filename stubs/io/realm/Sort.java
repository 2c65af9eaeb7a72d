// Stand-in for the Realm database (its Android library loads native code made for Android only, so it cannot run
// here): sort order of query results.
package io.realm;

public enum Sort {
    ASCENDING(true),
    DESCENDING(false);

    private final boolean value;

    Sort(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}

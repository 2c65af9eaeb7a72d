// Stand-in for the Realm database (its Android library loads native code made for Android only, so it cannot run
// here): case handling of string conditions in queries.
package io.realm;

public enum Case {
    SENSITIVE(true),
    INSENSITIVE(false);

    private final boolean value;

    Case(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}

// Stand-in for the Realm database (its Android library loads native code made for Android only, so it cannot run
// here): attributes of a field added in a migration.
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}

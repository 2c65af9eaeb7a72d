// Stand-in for the Realm database (its Android library loads native code made for Android only, so it cannot run
// here): a schema migration step. The in-memory store starts empty at the configured version, so none is run.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}

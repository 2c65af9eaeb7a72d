// Stand-in for the Realm database (its Android library loads native code made for Android only, so it cannot run
// here): options of copyToRealm / insert; the in-memory store writes every value either way.
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}

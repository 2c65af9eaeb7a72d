// Stand-in for the Realm database (its Android library loads native code made for Android only, so it cannot run
// here): the marker interface of model classes.
package io.realm;

public interface RealmModel {
}

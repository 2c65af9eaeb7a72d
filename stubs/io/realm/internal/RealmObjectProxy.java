// Stand-in for the Realm database (its Android library loads native code made for Android only, so it cannot run
// here): the interface of the generated proxy classes. The in-memory store makes no proxies, so no object
// implements it; model constructors test for it.
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}

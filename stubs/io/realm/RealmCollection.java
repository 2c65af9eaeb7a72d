// Stand-in for the Realm database (its Android library loads native code made for Android only, so it cannot run
// here): a collection of managed objects that can be queried and aggregated.
package io.realm;

import java.util.Collection;

public interface RealmCollection<E> extends Collection<E> {

    RealmQuery<E> where();

    Number min(String fieldName);

    Number max(String fieldName);

    Number sum(String fieldName);

    double average(String fieldName);

    boolean deleteAllFromRealm();

    boolean isLoaded();

    boolean load();

    boolean isValid();

    boolean isManaged();
}

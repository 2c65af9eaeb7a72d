/*
 * Routes Realm's per-class operations for two model classes, CheckedRecommendData and
 * CheckedRecommendHistoryData, to their proxy classes. Every method compares the class with each
 * of the two in turn and calls the matching proxy's static method or constructor, throwing the
 * exception built by c(clazz) when neither matches. The methods that take a class pass it to
 * b(clazz) before dispatching. Table creation, schema checks, table naming and proxy construction
 * are keyed by the class passed in, while the two copy methods work the class out from the object.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import jp.quatenex.linemanga.android.realm.object.CheckedRecommendData;
import jp.quatenex.linemanga.android.realm.object.CheckedRecommendHistoryData;

@RealmModule
class CheckedRecommendModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the two model classes, returned by a() and wrapped so that it cannot be
     * modified.
     */
    private static final Set<Class<? extends RealmObject>> a;
    static {
        Set<Class<? extends RealmObject>> modelClasses_tmp = new HashSet<Class<? extends RealmObject>>();
        modelClasses_tmp.add(CheckedRecommendData.class);
        modelClasses_tmp.add(CheckedRecommendHistoryData.class);
        a = Collections.unmodifiableSet(modelClasses_tmp);
    }

    @Override
    public final Table a(Class<? extends RealmObject> clazz, ImplicitTransaction transaction) {
        b(clazz);
        if (clazz.equals(CheckedRecommendData.class)) {
            return CheckedRecommendDataRealmProxy.a(transaction);
        }
        if (clazz.equals(CheckedRecommendHistoryData.class)) {
            return CheckedRecommendHistoryDataRealmProxy.a(transaction);
        }
        throw c(clazz);
    }

    @Override
    public final ColumnInfo b(Class<? extends RealmObject> clazz, ImplicitTransaction transaction) {
        b(clazz);
        if (clazz.equals(CheckedRecommendData.class)) {
            return CheckedRecommendDataRealmProxy.b(transaction);
        }
        if (clazz.equals(CheckedRecommendHistoryData.class)) {
            return CheckedRecommendHistoryDataRealmProxy.b(transaction);
        }
        throw c(clazz);
    }

    @Override
    public final String a(Class<? extends RealmObject> clazz) {
        b(clazz);
        if (clazz.equals(CheckedRecommendData.class)) {
            return CheckedRecommendDataRealmProxy.b();
        }
        if (clazz.equals(CheckedRecommendHistoryData.class)) {
            return CheckedRecommendHistoryDataRealmProxy.b();
        }
        throw c(clazz);
    }

    @Override
    @SuppressWarnings("cast")
    public final <E extends RealmObject> E a(Class<E> clazz, ColumnInfo columnInfo) {
        b(clazz);
        if (clazz.equals(CheckedRecommendData.class)) {
            return clazz.cast(new CheckedRecommendDataRealmProxy(columnInfo));
        }
        if (clazz.equals(CheckedRecommendHistoryData.class)) {
            return clazz.cast(new CheckedRecommendHistoryDataRealmProxy(columnInfo));
        }
        throw c(clazz);
    }

    @Override
    public final Set<Class<? extends RealmObject>> a() {
        return a;
    }

    @Override
    public final <E extends RealmObject> E a(Realm realm, E object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Proxies extend their model class, so for a proxy the superclass is the model class and
        // the checks below still match; a plain object is matched by its own class.
        Class clazz = object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();
        if (clazz.equals(CheckedRecommendData.class)) {
            return (E) clazz.cast(CheckedRecommendDataRealmProxy.a(realm, (CheckedRecommendData) object, cache));
        }
        if (clazz.equals(CheckedRecommendHistoryData.class)) {
            return (E) clazz.cast(CheckedRecommendHistoryDataRealmProxy.a(realm, (CheckedRecommendHistoryData) object, cache));
        }
        throw c(clazz);
    }

    @Override
    public final <E extends RealmObject> E a(E realmObject, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // Only the superclass is taken here, so realmObject is expected to be a proxy; the
        // CheckedRecommendData copy gets 0 as its extra argument, while the history copy takes
        // maxDepth alone.
        Class clazz = realmObject.getClass().getSuperclass();
        if (clazz.equals(CheckedRecommendData.class)) {
            return (E) clazz.cast(CheckedRecommendDataRealmProxy.a((CheckedRecommendData) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(CheckedRecommendHistoryData.class)) {
            return (E) clazz.cast(CheckedRecommendHistoryDataRealmProxy.a((CheckedRecommendHistoryData) realmObject, maxDepth, cache));
        }
        throw c(clazz);
    }
}

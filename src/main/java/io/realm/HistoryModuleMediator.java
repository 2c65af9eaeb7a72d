/*
 * Routes every schema and copy request for the two history model classes to the matching static
 * helper or proxy constructor. Each method compares the class with HistoryData and HistoryItemData
 * in turn, and anything else ends in the exception built by c(clazz). The table-creation,
 * validation, table-name and new-proxy methods call b(clazz) before dispatching. The two copy
 * methods work out the model class from the object itself.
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

import jp.quatenex.linemanga.android.realm.object.HistoryData;
import jp.quatenex.linemanga.android.realm.object.HistoryItemData;

@RealmModule
class HistoryModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the model classes this mediator dispatches; a() returns this same unmodifiable
     * set on each call.
     */
    private static final Set<Class<? extends RealmObject>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmObject>> modelClasses = new HashSet<Class<? extends RealmObject>>();
        modelClasses.add(HistoryData.class);
        modelClasses.add(HistoryItemData.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public final Table a(Class<? extends RealmObject> clazz, ImplicitTransaction transaction) {
        b(clazz);
        if (clazz.equals(HistoryData.class)) {
            return HistoryDataRealmProxy.createTable(transaction);
        } else if (clazz.equals(HistoryItemData.class)) {
            return HistoryItemDataRealmProxy.createTable(transaction);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public final ColumnInfo b(Class<? extends RealmObject> clazz, ImplicitTransaction transaction) {
        b(clazz);
        if (clazz.equals(HistoryData.class)) {
            return HistoryDataRealmProxy.validateTable(transaction);
        } else if (clazz.equals(HistoryItemData.class)) {
            return HistoryItemDataRealmProxy.validateTable(transaction);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public final String a(Class<? extends RealmObject> clazz) {
        b(clazz);
        if (clazz.equals(HistoryData.class)) {
            return HistoryDataRealmProxy.getTableName();
        } else if (clazz.equals(HistoryItemData.class)) {
            return HistoryItemDataRealmProxy.getTableName();
        } else {
            throw c(clazz);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends RealmObject> E a(Class<E> clazz, ColumnInfo columnInfo) {
        b(clazz);
        if (clazz.equals(HistoryData.class)) {
            return clazz.cast(new HistoryDataRealmProxy(columnInfo));
        } else if (clazz.equals(HistoryItemData.class)) {
            return clazz.cast(new HistoryItemDataRealmProxy(columnInfo));
        } else {
            throw c(clazz);
        }
    }

    @Override
    public final Set<Class<? extends RealmObject>> a() {
        return MODEL_CLASSES;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends RealmObject> E a(Realm realm, E obj, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // For a proxy the superclass is used, because proxies extend the model class; for example,
        // a HistoryItemDataRealmProxy resolves to HistoryItemData.
        Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());
        if (clazz.equals(HistoryData.class)) {
            return clazz.cast(HistoryDataRealmProxy.copyOrUpdate(realm, (HistoryData) obj, update, cache));
        } else if (clazz.equals(HistoryItemData.class)) {
            // The update flag is not passed on for HistoryItemData, because its copyOrUpdate takes
            // none and always adds a new object.
            return clazz.cast(HistoryItemDataRealmProxy.copyOrUpdate(realm, (HistoryItemData) obj, cache));
        } else {
            throw c(clazz);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends RealmObject> E a(E obj, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // Takes the superclass unconditionally, so the class match works for proxies, whose
        // superclass is the model class.
        Class<? extends RealmObject> clazz = (Class<? extends RealmObject>) obj.getClass().getSuperclass();
        if (clazz.equals(HistoryData.class)) {
            return (E) clazz.cast(HistoryDataRealmProxy.createDetachedCopy((HistoryData) obj, maxDepth, cache));
        } else if (clazz.equals(HistoryItemData.class)) {
            // HistoryItemData copies start at depth 0. HistoryData's helper takes only maxDepth
            // and the cache.
            return (E) clazz.cast(HistoryItemDataRealmProxy.createDetachedCopy((HistoryItemData) obj, 0, maxDepth, cache));
        } else {
            throw c(clazz);
        }
    }
}

/*
 * Connects the single EpubDRM model class to Realm storage. Most methods first match the requested
 * class, or the object's class, against EpubDRM, and throw the exception from h or i for anything
 * else. c turns an unmanaged EpubDRM into a managed proxy: it either writes a new row or rewrites
 * the row found through the "id" column. e goes the other way and fills an unmanaged EpubDRM from
 * a managed one. o writes a row directly through native Table calls and returns its key. d binds
 * the "id" and "key" columns that c and o later read as columnInfo.e and columnInfo.f.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.quatenex.linemanga.android.database.realmobject.EpubDRM;
import jp.quatenex.linemanga.android.database.realmobject.NotificationPopupData;

@RealmModule
class EpubDRMModuleMediator extends RealmProxyMediator {

    /**
     * Model classes of this module: one element, wrapped unmodifiable, and j hands out this same
     * instance, so callers cannot add to it.
     */
    public static final Set<Class<? extends RealmModel>> a;
    static {
        HashSet modelClasses = new HashSet<>(1);
        modelClasses.add(EpubDRM.class);
        a = Collections.unmodifiableSet(modelClasses);
    }

    public EpubDRMModuleMediator() {}

    @Override
    public final RealmModel c(Realm realm, RealmModel object, boolean update, HashMap cache, Set flags) {
        // A managed object is an instance of a generated proxy subclass, so its superclass is
        // taken to reach EpubDRM; an unmanaged object's own class is used as is.
        Class clazz = (object instanceof RealmObjectProxy)
                ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(EpubDRM.class)) {
            // Column keys for this Realm's schema; the e and f fields are the ones d fills from
            // the "id" and "key" columns.
            jp_quatenex_linemanga_android_database_realmobject_EpubDRMRealmProxy.EpubDRMColumnInfo columnInfo = (jp_quatenex_linemanga_android_database_realmobject_EpubDRMRealmProxy.EpubDRMColumnInfo) realm.Y.b(EpubDRM.class);
            EpubDRM drm = (EpubDRM) object;
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_EpubDRMRealmProxy.R;
            // An object already managed by this Realm is returned as is
            if (drm instanceof RealmObjectProxy && !RealmObject.G1(drm)) {
                RealmObjectProxy managedProxy = (RealmObjectProxy) drm;
                // Only a proxy whose T0().d is set is checked here; one without it falls through
                // and is copied like an unmanaged object.
                if (managedProxy.T0().d != null) {
                    BaseRealm otherRealm = managedProxy.T0().d;
                    // A proxy whose realm has a different O value is rejected with the thread
                    // error before the paths are compared.
                    if (otherRealm.O != realm.O) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // Same path means the object already lives in the target Realm, so no copy is
                    // made; a different path with the same O value falls through to a copy.
                    if (otherRealm.getPath().equals(realm.P.c_3)) {
                        return (RealmModel) clazz.cast(drm);
                    }
                }
            }
            ThreadLocal objectContextLocal = BaseRealm.X;
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) objectContextLocal.get();
            // cache maps each source object to the proxy already made during this copy, so an
            // object reached twice yields one proxy and a hit skips all table work.
            RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(drm);
            if (cachedProxy != null) {
                drm = (EpubDRM) cachedProxy;
            } else {
                RealmSchema schema = realm.Y;
                EpubDRM realmObject = null;
                if (update) {
                    Table table = schema.f(EpubDRM.class);
                    // With update set, the value of c() is searched in the id column, and a result
                    // of -1 is treated as no matching row.
                    long rowKey = table.e(columnInfo.e, drm.c());
                    if (rowKey == -1L) {
                        // No row with this primary key yet, so a new one is created below
                        update = false;
                    } else {
                        try {
                            // The proxy on the next line is constructed between this b call on the
                            // thread's context and the a call in finally, so a runs even if
                            // construction throws.
                            objectContext.b(realm, table.p(rowKey), columnInfo, false, Collections.emptyList());
                            realmObject = new jp_quatenex_linemanga_android_database_realmobject_EpubDRMRealmProxy();
                            cache.put(drm, realmObject);
                        } finally {
                            objectContext.a();
                        }
                    }
                }
                // Existing row: the builder is filled with the id and key values and finished with
                // n(), and the proxy made for the found row is what gets returned.
                if (update) {
                    Table table = schema.f(EpubDRM.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.g(columnInfo.e, drm.c());
                    builder.b(columnInfo.f, drm.I0());
                    builder.n();
                } else {
                    // Reached when update was false from the start and also when the id search
                    // found nothing, so both cases insert a row here.
                    RealmObjectProxy copiedProxy = (RealmObjectProxy) cache.get(drm);
                    if (copiedProxy != null) {
                        realmObject = (EpubDRM) copiedProxy;
                    } else {
                        Table table = schema.f(EpubDRM.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.g(columnInfo.e, drm.c());
                        builder.b(columnInfo.f, drm.I0());
                        // m() yields the new row, which is wrapped in a proxy under the thread's
                        // context, as in the update branch, with column info fetched again through
                        // schema.b.
                        UncheckedRow row = builder.m();
                        BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) objectContextLocal.get();
                        newObjectContext.b(realm, row, schema.b(EpubDRM.class), false, Collections.emptyList());
                        realmObject = new jp_quatenex_linemanga_android_database_realmobject_EpubDRMRealmProxy();
                        newObjectContext.a();
                        // Caching the new proxy under the source lets later references to the same
                        // source within this call reuse it instead of inserting again.
                        cache.put(drm, realmObject);
                    }
                }
                drm = realmObject;
            }
            return (RealmModel) clazz.cast(drm);
        } else {
            // Any class other than EpubDRM ends here with the exception built by h.
            throw h(clazz);
        }
    }

    @Override
    public final RealmModel e(RealmModel realmObject, HashMap cache) {
        // getSuperclass is taken without the proxy check that c makes, and source is later cast to
        // RealmObjectProxy, so the argument must be a managed proxy.
        Class clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(EpubDRM.class)) {
            jp_quatenex_linemanga_android_database_realmobject_EpubDRMRealmProxyInterface source = (EpubDRM) realmObject;
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_EpubDRMRealmProxy.R;
            // Each cache entry is a CacheData whose a field is a depth and whose b field is the
            // unmanaged copy already made for that source.
            RealmObjectProxy.CacheData cachedObject = (RealmObjectProxy.CacheData) cache.get(source);
            EpubDRM unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new EpubDRM();
                // The entry is stored at depth 0 before the fields are filled, so a later lookup
                // of the same source finds this object.
                cache.put(source, new RealmObjectProxy.CacheData<>(0, unmanagedObject));
                Realm sourceRealm = (Realm) ((RealmObjectProxy) source).T0().d;
                // The value of c() goes in through o(...), and the key bytes from I0() go in
                // through p1(...).
                unmanagedObject.o(source.c());
                unmanagedObject.p1(source.I0());
            } else {
                int cachedDepth = cachedObject.a;
                RealmObject cachedCopy = cachedObject.b;
                // At depth 0 or below the cached copy is returned unchanged. For example, an entry
                // at depth 2 instead has its depth reset to 0 and both fields copied again from
                // source before the same object is returned.
                if (cachedDepth <= 0) {
                    unmanagedObject = (EpubDRM) cachedCopy;
                } else {
                    unmanagedObject = (EpubDRM) cachedCopy;
                    cachedObject.a = 0;
                    Realm sourceRealm = (Realm) ((RealmObjectProxy) source).T0().d;
                    unmanagedObject.o(source.c());
                    unmanagedObject.p1(source.I0());
                }
            }
            return (RealmModel) clazz.cast(unmanagedObject);
        } else {
            throw h(clazz);
        }
    }

    @Override
    public final HashMap g() {
        // A new map is built on every call, pairing EpubDRM with its proxy's static schema info R.
        HashMap infoMap = new HashMap<>(1);
        infoMap.put(EpubDRM.class, jp_quatenex_linemanga_android_database_realmobject_EpubDRMRealmProxy.R);
        return infoMap;
    }

    @Override
    public final ColumnInfo d(Class<? extends RealmModel> clazz,
                                                          OsSchemaInfo schemaInfo) {
        // a(clazz) runs before the class check. Columns are then looked up by name in the
        // "EpubDRM" object schema obtained from schemaInfo.
        a(clazz);

        if (clazz.equals(EpubDRM.class)) {
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_EpubDRMRealmProxy.R;
            jp_quatenex_linemanga_android_database_realmobject_EpubDRMRealmProxy.EpubDRMColumnInfo columnInfo = new jp_quatenex_linemanga_android_database_realmobject_EpubDRMRealmProxy.EpubDRMColumnInfo(2,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("EpubDRM");
            // e is bound to "id" and f to "key"; c and o read exactly these two fields.
            columnInfo.e = columnInfo.a("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.a("key", "key", objectSchemaInfo);
            return columnInfo;
        } else {
            throw h(clazz);
        }
    }

    @Override
    public final String m(Class<? extends RealmModel> clazz) {
        if (clazz.equals(EpubDRM.class)) {
            // The same string that d uses to find the object schema and that f maps back to the
            // class.
            return "EpubDRM";
        } else {
            throw h(clazz);
        }
    }

    @Override
    public final Class<? extends RealmModel> f(String className) {
        // b(className) runs before the comparison; any name other than "EpubDRM" ends in the
        // exception from i.
        b(className);
        if (className.equals("EpubDRM")) {
            return EpubDRM.class;
        } else {
            throw i(className);
        }
    }

    @Override
    public final Set<Class<? extends RealmModel>> j() {
        // Returns the shared static set a itself, not a new one.
        return a;
    }

    @Override
    public final boolean r() {
        return true;
    }

    @Override
    public final <E extends RealmModel> E q(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The thread's context gets its b call before a(clazz) and the class check, and the a call
        // in finally runs whether the proxy is built or h throws.
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.X.get();
        try {
            objectContext.b((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            a(clazz);

            if (clazz.equals(EpubDRM.class)) {
                return clazz.cast(new jp_quatenex_linemanga_android_database_realmobject_EpubDRMRealmProxy());
            } else {
                throw h(clazz);
            }
        } finally {
            objectContext.a();
        }
    }

    @Override
    public final boolean n(Class<? extends RealmModel> clazz) {
        // isAssignableFrom accepts EpubDRM and any subclass, proxy classes included, while the
        // equals checks elsewhere match EpubDRM only.
        return EpubDRM.class.isAssignableFrom(clazz);
    }

    @Override
    public final <E extends RealmModel> boolean p(Class<E> clazz) {
        if (clazz.equals(EpubDRM.class)) {
            // EpubDRM gives false; any other class throws rather than returning a value.
            return false;
        } else {
            throw h(clazz);
        }
    }

    @Override
    public final void s(Realm realm, RealmModel object, RealmModel newObject, HashMap cache, Set flags) {
        // s never completes normally: EpubDRM throws what k builds from the class's full name, and
        // any other class throws from h.
        Class clazz = newObject.getClass().getSuperclass();
        if (clazz.equals(EpubDRM.class)) {
            throw k("jp.quatenex.linemanga.android.database.realmobject.EpubDRM");
        } else {
            throw h(clazz);
        }
    }

    @Override
    public final long o(Realm realm, NotificationPopupData object, HashMap cache) {

        // Proxy-or-plain class resolution, the same as in c.
        Class clazz = object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(EpubDRM.class)) {
            EpubDRM drm = (EpubDRM) (Object) object;
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_EpubDRMRealmProxy.R;
            if (drm instanceof RealmObjectProxy && !RealmObject.G1(drm)) {
                RealmObjectProxy managedProxy = (RealmObjectProxy) drm;
                // A proxy whose realm has the target path returns its existing object key, and
                // nothing is written.
                if (managedProxy.T0().d != null && managedProxy.T0().d.getPath().equals(realm.P.c_3)) {
                    return managedProxy.T0().c.getObjectKey();
                }
            }
            Table table = realm.Y.f(EpubDRM.class);
            long tableNativePtr = table.N;
            jp_quatenex_linemanga_android_database_realmobject_EpubDRMRealmProxy.EpubDRMColumnInfo columnInfo = (jp_quatenex_linemanga_android_database_realmobject_EpubDRMRealmProxy.EpubDRMColumnInfo) realm.Y.b(EpubDRM.class);
            long primaryKeyColumn = columnInfo.e;
            String primaryKeyValue = drm.c();
            long rowKey;
            // A null id skips the search and counts as not found, so a row is then created with a
            // null primary key.
            if (primaryKeyValue != null) {
                rowKey = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumn, primaryKeyValue);
            } else {
                rowKey = -1L;
            }
            // -1 means no row holds this id, so one is created. For example, an id already at row
            // key 7 keeps key 7 and only its key column is rewritten.
            if (rowKey == -1L) {
                rowKey = OsObject.createRowWithPrimaryKey(table, primaryKeyColumn, primaryKeyValue);
            }
            // Here the cache records the row key for the source object, not a proxy.
            cache.put(drm, rowKey);
            byte[] keyBytes = drm.I0();
            // A null key array is written as null rather than skipped, so an existing row loses
            // its previous key bytes.
            if (keyBytes != null) {
                Table.nativeSetByteArray(tableNativePtr, columnInfo.f, rowKey, keyBytes, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.f, rowKey, false);
            }
            // Key of the row that was found or created and then written.
            return rowKey;
        } else {
            throw h(clazz);
        }
    }
}

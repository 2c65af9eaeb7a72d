/*
 * Maps two persisted model classes, AccessReading and AccessGeneralSetting, to their Realm schema
 * info, table names, column layouts and generated proxies, and moves data between plain objects
 * and Realm rows. Most methods dispatch on exact class equality and throw through h (or i for
 * names) on anything else, so adding a model means touching every branch. c copies an object into
 * a Realm as a managed proxy, optionally overwriting the row that already holds its primary key. o
 * writes an object straight into its table by primary key and returns the row key, and e builds an
 * unmanaged copy from a managed proxy. The HashMap cache passed to c, o and e lives for one
 * operation and maps each source object to a single result, while proxy construction in q and c
 * always sits between b(...) and a() on the thread-local context from BaseRealm.X.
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

import jp.quatenex.linemanga.android.database.realmobject.AccessGeneralSetting;
import jp.quatenex.linemanga.android.database.realmobject.AccessReading;
import jp.quatenex.linemanga.android.database.realmobject.NotificationPopupData;

@RealmModule
class AccessReadingModuleMediator extends RealmProxyMediator {

    /**
     * Holds exactly the two classes the dispatch branches below handle; it is wrapped
     * unmodifiable, so the set that j() hands out cannot be altered by callers, and the capacity
     * of 2 matches the entry count.
     */
    public static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(2);
        modelClasses.add(AccessReading.class);
        modelClasses.add(AccessGeneralSetting.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    public AccessReadingModuleMediator() {
    }

    @Override
    public final HashMap g() {
        // Builds a fresh map on each call, pairing each model class with the static schema info on
        // its proxy (S and U); its keys should stay in step with MODEL_CLASSES.
        HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(2);
        infoMap.put(AccessReading.class, jp_quatenex_linemanga_android_database_realmobject_AccessReadingRealmProxy.S);
        infoMap.put(AccessGeneralSetting.class, jp_quatenex_linemanga_android_database_realmobject_AccessGeneralSettingRealmProxy.U);
        return infoMap;
    }

    @Override
    public final ColumnInfo d(Class<? extends RealmModel> clazz, OsSchemaInfo mutableRealmSchema) {
        RealmProxyMediator.a(clazz);

        if (clazz.equals(AccessReading.class)) {
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_AccessReadingRealmProxy.S;
            // The count 3 equals the number of columns registered below into e, f and g, and the
            // name passed to mutableRealmSchema.a must match the table name m() returns for this
            // class.
            jp_quatenex_linemanga_android_database_realmobject_AccessReadingRealmProxy.AccessReadingColumnInfo columnInfo = new jp_quatenex_linemanga_android_database_realmobject_AccessReadingRealmProxy.AccessReadingColumnInfo(3, true);
            OsObjectSchemaInfo objectSchemaInfo = mutableRealmSchema.a("AccessReading");
            // The field each column key lands in is what c, o and e read later: here e is bookId,
            // the primary key looked up in c and o, f is bookmarkIndexes and g is lastReadingUrl.
            columnInfo.e = columnInfo.a("bookId", "bookId", objectSchemaInfo);
            columnInfo.f = columnInfo.a("bookmarkIndexes", "bookmarkIndexes", objectSchemaInfo);
            columnInfo.g = columnInfo.a("lastReadingUrl", "lastReadingUrl", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(AccessGeneralSetting.class)) {
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_AccessGeneralSettingRealmProxy.U;
            // The count 5 matches the five columns below; e is the integer id used as primary key,
            // and h is fontSize, the column that o writes with nativeSetFloat.
            jp_quatenex_linemanga_android_database_realmobject_AccessGeneralSettingRealmProxy.AccessGeneralSettingColumnInfo columnInfo = new jp_quatenex_linemanga_android_database_realmobject_AccessGeneralSettingRealmProxy.AccessGeneralSettingColumnInfo(5, true);
            OsObjectSchemaInfo objectSchemaInfo = mutableRealmSchema.a("AccessGeneralSetting");
            columnInfo.e = columnInfo.a("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.a("bookId", "bookId", objectSchemaInfo);
            columnInfo.g = columnInfo.a("bookCache", "bookCache", objectSchemaInfo);
            columnInfo.h = columnInfo.a("fontSize", "fontSize", objectSchemaInfo);
            columnInfo.i = columnInfo.a("fontType", "fontType", objectSchemaInfo);
            return columnInfo;
        } else {
            // Any class outside MODEL_CLASSES fails both equals checks and ends here, including a
            // proxy subclass of a model, since its class object differs.
            throw RealmProxyMediator.h(clazz);
        }
    }

    @Override
    public final String m(Class<? extends RealmModel> clazz) {
        // m and f are inverses, and d passes the same strings to the schema, so renaming a table
        // means changing all three methods together.
        if (clazz.equals(AccessReading.class)) {
            return "AccessReading";
        } else if (clazz.equals(AccessGeneralSetting.class)) {
            return "AccessGeneralSetting";
        } else {
            throw RealmProxyMediator.h(clazz);
        }
    }

    @Override
    public final Class<? extends RealmModel> f(String className) {
        RealmProxyMediator.b(className);

        if (className.equals("AccessReading")) {
            return AccessReading.class;
        } else if (className.equals("AccessGeneralSetting")) {
            return AccessGeneralSetting.class;
        } else {
            // Matching uses String.equals, so it is exact and case-sensitive: "accessReading" ends
            // here.
            throw RealmProxyMediator.i(className);
        }
    }

    @Override
    public final boolean n(Class<? extends RealmModel> clazz) {
        // Uses isAssignableFrom rather than equals, so a proxy subclass of either model also
        // returns true here, whereas d, m, p and q would reject that same subclass.
        return AccessReading.class.isAssignableFrom(clazz) || AccessGeneralSetting.class.isAssignableFrom(clazz);
    }

    @Override
    public final <E extends RealmModel> boolean p(Class<E> clazz) {
        // Both known models give false; the class check still runs, so an unknown class throws
        // instead of quietly returning false.
        if (clazz.equals(AccessReading.class)) {
            return false;
        } else if (clazz.equals(AccessGeneralSetting.class)) {
            return false;
        } else {
            throw RealmProxyMediator.h(clazz);
        }
    }

    @Override
    public final <E extends RealmModel> E q(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context comes from the thread-local BaseRealm.X and gets the realm, row, column info
        // and flags through b(...) before the proxy is built; baseRealm is cast inside the try, so
        // a wrong type or an unknown class still reaches the finally and a().
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.X.get();
        try {
            objectContext.b((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            RealmProxyMediator.a(clazz);

            if (clazz.equals(AccessReading.class)) {
                return clazz.cast(new jp_quatenex_linemanga_android_database_realmobject_AccessReadingRealmProxy());
            } else if (clazz.equals(AccessGeneralSetting.class)) {
                return clazz.cast(new jp_quatenex_linemanga_android_database_realmobject_AccessGeneralSettingRealmProxy());
            } else {
                throw RealmProxyMediator.h(clazz);
            }
        } finally {
            objectContext.a();
        }
    }

    @Override
    public final Set<Class<? extends RealmModel>> j() {
        // Returns the same shared unmodifiable set on every call.
        return MODEL_CLASSES;
    }

    @Override
    public final boolean r() {
        return true;
    }

    @Override
    public final RealmModel c(Realm realm, RealmModel obj, boolean update, HashMap cache, Set flags) {
        // obj is either generated by RealmProxy or the original type extending directly from RealmObject
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        // AccessReading branch; the AccessGeneralSetting branch below follows the same steps but
        // keys on the long from c() instead of the string from a().
        if (clazz.equals(AccessReading.class)) {
            jp_quatenex_linemanga_android_database_realmobject_AccessReadingRealmProxy.AccessReadingColumnInfo columnInfo = (jp_quatenex_linemanga_android_database_realmobject_AccessReadingRealmProxy.AccessReadingColumnInfo) realm.Y.b(AccessReading.class);
            AccessReading object = (AccessReading) obj;
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_AccessReadingRealmProxy.S;
            // Early exits apply only to a proxy for which RealmObject.G1 returns false and whose
            // T0().d is non-null: a differing O throws, and an equal path returns the object
            // itself without copying.
            if (object instanceof RealmObjectProxy && !RealmObject.G1(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.T0().d != null) {
                    BaseRealm otherRealm = objectProxy.T0().d;
                    // A mismatch here throws before any cache lookup or write, so nothing is
                    // inserted for such an object.
                    if (otherRealm.O != realm.O) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // Already managed by this Realm
                    if (otherRealm.getPath().equals(realm.P.c_3)) {
                        return (RealmModel) clazz.cast(object);
                    }
                }
            }
            ThreadLocal objectContextHolder = BaseRealm.X;
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
            // The cache maps each source object to the proxy made for it during this copy, so a
            // source seen twice yields the same proxy and no second row.
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
            if (cachedRealmObject != null) {
                object = (AccessReading) cachedRealmObject;
            } else {
                RealmSchema schema = realm.Y;
                jp_quatenex_linemanga_android_database_realmobject_AccessReadingRealmProxy realmObjectCopy;
                // With update set, the value of a() is looked up in the bookId column; a hit binds
                // a new proxy to the existing row and caches it before any field is written.
                if (update) {
                    Table table = schema.f(AccessReading.class);
                    // -1 means no row holds this key; for example, a bookId "b7" not yet stored
                    // sends the copy down the insert path below.
                    long objKey = table.e(columnInfo.e, object.a());
                    if (objKey != -1L) {
                        try {
                            // The finally makes a() follow b(...) even when building the proxy
                            // throws.
                            objectContext.b(realm, table.p(objKey), columnInfo, false, Collections.emptyList());
                            realmObjectCopy = new jp_quatenex_linemanga_android_database_realmobject_AccessReadingRealmProxy();
                            cache.put(object, realmObjectCopy);
                        } finally {
                            objectContext.a();
                        }
                    } else {
                        // No existing row to update, so insert a new one
                        update = false;
                        realmObjectCopy = null;
                    }
                } else {
                    realmObjectCopy = null;
                }
                // Reached with update still true only when a row was found above, so
                // realmObjectCopy is non-null here; all three columns are rewritten from the
                // source, builder.n() closes the write, and the caller gets that proxy rather than
                // the source.
                if (update) {
                    Table table = schema.f(AccessReading.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.g(columnInfo.e, object.a());
                    builder.b(columnInfo.f, object.f());
                    builder.g(columnInfo.g, object.W());
                    builder.n();
                    object = realmObjectCopy;
                } else {
                    RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(object);
                    AccessReading newObject;
                    if (cachedCopy != null) {
                        newObject = (AccessReading) cachedCopy;
                    } else {
                        // Insert path: the builder writes the three columns, m() yields the new
                        // row, and the proxy is constructed between b(...) and a() as in q, then
                        // cached against the source.
                        Table table = schema.f(AccessReading.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.g(columnInfo.e, object.a());
                        builder.b(columnInfo.f, object.f());
                        builder.g(columnInfo.g, object.W());
                        UncheckedRow row = builder.m();
                        BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
                        newObjectContext.b(realm, row, schema.b(AccessReading.class), false, Collections.emptyList());
                        newObject = new jp_quatenex_linemanga_android_database_realmobject_AccessReadingRealmProxy();
                        newObjectContext.a();
                        cache.put(object, newObject);
                    }
                    object = newObject;
                }
            }
            // Returns the cached proxy, the proxy bound to the updated row, or the newly inserted
            // one, cast back to the model class.
            return (RealmModel) clazz.cast(object);
        } else if (clazz.equals(AccessGeneralSetting.class)) {
            jp_quatenex_linemanga_android_database_realmobject_AccessGeneralSettingRealmProxy.AccessGeneralSettingColumnInfo columnInfo = (jp_quatenex_linemanga_android_database_realmobject_AccessGeneralSettingRealmProxy.AccessGeneralSettingColumnInfo) realm.Y.b(AccessGeneralSetting.class);
            AccessGeneralSetting object = (AccessGeneralSetting) obj;
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_AccessGeneralSettingRealmProxy.U;
            if (object instanceof RealmObjectProxy && !RealmObject.G1(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.T0().d != null) {
                    BaseRealm otherRealm = objectProxy.T0().d;
                    if (otherRealm.O != realm.O) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // Already managed by this Realm
                    if (otherRealm.getPath().equals(realm.P.c_3)) {
                        return (RealmModel) clazz.cast(object);
                    }
                }
            }
            ThreadLocal objectContextHolder = BaseRealm.X;
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
            if (cachedRealmObject != null) {
                object = (AccessGeneralSetting) cachedRealmObject;
            } else {
                RealmSchema schema = realm.Y;
                jp_quatenex_linemanga_android_database_realmobject_AccessGeneralSettingRealmProxy realmObjectCopy;
                if (update) {
                    Table table = schema.f(AccessGeneralSetting.class);
                    // The primary key here is the long from c(), searched with nativeFindFirstInt
                    // on the table pointer N, so there is no null-key case as there is for the
                    // string key of AccessReading.
                    long pkColumnKey = columnInfo.e;
                    long primaryKeyValue = object.c();
                    long objKey = Table.nativeFindFirstInt(table.N, pkColumnKey, primaryKeyValue);
                    if (objKey != -1L) {
                        try {
                            objectContext.b(realm, table.p(objKey), columnInfo, false, Collections.emptyList());
                            realmObjectCopy = new jp_quatenex_linemanga_android_database_realmobject_AccessGeneralSettingRealmProxy();
                            cache.put(object, realmObjectCopy);
                        } finally {
                            objectContext.a();
                        }
                    } else {
                        // No existing row to update, so insert a new one
                        update = false;
                        realmObjectCopy = null;
                    }
                } else {
                    realmObjectCopy = null;
                }
                if (update) {
                    Table table = schema.f(AccessGeneralSetting.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    long pkColumnKey = columnInfo.e;
                    // builder.d takes the value first and the column key second, the reverse order
                    // of g and c, so keep that order when editing; the value of n0() goes to
                    // column h through c.
                    builder.d(object.c(), pkColumnKey);
                    builder.g(columnInfo.f, object.a());
                    builder.g(columnInfo.g, object.a1());
                    builder.c(columnInfo.h, object.n0());
                    builder.g(columnInfo.i, object.I());
                    builder.n();
                    object = realmObjectCopy;
                } else {
                    RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(object);
                    AccessGeneralSetting newObject;
                    if (cachedCopy != null) {
                        newObject = (AccessGeneralSetting) cachedCopy;
                    } else {
                        Table table = schema.f(AccessGeneralSetting.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        long pkColumnKey = columnInfo.e;
                        // Same five writes as the update path, but m() returns the new row, which
                        // the fresh proxy is then bound to.
                        builder.d(object.c(), pkColumnKey);
                        builder.g(columnInfo.f, object.a());
                        builder.g(columnInfo.g, object.a1());
                        builder.c(columnInfo.h, object.n0());
                        builder.g(columnInfo.i, object.I());
                        UncheckedRow row = builder.m();
                        BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
                        newObjectContext.b(realm, row, schema.b(AccessGeneralSetting.class), false, Collections.emptyList());
                        newObject = new jp_quatenex_linemanga_android_database_realmobject_AccessGeneralSettingRealmProxy();
                        newObjectContext.a();
                        cache.put(object, newObject);
                    }
                    object = newObject;
                }
            }
            return (RealmModel) clazz.cast(object);
        } else {
            throw RealmProxyMediator.h(clazz);
        }
    }

    @Override
    public final void s(Realm realm, RealmModel newObject, RealmModel realmObject, HashMap cache, Set flags) {
        // Takes the superclass unconditionally, so only a proxy instance can match a model here; a
        // plain AccessReading has a different superclass and falls to h. Every branch throws, so
        // this method never returns normally.
        Class clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(AccessReading.class)) {
            throw RealmProxyMediator.k("jp.quatenex.linemanga.android.database.realmobject.AccessReading");
        } else if (clazz.equals(AccessGeneralSetting.class)) {
            throw RealmProxyMediator.k("jp.quatenex.linemanga.android.database.realmobject.AccessGeneralSetting");
        } else {
            throw RealmProxyMediator.h(clazz);
        }
    }

    @Override
    public final long o(Realm realm, NotificationPopupData object, HashMap cache) {
        // object is either generated by RealmProxy or the original type extending directly from RealmObject
        Class clazz;
        if (object instanceof RealmObjectProxy) {
            clazz = object.getClass().getSuperclass();
        } else {
            clazz = object.getClass();
        }

        if (clazz.equals(AccessReading.class)) {
            AccessReading reading = (AccessReading) (Object) object;
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_AccessReadingRealmProxy.S;
            // A proxy whose T0().d has the same path as this realm returns its existing object key
            // with no write; otherwise the row is found or created by primary key and then filled.
            if (reading instanceof RealmObjectProxy && !RealmObject.G1(reading)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) reading;
                if (objectProxy.T0().d != null && objectProxy.T0().d.getPath().equals(realm.P.c_3)) {
                    return objectProxy.T0().c.getObjectKey();
                }
            }
            Table table = realm.Y.f(AccessReading.class);
            long tableNativePtr = table.N;
            jp_quatenex_linemanga_android_database_realmobject_AccessReadingRealmProxy.AccessReadingColumnInfo columnInfo = (jp_quatenex_linemanga_android_database_realmobject_AccessReadingRealmProxy.AccessReadingColumnInfo) realm.Y.b(AccessReading.class);
            long pkColumnKey = columnInfo.e;
            String primaryKeyValue = reading.a();
            long objKey;
            // A null bookId skips the search and forces -1, so a row is created with a null
            // primary key.
            if (primaryKeyValue != null) {
                objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            } else {
                objKey = -1L;
            }
            if (objKey == -1L) {
                // Creation happens only on a miss; for example, a first insert of bookId "b7"
                // creates its row here, and a second insert of "b7" finds that row and overwrites
                // it.
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            // The cache records the source against its row key before fields are written; the
            // stored value is the autoboxed long, not a proxy as in c.
            cache.put(reading, objKey);
            byte[] bookmarkIndexes = reading.f();
            // Nullable columns get nativeSetNull when the getter returns null, so writing onto an
            // existing row replaces an old value with null rather than keeping it.
            if (bookmarkIndexes != null) {
                Table.nativeSetByteArray(tableNativePtr, columnInfo.f, objKey, bookmarkIndexes, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.f, objKey, false);
            }
            String lastReadingUrl = reading.W();
            if (lastReadingUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, lastReadingUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.g, objKey, false);
            }
            return objKey;
        } else if (clazz.equals(AccessGeneralSetting.class)) {
            AccessGeneralSetting setting = (AccessGeneralSetting) (Object) object;
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_AccessGeneralSettingRealmProxy.U;
            if (setting instanceof RealmObjectProxy && !RealmObject.G1(setting)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) setting;
                if (objectProxy.T0().d != null && objectProxy.T0().d.getPath().equals(realm.P.c_3)) {
                    return objectProxy.T0().c.getObjectKey();
                }
            }
            Table table = realm.Y.f(AccessGeneralSetting.class);
            long tableNativePtr = table.N;
            jp_quatenex_linemanga_android_database_realmobject_AccessGeneralSettingRealmProxy.AccessGeneralSettingColumnInfo columnInfo = (jp_quatenex_linemanga_android_database_realmobject_AccessGeneralSettingRealmProxy.AccessGeneralSettingColumnInfo) realm.Y.b(AccessGeneralSetting.class);
            long pkColumnKey = columnInfo.e;
            setting.c();
            // The long key has no null case, so the search always runs, and -1 leads to creating
            // the row with that key.
            long objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, setting.c());
            if (objKey == -1L) {
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, setting.c());
            }
            // Same caching as above, recording the row key for this setting before its columns are
            // set.
            cache.put(setting, objKey);
            String bookId = setting.a();
            if (bookId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.f, objKey, bookId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.f, objKey, false);
            }
            String bookCache = setting.a1();
            if (bookCache != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, bookCache, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.g, objKey, false);
            }
            // fontSize has no null branch; the value of n0() is written directly every time.
            Table.nativeSetFloat(tableNativePtr, columnInfo.h, objKey, setting.n0(), false);
            String fontType = setting.I();
            if (fontType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i, objKey, fontType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.i, objKey, false);
            }
            // Returns the key of the found or created row, the same value just stored in the
            // cache.
            return objKey;
        } else {
            throw RealmProxyMediator.h(clazz);
        }
    }

    @Override
    public final RealmModel e(RealmModel realmObject, HashMap cache) {
        // realmObject is generated by RealmProxy, so its superclass is the model class
        Class superClass = realmObject.getClass().getSuperclass();

        if (superClass.equals(AccessReading.class)) {
            jp_quatenex_linemanga_android_database_realmobject_AccessReadingRealmProxyInterface realmSource = (AccessReading) realmObject;
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_AccessReadingRealmProxy.S;
            // Cache entries are CacheData objects pairing a depth with the unmanaged copy, and a
            // copy made by this method is stored with depth 0.
            RealmObjectProxy.CacheData cachedObject = (RealmObjectProxy.CacheData) cache.get(realmSource);
            AccessReading unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new AccessReading();
                // The entry is registered before the fields are copied, so a later lookup of the
                // same source during this operation reuses this instance.
                cache.put(realmSource, new RealmObjectProxy.CacheData<>(0, unmanagedObject));
            } else {
                int minDepth = cachedObject.a;
                RealmObject cachedValue = cachedObject.b;
                // A cached depth of 0 or less returns the existing copy untouched, while a
                // positive depth reuses the instance, lowers the depth to 0 and copies the fields
                // again; for example, depth 2 is refilled and stored as 0, and depth 0 is returned
                // as is.
                if (minDepth <= 0) {
                    unmanagedObject = (AccessReading) cachedValue;
                    return (RealmModel) superClass.cast(unmanagedObject);
                }
                unmanagedObject = (AccessReading) cachedValue;
                cachedObject.a = 0;
            }
            Realm objectRealm = (Realm) ((RealmObjectProxy) realmSource).T0().d;
            // Copies the values of a(), f() and W() from the proxy into the new object, in the
            // order the columns were registered in d.
            unmanagedObject.b(realmSource.a());
            unmanagedObject.g(realmSource.f());
            unmanagedObject.u0(realmSource.W());
            return (RealmModel) superClass.cast(unmanagedObject);
        } else if (superClass.equals(AccessGeneralSetting.class)) {
            jp_quatenex_linemanga_android_database_realmobject_AccessGeneralSettingRealmProxyInterface realmSource = (AccessGeneralSetting) realmObject;
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_AccessGeneralSettingRealmProxy.U;
            RealmObjectProxy.CacheData cachedObject = (RealmObjectProxy.CacheData) cache.get(realmSource);
            AccessGeneralSetting unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new AccessGeneralSetting();
                // Same depth-0 caching as the AccessReading branch, so a repeated source returns
                // this instance.
                cache.put(realmSource, new RealmObjectProxy.CacheData<>(0, unmanagedObject));
            } else {
                int minDepth = cachedObject.a;
                RealmObject cachedValue = cachedObject.b;
                if (minDepth <= 0) {
                    unmanagedObject = (AccessGeneralSetting) cachedValue;
                    return (RealmModel) superClass.cast(unmanagedObject);
                }
                unmanagedObject = (AccessGeneralSetting) cachedValue;
                cachedObject.a = 0;
            }
            Realm objectRealm = (Realm) ((RealmObjectProxy) realmSource).T0().d;
            // Five values are copied, from c() through I(), matching columns e to i as registered
            // in d.
            unmanagedObject.j(realmSource.c());
            unmanagedObject.b(realmSource.a());
            unmanagedObject.h1(realmSource.a1());
            unmanagedObject.U0(realmSource.n0());
            unmanagedObject.T(realmSource.I());
            return (RealmModel) superClass.cast(unmanagedObject);
        } else {
            // Reached for any superclass other than the two models, including a non-proxy object,
            // whose superclass is its parent class rather than the model itself.
            throw RealmProxyMediator.h(superClass);
        }
    }
}

/*
 * Connects the single EpubReading model class to Realm storage. Its rows have three columns:
 * "bookId" is searched as the primary key, "bookmarkIndexes" holds a byte array and
 * "lastReadingIndex" holds a long. Most methods dispatch on the class and throw from h or i for
 * anything but EpubReading. c copies an unmanaged object into a Realm, either by inserting a row
 * or by rewriting the row whose bookId matches. e builds or refreshes an unmanaged copy through a
 * depth-tagged cache. o writes the three columns with native Table calls and returns the row key.
 * d binds the columns that c and o read as columnInfo.e, f and g.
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

import jp.quatenex.linemanga.android.database.realmobject.EpubReading;
import jp.quatenex.linemanga.android.database.realmobject.NotificationPopupData;

@RealmModule
class EpubReadingModuleMediator extends RealmProxyMediator {

    /**
     * Model classes of this module: EpubReading alone, wrapped unmodifiable, and j returns this
     * exact set.
     */
    public static final Set<Class<? extends RealmModel>> a;
    static {
        HashSet modelClasses = new HashSet<>(1);
        modelClasses.add(EpubReading.class);
        a = Collections.unmodifiableSet(modelClasses);
    }

    public EpubReadingModuleMediator() {}

    @Override
    public final RealmModel c(Realm realm, RealmModel object, boolean update, HashMap cache, Set flags) {
        // A proxy's superclass is EpubReading itself, while an unmanaged object's own class
        // already is, so either kind resolves to the same class.
        Class clazz = (object instanceof RealmObjectProxy)
                ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(EpubReading.class)) {
            // columnInfo.e, f and g are bound in d to "bookId", "bookmarkIndexes" and
            // "lastReadingIndex", in that order.
            jp_quatenex_linemanga_android_database_realmobject_EpubReadingRealmProxy.EpubReadingColumnInfo columnInfo = (jp_quatenex_linemanga_android_database_realmobject_EpubReadingRealmProxy.EpubReadingColumnInfo) realm.Y.b(EpubReading.class);
            EpubReading reading = (EpubReading) object;
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_EpubReadingRealmProxy.S;
            // An object already managed by this Realm is returned as is
            if (reading instanceof RealmObjectProxy && !RealmObject.G1(reading)) {
                RealmObjectProxy managedProxy = (RealmObjectProxy) reading;
                // A proxy without T0().d skips these checks and is copied as if it were unmanaged.
                if (managedProxy.T0().d != null) {
                    BaseRealm otherRealm = managedProxy.T0().d;
                    // Proxies whose realm has an O value different from this Realm's fail with the
                    // thread error, even when the paths would match.
                    if (otherRealm.O != realm.O) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // Matching path: the object is already stored in this Realm and is handed back
                    // without any write.
                    if (otherRealm.getPath().equals(realm.P.c_3)) {
                        return (RealmModel) clazz.cast(reading);
                    }
                }
            }
            ThreadLocal objectContextLocal = BaseRealm.X;
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) objectContextLocal.get();
            // cache holds the proxies made so far in this copy, keyed by source object, so a
            // repeated source returns the same proxy.
            RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(reading);
            if (cachedProxy != null) {
                reading = (EpubReading) cachedProxy;
            } else {
                RealmSchema schema = realm.Y;
                EpubReading realmObject = null;
                if (update) {
                    Table table = schema.f(EpubReading.class);
                    // The bookId from a() is searched in column e; -1 clears update so the
                    // insertion branch runs instead.
                    long rowKey = table.e(columnInfo.e, reading.a());
                    if (rowKey == -1L) {
                        // No row with this primary key yet, so a new one is created below
                        update = false;
                    } else {
                        try {
                            // The proxy is constructed between this b call on the thread's context
                            // and the a call in finally, which runs even if the constructor
                            // throws.
                            objectContext.b(realm, table.p(rowKey), columnInfo, false, Collections.emptyList());
                            realmObject = new jp_quatenex_linemanga_android_database_realmobject_EpubReadingRealmProxy();
                            cache.put(reading, realmObject);
                        } finally {
                            objectContext.a();
                        }
                    }
                }
                // Matching row: all three values go into a builder finished with n(), and the
                // proxy created for the found row is returned.
                if (update) {
                    Table table = schema.f(EpubReading.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.g(columnInfo.e, reading.a());
                    builder.b(columnInfo.f, reading.f());
                    long lastReadingIndexColumn = columnInfo.g;
                    // builder.d takes the lastReadingIndex value first and its column second, the
                    // reverse of the g and b calls above.
                    builder.d(reading.o1(), lastReadingIndexColumn);
                    builder.n();
                } else {
                    // Insertion path, taken when update was false or no row had this bookId; the
                    // cache is consulted once more first.
                    RealmObjectProxy copiedProxy = (RealmObjectProxy) cache.get(reading);
                    if (copiedProxy != null) {
                        realmObject = (EpubReading) copiedProxy;
                    } else {
                        Table table = schema.f(EpubReading.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.g(columnInfo.e, reading.a());
                        builder.b(columnInfo.f, reading.f());
                        long lastReadingIndexColumn = columnInfo.g;
                        builder.d(reading.o1(), lastReadingIndexColumn);
                        // m() produces the new row, which then gets a proxy under the thread's
                        // context, using column info fetched again via schema.b.
                        UncheckedRow row = builder.m();
                        BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) objectContextLocal.get();
                        newObjectContext.b(realm, row, schema.b(EpubReading.class), false, Collections.emptyList());
                        realmObject = new jp_quatenex_linemanga_android_database_realmobject_EpubReadingRealmProxy();
                        newObjectContext.a();
                        // Registering the new proxy lets later references to the same source
                        // within this call reuse it instead of inserting a second row.
                        cache.put(reading, realmObject);
                    }
                }
                reading = realmObject;
            }
            return (RealmModel) clazz.cast(reading);
        } else {
            // Classes other than EpubReading end here with the exception from h.
            throw h(clazz);
        }
    }

    @Override
    public final RealmModel e(RealmModel realmObject, HashMap cache) {
        // The superclass is used unconditionally and source is later cast to RealmObjectProxy, so
        // only managed proxies fit here.
        Class clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(EpubReading.class)) {
            jp_quatenex_linemanga_android_database_realmobject_EpubReadingRealmProxyInterface source = (EpubReading) realmObject;
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_EpubReadingRealmProxy.S;
            // A cache entry pairs a depth (field a) with the unmanaged copy made earlier (field
            // b).
            RealmObjectProxy.CacheData cachedObject = (RealmObjectProxy.CacheData) cache.get(source);
            EpubReading unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new EpubReading();
                // A fresh copy is cached at depth 0 before its fields are filled, then falls
                // through to the shared field copy below.
                cache.put(source, new RealmObjectProxy.CacheData<>(0, unmanagedObject));
            } else {
                int cachedDepth = cachedObject.a;
                RealmObject cachedCopy = cachedObject.b;
                // At depth 0 or below, the cached copy is returned at once and its fields are left
                // untouched.
                if (cachedDepth <= 0) {
                    unmanagedObject = (EpubReading) cachedCopy;
                    return (RealmModel) clazz.cast(unmanagedObject);
                }
                // At a positive depth the cached object is reused, but its depth is reset to 0 and
                // its fields are refreshed. For example, depth 1 becomes 0 and all three values
                // are copied again.
                unmanagedObject = (EpubReading) cachedCopy;
                cachedObject.a = 0;
            }
            Realm sourceRealm = (Realm) ((RealmObjectProxy) source).T0().d;
            // New and refreshed copies both reach here: a() goes into b, f() into g and o1() into
            // D.
            unmanagedObject.b(source.a());
            unmanagedObject.g(source.f());
            unmanagedObject.D(source.o1());
            return (RealmModel) clazz.cast(unmanagedObject);
        } else {
            throw h(clazz);
        }
    }

    @Override
    public final HashMap g() {
        // Each call builds a new map linking EpubReading to its proxy's static schema info S.
        HashMap infoMap = new HashMap<>(1);
        infoMap.put(EpubReading.class, jp_quatenex_linemanga_android_database_realmobject_EpubReadingRealmProxy.S);
        return infoMap;
    }

    @Override
    public final ColumnInfo d(Class<? extends RealmModel> clazz,
                                                          OsSchemaInfo schemaInfo) {
        // a(clazz) runs first; the three columns are then looked up by name in the "EpubReading"
        // object schema.
        a(clazz);

        if (clazz.equals(EpubReading.class)) {
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_EpubReadingRealmProxy.S;
            jp_quatenex_linemanga_android_database_realmobject_EpubReadingRealmProxy.EpubReadingColumnInfo columnInfo = new jp_quatenex_linemanga_android_database_realmobject_EpubReadingRealmProxy.EpubReadingColumnInfo(3,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("EpubReading");
            // These three field assignments are the ones that c, and o through columnInfo, rely
            // on; renaming a column here changes which values they write.
            columnInfo.e = columnInfo.a("bookId", "bookId", objectSchemaInfo);
            columnInfo.f = columnInfo.a("bookmarkIndexes", "bookmarkIndexes", objectSchemaInfo);
            columnInfo.g = columnInfo.a("lastReadingIndex", "lastReadingIndex", objectSchemaInfo);
            return columnInfo;
        } else {
            throw h(clazz);
        }
    }

    @Override
    public final String m(Class<? extends RealmModel> clazz) {
        if (clazz.equals(EpubReading.class)) {
            // The string d uses for the schema lookup, and the one that f turns back into the
            // class.
            return "EpubReading";
        } else {
            throw h(clazz);
        }
    }

    @Override
    public final Class<? extends RealmModel> f(String className) {
        // b(className) is called before matching; any other name throws the exception built by i.
        b(className);
        if (className.equals("EpubReading")) {
            return EpubReading.class;
        } else {
            throw i(className);
        }
    }

    @Override
    public final Set<Class<? extends RealmModel>> j() {
        // Returns the static set a directly, not a copy.
        return a;
    }

    @Override
    public final boolean r() {
        return true;
    }

    @Override
    public final <E extends RealmModel> E q(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The thread-local context gets its b call before a(clazz) and the class check, and its a
        // call in finally runs whether a proxy is returned or h throws.
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.X.get();
        try {
            objectContext.b((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            a(clazz);

            if (clazz.equals(EpubReading.class)) {
                return clazz.cast(new jp_quatenex_linemanga_android_database_realmobject_EpubReadingRealmProxy());
            } else {
                throw h(clazz);
            }
        } finally {
            objectContext.a();
        }
    }

    @Override
    public final boolean n(Class<? extends RealmModel> clazz) {
        // Any subclass of EpubReading, generated proxies included, passes this check, unlike the
        // exact equals checks in the other methods.
        return EpubReading.class.isAssignableFrom(clazz);
    }

    @Override
    public final <E extends RealmModel> boolean p(Class<E> clazz) {
        // EpubReading yields false; every other class throws.
        if (clazz.equals(EpubReading.class)) {
            return false;
        } else {
            throw h(clazz);
        }
    }

    @Override
    public final void s(Realm realm, RealmModel object, RealmModel newObject, HashMap cache, Set flags) {
        // s always throws: k's exception built from the full class name for EpubReading, h's for
        // anything else.
        Class clazz = newObject.getClass().getSuperclass();
        if (clazz.equals(EpubReading.class)) {
            throw k("jp.quatenex.linemanga.android.database.realmobject.EpubReading");
        } else {
            throw h(clazz);
        }
    }

    @Override
    public final long o(Realm realm, NotificationPopupData object, HashMap cache) {

        // Proxies resolve to their superclass and plain objects to their own class.
        Class clazz = object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(EpubReading.class)) {
            EpubReading reading = (EpubReading) (Object) object;
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_EpubReadingRealmProxy.S;
            if (reading instanceof RealmObjectProxy && !RealmObject.G1(reading)) {
                RealmObjectProxy managedProxy = (RealmObjectProxy) reading;
                // A proxy already stored at the target path returns its current object key, and no
                // column is touched.
                if (managedProxy.T0().d != null && managedProxy.T0().d.getPath().equals(realm.P.c_3)) {
                    return managedProxy.T0().c.getObjectKey();
                }
            }
            Table table = realm.Y.f(EpubReading.class);
            long tableNativePtr = table.N;
            jp_quatenex_linemanga_android_database_realmobject_EpubReadingRealmProxy.EpubReadingColumnInfo columnInfo = (jp_quatenex_linemanga_android_database_realmobject_EpubReadingRealmProxy.EpubReadingColumnInfo) realm.Y.b(EpubReading.class);
            long primaryKeyColumn = columnInfo.e;
            String primaryKeyValue = reading.a();
            long rowKey;
            // With a null bookId no search runs and -1 is assumed, so the row is created with a
            // null primary key.
            if (primaryKeyValue != null) {
                rowKey = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumn, primaryKeyValue);
            } else {
                rowKey = -1L;
            }
            // -1 means no row holds this bookId, so one is created. For example, a bookId already
            // at row key 4 reuses key 4 and all other columns are overwritten.
            if (rowKey == -1L) {
                rowKey = OsObject.createRowWithPrimaryKey(table, primaryKeyColumn, primaryKeyValue);
            }
            // Here the cache stores the row key under the source object, not a proxy.
            cache.put(reading, rowKey);
            byte[] bookmarkBytes = reading.f();
            // A null bookmarkIndexes array is written as null, clearing whatever an existing row
            // held.
            if (bookmarkBytes != null) {
                Table.nativeSetByteArray(tableNativePtr, columnInfo.f, rowKey, bookmarkBytes, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.f, rowKey, false);
            }
            // lastReadingIndex is written as a long on every path through here, with no null
            // branch, unlike bookmarkIndexes.
            Table.nativeSetLong(tableNativePtr, columnInfo.g, rowKey, reading.o1(), false);
            // Key of the row that was found or created and then filled.
            return rowKey;
        } else {
            throw h(clazz);
        }
    }
}

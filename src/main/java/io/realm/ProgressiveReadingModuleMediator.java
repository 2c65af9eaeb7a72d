/*
 * Routes Realm's generic model operations to the two model classes of this module,
 * PeriodicReadingData and IndiesReadingData, by finding the runtime model class (a generated proxy
 * is unwrapped to its superclass) and running class-specific code. createColumnInfo and
 * getExpectedObjectSchemaInfoMap bind field names to column keys while the schema is set up. The
 * copy and insert paths later read those keys back through realm.schema.getColumnInfo. Managed
 * proxies are built by filling the thread-local BaseRealm.objectContext, calling a proxy
 * constructor, then clearing the context. The copy methods share a caller-supplied cache keyed by
 * the source object, so one source yields one result.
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

import jp.quatenex.linemanga.android.database.realmobject.IndiesReadingData;
import jp.quatenex.linemanga.android.database.realmobject.NotificationPopupData;
import jp.quatenex.linemanga.android.database.realmobject.PeriodicReadingData;

@RealmModule
class ProgressiveReadingModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the two model classes this module serves. It is wrapped as unmodifiable, so the
     * instance handed out by getModelClasses cannot be changed by callers.
     */
    public static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Capacity 2 matches the two classes added below.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(2);
        modelClasses.add(PeriodicReadingData.class);
        modelClasses.add(IndiesReadingData.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    public ProgressiveReadingModuleMediator() {}

    @Override
    public final RealmModel c(Realm realm, RealmModel obj, boolean update, HashMap cache, Set flags) {
        // Generated proxies subclass the model class, so a PeriodicReadingDataRealmProxy instance
        // resolves to PeriodicReadingData here, the same class an unmanaged instance reports
        // directly.
        Class clazz = obj instanceof RealmObjectProxy ? obj.getClass().getSuperclass() : obj.getClass();
        boolean equals = clazz.equals(PeriodicReadingData.class);
        jp_quatenex_linemanga_android_database_realmobject_PeriodicReadingDataRealmProxy periodicProxy = null;
        jp_quatenex_linemanga_android_database_realmobject_IndiesReadingDataRealmProxy indiesProxy = null;
        if (equals) {
            jp_quatenex_linemanga_android_database_realmobject_PeriodicReadingDataRealmProxy.PeriodicReadingDataColumnInfo columnInfo = (jp_quatenex_linemanga_android_database_realmobject_PeriodicReadingDataRealmProxy.PeriodicReadingDataColumnInfo) realm.schema.getColumnInfo(PeriodicReadingData.class);
            PeriodicReadingData data = (PeriodicReadingData) obj;
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_PeriodicReadingDataRealmProxy.expectedObjectSchemaInfo;
            // Frozen objects skip the thread and same-Realm checks and are copied like unmanaged
            // ones.
            if (data instanceof RealmObjectProxy && !RealmObject.isFrozen(data)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) data;
                // A proxy whose state has no realm is treated like an unmanaged object and falls
                // through to the copy.
                if (objectProxy.realmGet$proxyState().realm != null) {
                    BaseRealm otherRealm = objectProxy.realmGet$proxyState().realm;
                    // A live proxy may only be read on the thread that owns its Realm, so a
                    // mismatch throws before any field is read.
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // Already managed by this Realm
                    if (otherRealm.getPath().equals(realm.configuration.canonicalPath)) {
                        // Returning the object itself avoids writing a second row for data already
                        // stored in this file; a proxy from a different file on the same thread
                        // goes on to be copied.
                        return (RealmModel) clazz.cast(data);
                    }
                }
            }
            ThreadLocal contextHolder = BaseRealm.objectContext;
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) contextHolder.get();
            // A hit means this source was already copied earlier under the same cache, and that
            // result is reused instead of writing again.
            RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(data);
            if (cachedProxy != null) {
                data = (PeriodicReadingData) cachedProxy;
            } else {
                RealmSchema schema = realm.schema;
                if (update) {
                    Table table = schema.getTable(PeriodicReadingData.class);
                    // Searches the productId primary-key column. It yields -1 when no row matches.
                    // For example, an absent productId gives -1, update becomes false, and the
                    // insert branch runs instead.
                    long objKey = table.findFirstString(columnInfo.productIdColKey, data.realmGet$productId());
                    if (objKey == -1L) {
                        // No object with this primary key yet, so a new one is created
                        update = false;
                    } else {
                        try {
                            // The proxy constructor takes its realm, row and column info from this
                            // thread-local context, so set must come before construction. The
                            // finally clear stops the context leaking into the next proxy built on
                            // this thread, even if construction throws.
                            objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.emptyList());
                            periodicProxy = new jp_quatenex_linemanga_android_database_realmobject_PeriodicReadingDataRealmProxy();
                            // The proxy is cached before its fields are written, so the source
                            // maps to the existing row's proxy.
                            cache.put(data, periodicProxy);
                        } finally {
                            objectContext.clear();
                        }
                    }
                }
                if (update) {
                    Table table = schema.getTable(PeriodicReadingData.class);
                    // Collects column values for the table and writes them in one call at the end,
                    // passing the caller's flags through.
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    // The primary key is included with the other values, so the write targets the
                    // existing row with this productId.
                    builder.addString(columnInfo.productIdColKey, data.realmGet$productId());
                    builder.addString(columnInfo.bookIdColKey, data.realmGet$bookId());
                    long lastReadingPageColKey = columnInfo.lastReadingPageColKey;
                    builder.d(data.realmGet$lastReadingPage(), lastReadingPageColKey);
                    long dateColKey = columnInfo.dateColKey;
                    builder.e(data.realmGet$date(), dateColKey);
                    builder.addString(columnInfo.labelColKey, data.realmGet$label());
                    long lastCharacterIndexColKey = columnInfo.lastCharacterIndexColKey;
                    builder.e(data.realmGet$lastCharacterIndex(), lastCharacterIndexColKey);
                    long lastReadingPagePositionColKey = columnInfo.lastReadingPagePositionColKey;
                    builder.d(data.realmGet$lastReadingPagePosition(), lastReadingPagePositionColKey);
                    // Applies every collected value to the row that matches the primary key.
                    builder.updateExistingTopLevelObject();
                    // The result is the proxy bound to that existing row rather than a new object.
                    data = periodicProxy;
                } else {
                    RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(data);
                    PeriodicReadingData copy;
                    if (cachedCopy != null) {
                        copy = (PeriodicReadingData) cachedCopy;
                    } else {
                        Table table = schema.getTable(PeriodicReadingData.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.addString(columnInfo.productIdColKey, data.realmGet$productId());
                        builder.addString(columnInfo.bookIdColKey, data.realmGet$bookId());
                        long lastReadingPageColKey = columnInfo.lastReadingPageColKey;
                        builder.d(data.realmGet$lastReadingPage(), lastReadingPageColKey);
                        long dateColKey = columnInfo.dateColKey;
                        builder.e(data.realmGet$date(), dateColKey);
                        builder.addString(columnInfo.labelColKey, data.realmGet$label());
                        long lastCharacterIndexColKey = columnInfo.lastCharacterIndexColKey;
                        builder.e(data.realmGet$lastCharacterIndex(), lastCharacterIndexColKey);
                        long lastReadingPagePositionColKey = columnInfo.lastReadingPagePositionColKey;
                        builder.d(data.realmGet$lastReadingPagePosition(), lastReadingPagePositionColKey);
                        // Inserts a new row built from the collected values and returns it, so the
                        // proxy below can be bound to it.
                        UncheckedRow row = builder.createNewObject();
                        BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) contextHolder.get();
                        // The column info is fetched again from the schema for the new row; the
                        // context must be set before the proxy is constructed for the same reason
                        // as in the update path.
                        newObjectContext.set(realm, row, schema.getColumnInfo(PeriodicReadingData.class), false, Collections.emptyList());
                        copy = new jp_quatenex_linemanga_android_database_realmobject_PeriodicReadingDataRealmProxy();
                        newObjectContext.clear();
                        // Cached under the source so a later copy of the same source in this call
                        // returns this proxy.
                        cache.put(data, copy);
                    }
                    data = copy;
                }
            }
            // Casts back to the model class so the caller receives its declared type, whichever
            // branch produced data.
            return (RealmModel) clazz.cast(data);
        }
        // Anything reaching here that is not IndiesReadingData is not part of this module.
        if (!clazz.equals(IndiesReadingData.class)) {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
        // This branch follows the PeriodicReadingData steps with five columns and indiesProductId
        // as the primary key.
        jp_quatenex_linemanga_android_database_realmobject_IndiesReadingDataRealmProxy.IndiesReadingDataColumnInfo columnInfo = (jp_quatenex_linemanga_android_database_realmobject_IndiesReadingDataRealmProxy.IndiesReadingDataColumnInfo) realm.schema.getColumnInfo(IndiesReadingData.class);
        IndiesReadingData data = (IndiesReadingData) obj;
        OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_IndiesReadingDataRealmProxy.expectedObjectSchemaInfo;
        if (data instanceof RealmObjectProxy && !RealmObject.isFrozen(data)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) data;
            if (objectProxy.realmGet$proxyState().realm != null) {
                BaseRealm otherRealm = objectProxy.realmGet$proxyState().realm;
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Already managed by this Realm
                if (otherRealm.getPath().equals(realm.configuration.canonicalPath)) {
                    return (RealmModel) clazz.cast(data);
                }
            }
        }
        ThreadLocal contextHolder = BaseRealm.objectContext;
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) contextHolder.get();
        RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(data);
        if (cachedProxy != null) {
            data = (IndiesReadingData) cachedProxy;
        } else {
            RealmSchema schema = realm.schema;
            if (update) {
                Table table = schema.getTable(IndiesReadingData.class);
                // A miss returns -1, which switches update off so a new row is created below.
                long objKey = table.findFirstString(columnInfo.indiesProductIdColKey, data.realmGet$indiesProductId());
                if (objKey == -1L) {
                    // No object with this primary key yet, so a new one is created
                    update = false;
                } else {
                    try {
                        // As above, the context must be set before the proxy constructor runs and
                        // is cleared in finally.
                        objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.emptyList());
                        indiesProxy = new jp_quatenex_linemanga_android_database_realmobject_IndiesReadingDataRealmProxy();
                        cache.put(data, indiesProxy);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // Reached only when a row with this indiesProductId exists; its values are overwritten
            // in place.
            if (update) {
                Table table = schema.getTable(IndiesReadingData.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                builder.addString(columnInfo.indiesProductIdColKey, data.realmGet$indiesProductId());
                builder.addString(columnInfo.indiesBookIdColKey, data.realmGet$indiesBookId());
                long lastReadingPageColKey = columnInfo.lastReadingPageColKey;
                builder.d(data.realmGet$lastReadingPage(), lastReadingPageColKey);
                long dateColKey = columnInfo.dateColKey;
                builder.e(data.realmGet$date(), dateColKey);
                builder.addString(columnInfo.labelColKey, data.realmGet$label());
                // Writes the five collected values into the matched row, then the bound proxy
                // becomes the result.
                builder.updateExistingTopLevelObject();
                data = indiesProxy;
            } else {
                RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(data);
                IndiesReadingData copy;
                if (cachedCopy != null) {
                    copy = (IndiesReadingData) cachedCopy;
                } else {
                    Table table = schema.getTable(IndiesReadingData.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.addString(columnInfo.indiesProductIdColKey, data.realmGet$indiesProductId());
                    builder.addString(columnInfo.indiesBookIdColKey, data.realmGet$indiesBookId());
                    long lastReadingPageColKey = columnInfo.lastReadingPageColKey;
                    builder.d(data.realmGet$lastReadingPage(), lastReadingPageColKey);
                    long dateColKey = columnInfo.dateColKey;
                    builder.e(data.realmGet$date(), dateColKey);
                    builder.addString(columnInfo.labelColKey, data.realmGet$label());
                    // Inserts the new row, which is then bound to a fresh proxy through the
                    // thread-local context.
                    UncheckedRow row = builder.createNewObject();
                    BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) contextHolder.get();
                    newObjectContext.set(realm, row, schema.getColumnInfo(IndiesReadingData.class), false, Collections.emptyList());
                    copy = new jp_quatenex_linemanga_android_database_realmobject_IndiesReadingDataRealmProxy();
                    newObjectContext.clear();
                    cache.put(data, copy);
                }
                data = copy;
            }
        }
        return (RealmModel) clazz.cast(data);
    }

    @Override
    public final ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schema) {
        checkClass(clazz);

        if (clazz.equals(PeriodicReadingData.class)) {
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_PeriodicReadingDataRealmProxy.expectedObjectSchemaInfo;
            jp_quatenex_linemanga_android_database_realmobject_PeriodicReadingDataRealmProxy.PeriodicReadingDataColumnInfo columnInfo = new jp_quatenex_linemanga_android_database_realmobject_PeriodicReadingDataRealmProxy.PeriodicReadingDataColumnInfo(7,
                    true);
            // The lookup name must equal the table name in the schema, which is the same string
            // getSimpleClassNameImpl returns for this class.
            OsObjectSchemaInfo objectSchemaInfo = schema.getObjectSchemaInfo("PeriodicReadingData");
            // Each call looks the column up in the object schema and stores its key in the
            // matching field. Here the Java field name and the stored column name are identical.
            columnInfo.productIdColKey = columnInfo.addColumnDetails("productId", "productId", objectSchemaInfo);
            columnInfo.bookIdColKey = columnInfo.addColumnDetails("bookId", "bookId", objectSchemaInfo);
            columnInfo.lastReadingPageColKey = columnInfo.addColumnDetails("lastReadingPage", "lastReadingPage", objectSchemaInfo);
            columnInfo.dateColKey = columnInfo.addColumnDetails("date", "date", objectSchemaInfo);
            columnInfo.labelColKey = columnInfo.addColumnDetails("label", "label", objectSchemaInfo);
            columnInfo.lastCharacterIndexColKey = columnInfo.addColumnDetails("lastCharacterIndex", "lastCharacterIndex", objectSchemaInfo);
            columnInfo.lastReadingPagePositionColKey = columnInfo.addColumnDetails("lastReadingPagePosition", "lastReadingPagePosition", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(IndiesReadingData.class)) {
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_IndiesReadingDataRealmProxy.expectedObjectSchemaInfo;
            jp_quatenex_linemanga_android_database_realmobject_IndiesReadingDataRealmProxy.IndiesReadingDataColumnInfo columnInfo = new jp_quatenex_linemanga_android_database_realmobject_IndiesReadingDataRealmProxy.IndiesReadingDataColumnInfo(5,
                    true);
            // Same table-name rule as above, for IndiesReadingData.
            OsObjectSchemaInfo objectSchemaInfo = schema.getObjectSchemaInfo("IndiesReadingData");
            columnInfo.indiesProductIdColKey = columnInfo.addColumnDetails("indiesProductId", "indiesProductId", objectSchemaInfo);
            columnInfo.indiesBookIdColKey = columnInfo.addColumnDetails("indiesBookId", "indiesBookId", objectSchemaInfo);
            columnInfo.lastReadingPageColKey = columnInfo.addColumnDetails("lastReadingPage", "lastReadingPage", objectSchemaInfo);
            columnInfo.dateColKey = columnInfo.addColumnDetails("date", "date", objectSchemaInfo);
            columnInfo.labelColKey = columnInfo.addColumnDetails("label", "label", objectSchemaInfo);
            return columnInfo;
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public final RealmModel e(RealmModel obj, HashMap cache) {
        // Only the superclass is checked, so obj is expected to be a generated proxy whose
        // superclass is one of the model classes.
        Class superclass = obj.getClass().getSuperclass();
        if (superclass.equals(PeriodicReadingData.class)) {
            jp_quatenex_linemanga_android_database_realmobject_PeriodicReadingDataRealmProxyInterface source = (PeriodicReadingData) obj;
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_PeriodicReadingDataRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            PeriodicReadingData copy;
            if (cachedData == null) {
                copy = new PeriodicReadingData();
                // The entry is registered before the fields are copied, so the same source met
                // again returns this object.
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                int minDepth = cachedData.minDepth;
                RealmModel cachedObject = cachedData.object;
                // A depth of 0 or less means this object was already filled at the shallowest
                // depth, so it needs no refill.
                if (minDepth <= 0) {
                    copy = (PeriodicReadingData) cachedObject;
                    return (RealmModel) superclass.cast(copy);
                }
                copy = (PeriodicReadingData) cachedObject;
                cachedData.minDepth = 0;
            }
            Realm sourceRealm = (Realm) ((RealmObjectProxy) source).realmGet$proxyState().realm;
            // Each field is a string or a number, so copying them one by one gives a complete copy
            // with no nested objects to follow.
            copy.realmSet$productId(source.realmGet$productId());
            copy.realmSet$bookId(source.realmGet$bookId());
            copy.realmSet$lastReadingPage(source.realmGet$lastReadingPage());
            copy.realmSet$date(source.realmGet$date());
            copy.realmSet$label(source.realmGet$label());
            copy.realmSet$lastCharacterIndex(source.realmGet$lastCharacterIndex());
            copy.realmSet$lastReadingPagePosition(source.realmGet$lastReadingPagePosition());
            return (RealmModel) superclass.cast(copy);
        }
        if (!superclass.equals(IndiesReadingData.class)) {
            throw RealmProxyMediator.getMissingProxyClassException(superclass);
        }
        jp_quatenex_linemanga_android_database_realmobject_IndiesReadingDataRealmProxyInterface source = (IndiesReadingData) obj;
        OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_IndiesReadingDataRealmProxy.expectedObjectSchemaInfo;
        // Same cache rules as the PeriodicReadingData branch, with five fields instead of seven.
        RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
        IndiesReadingData copy;
        if (cachedData == null) {
            copy = new IndiesReadingData();
            cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
        } else {
            int minDepth = cachedData.minDepth;
            RealmModel cachedObject = cachedData.object;
            if (minDepth <= 0) {
                copy = (IndiesReadingData) cachedObject;
                return (RealmModel) superclass.cast(copy);
            }
            copy = (IndiesReadingData) cachedObject;
            cachedData.minDepth = 0;
        }
        Realm sourceRealm = (Realm) ((RealmObjectProxy) source).realmGet$proxyState().realm;
        // All five IndiesReadingData fields are copied across; none of them refers to another
        // object.
        copy.realmSet$indiesProductId(source.realmGet$indiesProductId());
        copy.realmSet$indiesBookId(source.realmGet$indiesBookId());
        copy.realmSet$lastReadingPage(source.realmGet$lastReadingPage());
        copy.realmSet$date(source.realmGet$date());
        copy.realmSet$label(source.realmGet$label());
        return (RealmModel) superclass.cast(copy);
    }

    @Override
    public final Class<? extends RealmModel> getClazzImpl(String className) {
        checkClassName(className);

        if (className.equals("PeriodicReadingData")) {
            return PeriodicReadingData.class;
        } else if (className.equals("IndiesReadingData")) {
            return IndiesReadingData.class;
        } else {
            throw getMissingProxyClassException(className);
        }
    }

    @Override
    public final HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new map is built on each call, so a caller changing it does not affect later calls.
        // Each class maps to the expected schema held as a static field by its proxy.
        HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(2);
        infoMap.put(PeriodicReadingData.class, jp_quatenex_linemanga_android_database_realmobject_PeriodicReadingDataRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(IndiesReadingData.class, jp_quatenex_linemanga_android_database_realmobject_IndiesReadingDataRealmProxy.expectedObjectSchemaInfo);
        return infoMap;
    }

    @Override
    public final Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the shared unmodifiable set, not a copy.
        return MODEL_CLASSES;
    }

    @Override
    public final String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        if (clazz.equals(PeriodicReadingData.class)) {
            return "PeriodicReadingData";
        } else if (clazz.equals(IndiesReadingData.class)) {
            return "IndiesReadingData";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public final boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // isAssignableFrom also answers true for the generated proxy subclasses. Both classes have
        // string primary keys: productId and indiesProductId. Any other class gets false here
        // rather than an exception.
        return PeriodicReadingData.class.isAssignableFrom(clazz)
                || IndiesReadingData.class.isAssignableFrom(clazz);
    }

    @Override
    public final long o(Realm realm, NotificationPopupData object, HashMap cache) {
        Class clazz;
        // Dispatch uses the runtime class, with proxies unwrapped to their model class as in the
        // copy method.
        if (object instanceof RealmObjectProxy) {
            clazz = object.getClass().getSuperclass();
        } else {
            clazz = object.getClass();
        }
        if (clazz.equals(PeriodicReadingData.class)) {
            PeriodicReadingData data = (PeriodicReadingData) (Object) object;
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_PeriodicReadingDataRealmProxy.expectedObjectSchemaInfo;
            if (data instanceof RealmObjectProxy && !RealmObject.isFrozen(data)) {
                RealmObjectProxy proxy = (RealmObjectProxy) data;
                // Already managed by this Realm
                if (proxy.realmGet$proxyState().realm != null && proxy.realmGet$proxyState().realm.getPath().equals(realm.configuration.canonicalPath)) {
                    // The row already holds this object's data, so its key is returned and nothing
                    // is written.
                    return proxy.realmGet$proxyState().row.getObjectKey();
                }
            }
            Table table = realm.schema.getTable(PeriodicReadingData.class);
            long tableNativePtr = table.nativeTableRefPtr;
            jp_quatenex_linemanga_android_database_realmobject_PeriodicReadingDataRealmProxy.PeriodicReadingDataColumnInfo columnInfo = (jp_quatenex_linemanga_android_database_realmobject_PeriodicReadingDataRealmProxy.PeriodicReadingDataColumnInfo) realm.schema.getColumnInfo(PeriodicReadingData.class);
            long pkColumnKey = columnInfo.productIdColKey;
            String primaryKeyValue = data.realmGet$productId();
            long objKey;
            // A null primary key skips the search and sets objKey to -1, which leads to creating a
            // row whose primary key is null.
            if (primaryKeyValue != null) {
                objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            } else {
                objKey = -1L;
            }
            if (objKey == -1L) {
                // Creates the row with only its primary key set; the remaining columns are filled
                // below.
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            // Recorded as soon as the key is known, so the caller can map this source to its row.
            cache.put(data, objKey);
            // Nullable strings need an explicit nativeSetNull, because the string setter is called
            // only with a non-null value.
            String bookId = data.realmGet$bookId();
            if (bookId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bookIdColKey, objKey, bookId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.bookIdColKey, objKey, false);
            }
            // Numeric columns are always written; every setter here passes the same false final
            // argument.
            Table.nativeSetLong(tableNativePtr, columnInfo.lastReadingPageColKey, objKey, data.realmGet$lastReadingPage(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.dateColKey, objKey, data.realmGet$date(), false);
            String label = data.realmGet$label();
            if (label != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.labelColKey, objKey, label, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.labelColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.lastCharacterIndexColKey, objKey, data.realmGet$lastCharacterIndex(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastReadingPagePositionColKey, objKey, data.realmGet$lastReadingPagePosition(), false);
            return objKey;
        }
        if (!clazz.equals(IndiesReadingData.class)) {
            throw getMissingProxyClassException(clazz);
        }
        // Mirrors the PeriodicReadingData branch with indiesProductId as the primary key and two
        // fewer numeric columns.
        IndiesReadingData data = (IndiesReadingData) (Object) object;
        OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_IndiesReadingDataRealmProxy.expectedObjectSchemaInfo;
        if (data instanceof RealmObjectProxy && !RealmObject.isFrozen(data)) {
            RealmObjectProxy proxy = (RealmObjectProxy) data;
            // Already managed by this Realm
            if (proxy.realmGet$proxyState().realm != null && proxy.realmGet$proxyState().realm.getPath().equals(realm.configuration.canonicalPath)) {
                // Same early return: an object already managed by this Realm keeps its row and
                // key.
                return proxy.realmGet$proxyState().row.getObjectKey();
            }
        }
        Table table = realm.schema.getTable(IndiesReadingData.class);
        long tableNativePtr = table.nativeTableRefPtr;
        jp_quatenex_linemanga_android_database_realmobject_IndiesReadingDataRealmProxy.IndiesReadingDataColumnInfo columnInfo = (jp_quatenex_linemanga_android_database_realmobject_IndiesReadingDataRealmProxy.IndiesReadingDataColumnInfo) realm.schema.getColumnInfo(IndiesReadingData.class);
        long pkColumnKey = columnInfo.indiesProductIdColKey;
        String primaryKeyValue = data.realmGet$indiesProductId();
        long objKey;
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        } else {
            objKey = -1L;
        }
        if (objKey == -1L) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // The key is cached before the other columns are written, as in the branch above.
        cache.put(data, objKey);
        String indiesBookId = data.realmGet$indiesBookId();
        if (indiesBookId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.indiesBookIdColKey, objKey, indiesBookId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.indiesBookIdColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.lastReadingPageColKey, objKey, data.realmGet$lastReadingPage(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.dateColKey, objKey, data.realmGet$date(), false);
        String label = data.realmGet$label();
        if (label != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.labelColKey, objKey, label, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.labelColKey, objKey, false);
        }
        return objKey;
    }

    @Override
    public final <T extends RealmModel> boolean isEmbedded(Class<T> clazz) {
        if (clazz.equals(PeriodicReadingData.class)) {
            return false;
        } else if (clazz.equals(IndiesReadingData.class)) {
            return false;
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public final <E extends RealmModel> E newInstance(Class<E> clazz,
                                  Object baseRealm,
                                  Row row,
                                  ColumnInfo columnInfo,
                                  boolean acceptDefaultValue,
                                  List<String> excludeFields) {
        // The context is fetched before the try so the finally block can always clear it.
        // checkClass runs inside the try, so an invalid class still leaves the context cleared.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(PeriodicReadingData.class)) {
                // The proxy constructor reads the realm, row and column info just placed in the
                // thread-local context.
                return clazz.cast(new jp_quatenex_linemanga_android_database_realmobject_PeriodicReadingDataRealmProxy());
            } else if (clazz.equals(IndiesReadingData.class)) {
                return clazz.cast(new jp_quatenex_linemanga_android_database_realmobject_IndiesReadingDataRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            objectContext.clear();
        }
    }

    @Override
    public final boolean transformerApplied() {
        // A constant true for this mediator.
        return true;
    }

    @Override
    public final void s(Realm realm, RealmModel obj, RealmModel newObj, HashMap cache, Set flags) {
        Class clazz = newObj.getClass().getSuperclass();

        // None of the model classes is embedded
        if (clazz.equals(PeriodicReadingData.class)) {
            throw getNotEmbeddedClassException("jp.quatenex.linemanga.android.database.realmobject.PeriodicReadingData");
        } else if (clazz.equals(IndiesReadingData.class)) {
            throw getNotEmbeddedClassException("jp.quatenex.linemanga.android.database.realmobject.IndiesReadingData");
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }
}

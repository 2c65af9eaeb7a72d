/*
 * Connects the Realm runtime to a schema with a single model class, NotificationPopupData, whose
 * rows are keyed by the string column productId and also hold a nullable boolean,
 * isBalloonMessageExposed. Each entry point first checks that the class, name or object it gets is
 * that model or its generated proxy subclass, and otherwise throws the mediator's missing-proxy
 * exception. Every proxy built here is made while the thread-local BaseRealm.objectContext holds
 * the realm, row and column info, and that context is cleared afterwards. The identity maps passed
 * to the copy and insert methods let a source object that appears more than once map to one
 * result.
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

import jp.quatenex.linemanga.android.database.realmobject.NotificationPopupData;

@RealmModule
class NotificationPopupModuleMediator extends RealmProxyMediator {
    /**
     * Holds exactly one class and is wrapped as unmodifiable, so callers of getModelClasses cannot
     * add classes to the schema through it.
     */
    public static final Set<Class<? extends RealmModel>> supportedClasses;

    static {
        HashSet set = new HashSet(1);
        set.add(NotificationPopupData.class);
        supportedClasses = Collections.unmodifiableSet(set);
    }

    public NotificationPopupModuleMediator() {
    }

    @Override
    public final RealmModel copyOrUpdate(Realm realm, RealmModel obj, boolean update, HashMap map, Set set) {
        // A managed instance is a generated subclass of the model, so its superclass is compared;
        // a plain unmanaged instance is compared by its own class.
        Class superclass = obj instanceof RealmObjectProxy ? obj.getClass().getSuperclass() : obj.getClass();
        if (!superclass.equals(NotificationPopupData.class)) {
            throw RealmProxyMediator.getMissingProxyClassException(superclass);
        }
        // Column keys come from the live schema of this realm, so the lookups and writes below use
        // that file's actual column positions.
        jp_quatenex_linemanga_android_database_realmobject_NotificationPopupDataRealmProxy.NotificationPopupDataColumnInfo columnInfo = (jp_quatenex_linemanga_android_database_realmobject_NotificationPopupDataRealmProxy.NotificationPopupDataColumnInfo) realm.schema.getColumnInfo(NotificationPopupData.class);
        NotificationPopupData notificationPopupData = (NotificationPopupData) obj;
        OsObjectSchemaInfo schemaInfo = jp_quatenex_linemanga_android_database_realmobject_NotificationPopupDataRealmProxy.expectedObjectSchemaInfo;
        // An object already managed by this Realm is returned as it is
        if (notificationPopupData instanceof RealmObjectProxy && !RealmObject.isFrozen(notificationPopupData)) {
            RealmObjectProxy proxy = (RealmObjectProxy) notificationPopupData;
            if (proxy.realmGet$proxyState().realm != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().realm;
                // The thread check runs before the path check, so an object from the same file but
                // held by a Realm on another thread is still rejected.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file on the same thread means the object already lives in this Realm, so it
                // is returned with no copy; an object from a different file falls through and is
                // copied.
                if (otherRealm.getPath().equals(realm.configuration.canonicalPath)) {
                    return (RealmModel) superclass.cast(notificationPopupData);
                }
            }
        }
        ThreadLocal local = BaseRealm.objectContext;
        BaseRealm.RealmObjectContext realmObjectContext = (BaseRealm.RealmObjectContext) local.get();
        // The map holds source objects already copied during this call; a hit returns that earlier
        // proxy, so one source object yields one managed object.
        RealmObjectProxy cachedProxy = (RealmObjectProxy) map.get(notificationPopupData);
        if (cachedProxy != null) {
            notificationPopupData = (NotificationPopupData) cachedProxy;
        } else {
            RealmSchema schema = realm.schema;
            NotificationPopupData copy = null;
            if (update) {
                Table table = schema.getTable(NotificationPopupData.class);
                // Looks up an existing row by primary key; a result of -1 means no row has that
                // productId.
                long objectKey = table.findFirstString(columnInfo.productIdColKey, notificationPopupData.realmGet$productId());
                if (objectKey == -1L) {
                    // No row with this primary key yet, so a new one is created below
                    update = false;
                } else {
                    try {
                        // The proxy constructor takes its realm, row and column info from the
                        // thread-local context, so the context is set first and cleared in the
                        // finally block even if construction throws.
                        realmObjectContext.set(realm, table.getUncheckedRow(objectKey), columnInfo, false, Collections.emptyList());
                        copy = new jp_quatenex_linemanga_android_database_realmobject_NotificationPopupDataRealmProxy();
                        map.put(notificationPopupData, copy);
                    } finally {
                        realmObjectContext.clear();
                    }
                }
            }
            if (update) {
                Table table = schema.getTable(NotificationPopupData.class);
                // Here a row with this productId exists and the copy made above already points to
                // it; the builder writes both fields over that row. For example, an existing row
                // "A" with false gets the source's value, such as true, and the same row is
                // returned.
                OsObjectBuilder builder = new OsObjectBuilder(table, set);
                builder.addString(columnInfo.productIdColKey, notificationPopupData.realmGet$productId());
                builder.addBoolean(columnInfo.isBalloonMessageExposedColKey, notificationPopupData.realmGet$isBalloonMessageExposed());
                builder.updateExistingTopLevelObject();
            } else {
                RealmObjectProxy existingProxy = (RealmObjectProxy) map.get(notificationPopupData);
                if (existingProxy != null) {
                    copy = (NotificationPopupData) existingProxy;
                } else {
                    Table table = schema.getTable(NotificationPopupData.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, set);
                    builder.addString(columnInfo.productIdColKey, notificationPopupData.realmGet$productId());
                    builder.addBoolean(columnInfo.isBalloonMessageExposedColKey, notificationPopupData.realmGet$isBalloonMessageExposed());
                    // createNewObject inserts a new row holding both values; the proxy made next
                    // is bound to it through the context set on the following line.
                    UncheckedRow row = builder.createNewObject();
                    BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) local.get();
                    newObjectContext.set(realm, row, schema.getColumnInfo(NotificationPopupData.class), false, Collections.emptyList());
                    copy = new jp_quatenex_linemanga_android_database_realmobject_NotificationPopupDataRealmProxy();
                    newObjectContext.clear();
                    // Recording the copy under its source lets later references to the same source
                    // object reuse it instead of inserting another row.
                    map.put(notificationPopupData, copy);
                }
            }
            notificationPopupData = copy;
        }
        return (RealmModel) superclass.cast(notificationPopupData);
    }

    @Override
    public final ColumnInfo createColumnInfo(Class<? extends RealmModel> cls, OsSchemaInfo osSchemaInfo) {
        RealmProxyMediator.checkClass(cls);
        if (!cls.equals(NotificationPopupData.class)) {
            throw RealmProxyMediator.getMissingProxyClassException(cls);
        }
        OsObjectSchemaInfo schemaInfo = jp_quatenex_linemanga_android_database_realmobject_NotificationPopupDataRealmProxy.expectedObjectSchemaInfo;
        // Sized for 2 columns, matching the two addColumnDetails calls below.
        jp_quatenex_linemanga_android_database_realmobject_NotificationPopupDataRealmProxy.NotificationPopupDataColumnInfo columnInfo = new jp_quatenex_linemanga_android_database_realmobject_NotificationPopupDataRealmProxy.NotificationPopupDataColumnInfo(2,
                true);
        OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.getObjectSchemaInfo("NotificationPopupData");
        // Each key is resolved from the schema's object info under the same Java and internal
        // name, and is stored for the copy and insert paths to use.
        columnInfo.productIdColKey = columnInfo.addColumnDetails("productId", "productId", objectSchemaInfo);
        columnInfo.isBalloonMessageExposedColKey = columnInfo.addColumnDetails("isBalloonMessageExposed", "isBalloonMessageExposed", objectSchemaInfo);
        return columnInfo;
    }

    @Override
    public final RealmModel createDetachedCopy(RealmModel obj, HashMap map) {
        // Only a proxy passes this check: the superclass of a plain NotificationPopupData is not
        // the model class itself, so an unmanaged object throws here.
        Class superclass = obj.getClass().getSuperclass();
        if (!superclass.equals(NotificationPopupData.class)) {
            throw RealmProxyMediator.getMissingProxyClassException(superclass);
        }
        jp_quatenex_linemanga_android_database_realmobject_NotificationPopupDataRealmProxyInterface realmObject = (NotificationPopupData) obj;
        OsObjectSchemaInfo schemaInfo = jp_quatenex_linemanga_android_database_realmobject_NotificationPopupDataRealmProxy.expectedObjectSchemaInfo;
        // The map caches detached copies together with the depth they were made at; this method
        // always records and compares against depth 0.
        RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) map.get(realmObject);
        NotificationPopupData detachedCopy;
        if (cachedData == null) {
            detachedCopy = new NotificationPopupData();
            // The cache entry is stored before the fields are copied, so the copy is already
            // registered when its values are filled in.
            map.put(realmObject, new RealmObjectProxy.CacheData<>(0, detachedCopy));
            Realm sourceRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().realm;
            detachedCopy.realmSet$productId(realmObject.realmGet$productId());
            detachedCopy.realmSet$isBalloonMessageExposed(realmObject.realmGet$isBalloonMessageExposed());
        } else {
            int minDepth = cachedData.minDepth;
            RealmModel cachedObject = cachedData.object;
            // A cached copy made at depth 0 or shallower is reused unchanged.
            if (minDepth <= 0) {
                detachedCopy = (NotificationPopupData) cachedObject;
            } else {
                // The cached copy was made at a greater depth, so its fields are copied again
                detachedCopy = (NotificationPopupData) cachedObject;
                // Lowering minDepth to 0 marks the refreshed copy as made at the shallowest depth,
                // so a later call reuses it without copying again.
                cachedData.minDepth = 0;
                Realm sourceRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().realm;
                detachedCopy.realmSet$productId(realmObject.realmGet$productId());
                detachedCopy.realmSet$isBalloonMessageExposed(realmObject.realmGet$isBalloonMessageExposed());
            }
        }
        return (RealmModel) superclass.cast(detachedCopy);
    }

    @Override
    public final Class<? extends RealmModel> getClazzImpl(String str) {
        RealmProxyMediator.checkClassName(str);
        // Only the internal name "NotificationPopupData" maps to a class; any other name throws.
        if (!str.equals("NotificationPopupData")) {
            throw RealmProxyMediator.getMissingProxyClassException(str);
        }
        return NotificationPopupData.class;
    }

    @Override
    public final HashMap getExpectedObjectSchemaInfoMap() {
        // A new map is built on each call, with one entry pairing the model class with its proxy's
        // expected schema.
        HashMap hashMap = new HashMap(1);
        hashMap.put(NotificationPopupData.class,
                jp_quatenex_linemanga_android_database_realmobject_NotificationPopupDataRealmProxy.expectedObjectSchemaInfo);
        return hashMap;
    }

    @Override
    public final Set<Class<? extends RealmModel>> getModelClasses() {
        return supportedClasses;
    }

    @Override
    public final String getSimpleClassNameImpl(Class<? extends RealmModel> cls) {
        if (!cls.equals(NotificationPopupData.class)) {
            throw RealmProxyMediator.getMissingProxyClassException(cls);
        }
        return "NotificationPopupData";
    }

    @Override
    public final boolean hasPrimaryKeyImpl(Class<? extends RealmModel> cls) {
        // Returns true for the model and any subclass, including its proxy, and false for any
        // other class rather than throwing.
        return NotificationPopupData.class.isAssignableFrom(cls);
    }

    @Override
    public final long insertOrUpdate(Realm realm, NotificationPopupData notificationPopupData, HashMap map) {
        // Unlike copyOrUpdate, this path writes through native table calls and returns the row's
        // object key instead of a proxy.
        boolean isProxy = notificationPopupData instanceof RealmObjectProxy;
        Class superclass = notificationPopupData.getClass();
        if (isProxy) {
            superclass = superclass.getSuperclass();
        }
        if (!superclass.equals(NotificationPopupData.class)) {
            throw RealmProxyMediator.getMissingProxyClassException(superclass);
        }
        OsObjectSchemaInfo schemaInfo = jp_quatenex_linemanga_android_database_realmobject_NotificationPopupDataRealmProxy.expectedObjectSchemaInfo;
        // An object already managed by this Realm keeps its own row
        if (isProxy && !RealmObject.isFrozen(notificationPopupData)) {
            RealmObjectProxy proxy = (RealmObjectProxy) notificationPopupData;
            // An unfrozen object already stored in this Realm's file returns its existing key, and
            // nothing is written.
            if (proxy.realmGet$proxyState().realm != null && proxy.realmGet$proxyState().realm.getPath().equals(realm.configuration.canonicalPath)) {
                return proxy.realmGet$proxyState().row.getObjectKey();
            }
        }
        Table table = realm.schema.getTable(NotificationPopupData.class);
        long tableNativePtr = table.nativeTableRefPtr;
        jp_quatenex_linemanga_android_database_realmobject_NotificationPopupDataRealmProxy.NotificationPopupDataColumnInfo columnInfo = (jp_quatenex_linemanga_android_database_realmobject_NotificationPopupDataRealmProxy.NotificationPopupDataColumnInfo) realm.schema.getColumnInfo(NotificationPopupData.class);
        long productIdColKey = columnInfo.productIdColKey;
        String productId = notificationPopupData.realmGet$productId();
        long nativeFindFirstString;
        // A null productId skips the lookup and goes straight to row creation with a null key.
        if (productId != null) {
            nativeFindFirstString = Table.nativeFindFirstString(tableNativePtr, productIdColKey, productId);
        } else {
            nativeFindFirstString = -1L;
        }
        if (nativeFindFirstString == -1L) {
            // When no row matches, a new one is created with the primary key. For example,
            // productId "A" with no row yields a new key, while an existing "A" row is reused and
            // only its boolean is overwritten.
            nativeFindFirstString = OsObject.createRowWithPrimaryKey(table, productIdColKey, productId);
        }
        // The map records each source object against its row key, for the caller to use
        // afterwards.
        map.put(notificationPopupData, nativeFindFirstString);
        Boolean isBalloonMessageExposed = notificationPopupData.realmGet$isBalloonMessageExposed();
        // A null Boolean clears the column to null instead of writing false, so an unset flag
        // stays distinct from false.
        if (isBalloonMessageExposed != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isBalloonMessageExposedColKey, nativeFindFirstString, isBalloonMessageExposed, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isBalloonMessageExposedColKey, nativeFindFirstString, false);
        }
        return nativeFindFirstString;
    }

    @Override
    public final <E extends RealmModel> boolean isEmbedded(Class<E> cls) {
        if (!cls.equals(NotificationPopupData.class)) {
            throw RealmProxyMediator.getMissingProxyClassException(cls);
        }
        // The model is a top-level object, so this returns false for it.
        return false;
    }

    @Override
    public final <E extends RealmModel> E newInstance(Class<E> cls, Object obj, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue,
            List<String> excludeFields) {
        BaseRealm.RealmObjectContext realmObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        try {
            // The context is set before the class check, and the finally block clears it even when
            // that check throws.
            realmObjectContext.set((BaseRealm) obj, row, columnInfo, acceptDefaultValue, excludeFields);
            RealmProxyMediator.checkClass(cls);
            if (!cls.equals(NotificationPopupData.class)) {
                throw RealmProxyMediator.getMissingProxyClassException(cls);
            }
            // The proxy takes its realm and row from the context during construction, which is why
            // it is built inside the try.
            return (E) cls.cast(new jp_quatenex_linemanga_android_database_realmobject_NotificationPopupDataRealmProxy());
        } finally {
            realmObjectContext.clear();
        }
    }

    @Override
    public final boolean transformerApplied() {
        return true;
    }

    @Override
    public final void updateEmbeddedObject(Realm realm, RealmModel obj, RealmModel obj2, HashMap map, Set set) {
        // Since the model is not embedded, this always throws: a proxy of NotificationPopupData
        // gets the not-embedded exception and any other object gets the missing-proxy one.
        Class superclass = obj2.getClass().getSuperclass();
        if (superclass.equals(NotificationPopupData.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("jp.quatenex.linemanga.android.database.realmobject.NotificationPopupData");
        }
        throw RealmProxyMediator.getMissingProxyClassException(superclass);
    }
}

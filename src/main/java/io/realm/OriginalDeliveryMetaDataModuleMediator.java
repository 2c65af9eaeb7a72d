/*
 * Connects Realm to one model class, OriginalDeliveryMetaData, and its generated proxy. It copies
 * objects into a Realm, copies managed objects back out to plain ones, inserts or updates rows
 * keyed by bookId, builds proxies over rows, and supplies column keys and schema info. Nearly
 * every method first checks the class it receives and throws for any other, so this model is the
 * only type handled. Each proxy is created between a b call and an a call on the per-thread
 * context from BaseRealm.X, and that order has to be kept.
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
import jp.quatenex.linemanga.android.database.realmobject.OriginalDeliveryMetaData;

@RealmModule
class OriginalDeliveryMetaDataModuleMediator extends RealmProxyMediator {
    /**
     * Holds exactly one class, filled once in the static block and wrapped unmodifiable, so
     * callers of j() cannot change the set of models.
     */
    public static final Set<Class<? extends RealmModel>> modelClasses;

    public OriginalDeliveryMetaDataModuleMediator() {
    }

    /**
     * Copies a model into realm, or returns an existing managed equivalent. z asks to update an
     * existing row found by bookId, and set is handed to each OsObjectBuilder. hashMap maps each
     * source object to the proxy already made for it, so a source reached twice yields a single
     * proxy.
     */
    @Override
    public final RealmModel c(Realm realm, RealmModel realmModel, boolean z, HashMap hashMap, Set set) {
        Table table;
        // A managed proxy is a subclass of the model, so its superclass names the model class; a
        // plain object uses its own class.
        Class<?> superclass = realmModel instanceof RealmObjectProxy ? realmModel.getClass().getSuperclass() : realmModel.getClass();
        if (superclass.equals(OriginalDeliveryMetaData.class)) {
            jp_quatenex_linemanga_android_database_realmobject_OriginalDeliveryMetaDataRealmProxy.OriginalDeliveryMetaDataColumnInfo originalDeliveryMetaDataColumnInfo = (jp_quatenex_linemanga_android_database_realmobject_OriginalDeliveryMetaDataRealmProxy.OriginalDeliveryMetaDataColumnInfo) realm.Y.b(OriginalDeliveryMetaData.class);
            OriginalDeliveryMetaData original = (OriginalDeliveryMetaData) realmModel;
            OsObjectSchemaInfo osObjectSchemaInfo = jp_quatenex_linemanga_android_database_realmobject_OriginalDeliveryMetaDataRealmProxy.expectedSchemaInfo;
            OriginalDeliveryMetaData originalDeliveryMetaData = null;
            if (original instanceof RealmObjectProxy) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) original;
                if (!RealmObject.G1(original)) {
                    // When the proxy has a realm, a different O value from this realm throws, the
                    // same path returns the object as is without copying, and any other path falls
                    // through to a new copy.
                    if (realmObjectProxy.T0().d != null) {
                        BaseRealm d = realmObjectProxy.T0().d;
                        if (d.O != realm.O) {
                            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                        } else if (d.getPath().equals(realm.P.c_3)) {
                            return (RealmModel) superclass.cast(original);
                        }
                    }
                }
            }
            BaseRealm.RealmObjectContext realmObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.X.get();
            // A source already handled in this copy returns its earlier proxy, so repeated
            // references end up on one row.
            RealmObjectProxy cachedProxy = (RealmObjectProxy) hashMap.get(original);
            if (cachedProxy != null) {
                return (RealmModel) superclass.cast((OriginalDeliveryMetaData) cachedProxy);
            }
            RealmSchema realmSchema = realm.Y;
            // When updating, look up an existing row by its primary key first
            if (z) {
                Table existingTable = realmSchema.f(OriginalDeliveryMetaData.class);
                long bookIdColumnKey = originalDeliveryMetaDataColumnInfo.bookIdColumnKey;
                String bookId = original.getBookId();
                // bookId is the lookup key: a null id is searched with nativeFindFirstNull, any
                // other id with e, and -1 means no row. For example, bookId "b1" not in the table
                // gives -1, z becomes false, and the insert path below creates the row instead.
                long nativeFindFirstNull = bookId == null ? Table.nativeFindFirstNull(existingTable.N, bookIdColumnKey) : existingTable.e(bookIdColumnKey, bookId);
                if (nativeFindFirstNull == -1) {
                    z = false;
                } else {
                    try {
                        // The found row is set on the context before the proxy is constructed, and
                        // a() runs in the finally block even when construction throws.
                        realmObjectContext.b(realm, existingTable.p(nativeFindFirstNull), originalDeliveryMetaDataColumnInfo, false, Collections.emptyList());
                        jp_quatenex_linemanga_android_database_realmobject_OriginalDeliveryMetaDataRealmProxy proxy = new jp_quatenex_linemanga_android_database_realmobject_OriginalDeliveryMetaDataRealmProxy();
                        hashMap.put(original, proxy);
                        originalDeliveryMetaData = proxy;
                    } finally {
                        realmObjectContext.a();
                    }
                }
            }
            // Update path: all seven columns are written from the source through OsObjectBuilder,
            // and n() finishes the write. The value returned is the proxy made above.
            if (z) {
                table = realmSchema.f(OriginalDeliveryMetaData.class);
                OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table, set);
                osObjectBuilder.g(originalDeliveryMetaDataColumnInfo.bookIdColumnKey, original.getBookId());
                // d and e take the value first and the column key second, while g takes the key
                // first; keep each call's argument order when adding columns.
                osObjectBuilder.d(original.getFileVersion(), originalDeliveryMetaDataColumnInfo.fileVersionColumnKey);
                osObjectBuilder.d(original.getDrmVersion(), originalDeliveryMetaDataColumnInfo.drmVersionColumnKey);
                osObjectBuilder.g(originalDeliveryMetaDataColumnInfo.encodedAesMetaDataColumnKey, original.getAesMetaDataJson());
                osObjectBuilder.g(originalDeliveryMetaDataColumnInfo.encodedImagesColumnKey, original.getImagesJson());
                osObjectBuilder.d(original.getImageCount(), originalDeliveryMetaDataColumnInfo.imageCountColumnKey);
                // fileSize is written with e, not d like the other numeric columns.
                osObjectBuilder.e(original.getFileSize(), originalDeliveryMetaDataColumnInfo.fileSizeColumnKey);
                osObjectBuilder.n();
            } else {
                // Insert path: hashMap is checked again before building a new row.
                RealmObjectProxy cachedCopy = (RealmObjectProxy) hashMap.get(original);
                if (cachedCopy != null) {
                    originalDeliveryMetaData = (OriginalDeliveryMetaData) cachedCopy;
                } else {
                    table = realmSchema.f(OriginalDeliveryMetaData.class);
                    OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table, set);
                    osObjectBuilder.g(originalDeliveryMetaDataColumnInfo.bookIdColumnKey, original.getBookId());
                    osObjectBuilder.d(original.getFileVersion(), originalDeliveryMetaDataColumnInfo.fileVersionColumnKey);
                    osObjectBuilder.d(original.getDrmVersion(), originalDeliveryMetaDataColumnInfo.drmVersionColumnKey);
                    osObjectBuilder.g(originalDeliveryMetaDataColumnInfo.encodedAesMetaDataColumnKey, original.getAesMetaDataJson());
                    osObjectBuilder.g(originalDeliveryMetaDataColumnInfo.encodedImagesColumnKey, original.getImagesJson());
                    osObjectBuilder.d(original.getImageCount(), originalDeliveryMetaDataColumnInfo.imageCountColumnKey);
                    osObjectBuilder.e(original.getFileSize(), originalDeliveryMetaDataColumnInfo.fileSizeColumnKey);
                    // m() yields the new row, which gets a fresh proxy set up the same way as
                    // above; that proxy is cached in hashMap for later references to the same
                    // source.
                    UncheckedRow row = osObjectBuilder.m();
                    BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.X.get();
                    newObjectContext.b(realm, row, realmSchema.b(OriginalDeliveryMetaData.class), false, Collections.emptyList());
                    jp_quatenex_linemanga_android_database_realmobject_OriginalDeliveryMetaDataRealmProxy newProxy = new jp_quatenex_linemanga_android_database_realmobject_OriginalDeliveryMetaDataRealmProxy();
                    newObjectContext.a();
                    hashMap.put(original, newProxy);
                    originalDeliveryMetaData = newProxy;
                }
            }
            return (RealmModel) superclass.cast(originalDeliveryMetaData);
        }
        // Any class other than OriginalDeliveryMetaData ends in the exception returned by h.
        throw RealmProxyMediator.h(superclass);
    }

    /**
     * Builds column info for the model from the schema: the info is sized for 7 columns, and each
     * key is looked up by name in the OriginalDeliveryMetaData table schema, with the same text
     * used for field and column, as in bookId to bookId.
     */
    @Override
    public final ColumnInfo d(Class<? extends RealmModel> cls, OsSchemaInfo osSchemaInfo) {
        RealmProxyMediator.a(cls);
        if (cls.equals(OriginalDeliveryMetaData.class)) {
            OsObjectSchemaInfo osObjectSchemaInfo = jp_quatenex_linemanga_android_database_realmobject_OriginalDeliveryMetaDataRealmProxy.expectedSchemaInfo;
            jp_quatenex_linemanga_android_database_realmobject_OriginalDeliveryMetaDataRealmProxy.OriginalDeliveryMetaDataColumnInfo originalDeliveryMetaDataColumnInfo = new jp_quatenex_linemanga_android_database_realmobject_OriginalDeliveryMetaDataRealmProxy.OriginalDeliveryMetaDataColumnInfo(7, true);
            OsObjectSchemaInfo tableSchemaInfo = osSchemaInfo.a("OriginalDeliveryMetaData");
            originalDeliveryMetaDataColumnInfo.bookIdColumnKey = originalDeliveryMetaDataColumnInfo.a("bookId", "bookId", tableSchemaInfo);
            originalDeliveryMetaDataColumnInfo.fileVersionColumnKey = originalDeliveryMetaDataColumnInfo.a("fileVersion", "fileVersion", tableSchemaInfo);
            originalDeliveryMetaDataColumnInfo.drmVersionColumnKey = originalDeliveryMetaDataColumnInfo.a("drmVersion", "drmVersion", tableSchemaInfo);
            // The getters for these two columns are getAesMetaDataJson and getImagesJson, while
            // the stored columns are encodedAesMetaData and encodedImages; c and o pair them
            // through these keys.
            originalDeliveryMetaDataColumnInfo.encodedAesMetaDataColumnKey = originalDeliveryMetaDataColumnInfo.a("encodedAesMetaData", "encodedAesMetaData", tableSchemaInfo);
            originalDeliveryMetaDataColumnInfo.encodedImagesColumnKey = originalDeliveryMetaDataColumnInfo.a("encodedImages", "encodedImages", tableSchemaInfo);
            originalDeliveryMetaDataColumnInfo.imageCountColumnKey = originalDeliveryMetaDataColumnInfo.a("imageCount", "imageCount", tableSchemaInfo);
            originalDeliveryMetaDataColumnInfo.fileSizeColumnKey = originalDeliveryMetaDataColumnInfo.a("fileSize", "fileSize", tableSchemaInfo);
            return originalDeliveryMetaDataColumnInfo;
        }
        throw RealmProxyMediator.h(cls);
    }

    /**
     * Makes an unmanaged copy of a managed object. For each source, hashMap holds CacheData. If
     * there is no entry, this is the first visit: a new plain object is cached with a set to 0. An
     * entry with a above 0 is reused, reset to 0 and refilled. An entry with a of 0 or less
     * returns the cached copy unchanged.
     */
    @Override
    public final RealmModel e(RealmModel realmModel, HashMap hashMap) {
        // Only the superclass is checked, and the cast on the realm lookup below needs a
        // RealmObjectProxy, so the argument has to be a managed proxy.
        Class superclass = realmModel.getClass().getSuperclass();
        if (superclass.equals(OriginalDeliveryMetaData.class)) {
            jp_quatenex_linemanga_android_database_realmobject_OriginalDeliveryMetaDataRealmProxyInterface source = (OriginalDeliveryMetaData) realmModel;
            OsObjectSchemaInfo osObjectSchemaInfo = jp_quatenex_linemanga_android_database_realmobject_OriginalDeliveryMetaDataRealmProxy.expectedSchemaInfo;
            RealmObjectProxy.CacheData cacheData = (RealmObjectProxy.CacheData) hashMap.get(source);
            OriginalDeliveryMetaData copy;
            if (cacheData == null) {
                copy = new OriginalDeliveryMetaData();
                hashMap.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else if (cacheData.a > 0) {
                copy = (OriginalDeliveryMetaData) cacheData.b;
                cacheData.a = 0;
            } else {
                // Already copied: return the cached copy as is
                return (RealmModel) superclass.cast((OriginalDeliveryMetaData) cacheData.b);
            }
            Realm realm = (Realm) ((RealmObjectProxy) source).T0().d;
            // Values are read through the proxy's getters and stored with the plain object's
            // setters.
            copy.setBookId(source.getBookId());
            copy.setFileVersion(source.getFileVersion());
            copy.setDrmVersion(source.getDrmVersion());
            copy.setAesMetaDataJson(source.getAesMetaDataJson());
            copy.setImagesJson(source.getImagesJson());
            copy.setImageCount(source.getImageCount());
            copy.setUpdatedAt(source.getFileSize());
            return (RealmModel) superclass.cast(copy);
        }
        throw RealmProxyMediator.h(superclass);
    }

    /**
     * Maps a model name to its class. Only "OriginalDeliveryMetaData" is accepted; any other name
     * ends in the exception from i.
     */
    @Override
    public final Class<? extends RealmModel> f(String str) {
        RealmProxyMediator.b(str);
        if (str.equals("OriginalDeliveryMetaData")) {
            return OriginalDeliveryMetaData.class;
        }
        throw RealmProxyMediator.i(str);
    }

    /**
     * Returns a new map, sized for its single entry, from the model class to its expected schema
     * info.
     */
    @Override
    public final HashMap g() {
        HashMap hashMap = new HashMap(1);
        hashMap.put(OriginalDeliveryMetaData.class, jp_quatenex_linemanga_android_database_realmobject_OriginalDeliveryMetaDataRealmProxy.expectedSchemaInfo);
        return hashMap;
    }

    @Override
    public final Set<Class<? extends RealmModel>> j() {
        return modelClasses;
    }

    /**
     * The inverse of f: returns the table name for the model class and throws for any other class.
     */
    @Override
    public final String m(Class<? extends RealmModel> cls) {
        if (cls.equals(OriginalDeliveryMetaData.class)) {
            return "OriginalDeliveryMetaData";
        }
        throw RealmProxyMediator.h(cls);
    }

    /**
     * True for OriginalDeliveryMetaData and any subclass of it, including its proxy class.
     */
    @Override
    public final boolean n(Class<? extends RealmModel> cls) {
        return OriginalDeliveryMetaData.class.isAssignableFrom(cls);
    }

    /**
     * Inserts or updates the object's row with native table calls and returns its object key. A
     * proxy whose realm is at this realm's path, and for which G1 is false, returns its existing
     * key without any writes. Otherwise the row is found by bookId, or created with that primary
     * key if absent. It is recorded in hashMap under the object, and the six other columns are
     * then set from the object.
     */
    @Override
    public final long o(Realm realm, NotificationPopupData notificationPopupData, HashMap hashMap) {
        Class superclass = notificationPopupData instanceof RealmObjectProxy ? notificationPopupData.getClass().getSuperclass() : notificationPopupData.getClass();
        if (superclass.equals(OriginalDeliveryMetaData.class)) {
            OriginalDeliveryMetaData originalDeliveryMetaData = (OriginalDeliveryMetaData) (Object) notificationPopupData;
            OsObjectSchemaInfo osObjectSchemaInfo = jp_quatenex_linemanga_android_database_realmobject_OriginalDeliveryMetaDataRealmProxy.expectedSchemaInfo;
            if ((originalDeliveryMetaData instanceof RealmObjectProxy) && !RealmObject.G1(originalDeliveryMetaData)) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) originalDeliveryMetaData;
                if (realmObjectProxy.T0().d != null && realmObjectProxy.T0().d.getPath().equals(realm.P.c_3)) {
                    return realmObjectProxy.T0().c.getObjectKey();
                }
            }
            Table table = realm.Y.f(OriginalDeliveryMetaData.class);
            long tableNativePtr = table.N;
            jp_quatenex_linemanga_android_database_realmobject_OriginalDeliveryMetaDataRealmProxy.OriginalDeliveryMetaDataColumnInfo originalDeliveryMetaDataColumnInfo = (jp_quatenex_linemanga_android_database_realmobject_OriginalDeliveryMetaDataRealmProxy.OriginalDeliveryMetaDataColumnInfo) realm.Y.b(OriginalDeliveryMetaData.class);
            long bookIdColumnKey = originalDeliveryMetaDataColumnInfo.bookIdColumnKey;
            String bookId = originalDeliveryMetaData.getBookId();
            // For example, bookId "b1" found at key 5 returns 5 after its other columns are
            // overwritten; if it is not found, the -1 is replaced by the key from
            // createRowWithPrimaryKey.
            long nativeFindFirstNull = bookId == null ? Table.nativeFindFirstNull(tableNativePtr, bookIdColumnKey) : Table.nativeFindFirstString(tableNativePtr, bookIdColumnKey, bookId);
            if (nativeFindFirstNull == -1) {
                nativeFindFirstNull = OsObject.createRowWithPrimaryKey(table, bookIdColumnKey, bookId);
            }
            hashMap.put(originalDeliveryMetaData, Long.valueOf(nativeFindFirstNull));
            Number fileVersion = originalDeliveryMetaData.getFileVersion();
            if (fileVersion != null) {
                // Number columns are stored with longValue(), and a null getter result writes null
                // to the column rather than leaving the old value.
                Table.nativeSetLong(tableNativePtr, originalDeliveryMetaDataColumnInfo.fileVersionColumnKey, nativeFindFirstNull, fileVersion.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, originalDeliveryMetaDataColumnInfo.fileVersionColumnKey, nativeFindFirstNull, false);
            }
            Number drmVersion = originalDeliveryMetaData.getDrmVersion();
            if (drmVersion != null) {
                Table.nativeSetLong(tableNativePtr, originalDeliveryMetaDataColumnInfo.drmVersionColumnKey, nativeFindFirstNull, drmVersion.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, originalDeliveryMetaDataColumnInfo.drmVersionColumnKey, nativeFindFirstNull, false);
            }
            String aesMetaDataJson = originalDeliveryMetaData.getAesMetaDataJson();
            if (aesMetaDataJson != null) {
                Table.nativeSetString(tableNativePtr, originalDeliveryMetaDataColumnInfo.encodedAesMetaDataColumnKey, nativeFindFirstNull, aesMetaDataJson, false);
            } else {
                Table.nativeSetNull(tableNativePtr, originalDeliveryMetaDataColumnInfo.encodedAesMetaDataColumnKey, nativeFindFirstNull, false);
            }
            String imagesJson = originalDeliveryMetaData.getImagesJson();
            if (imagesJson != null) {
                Table.nativeSetString(tableNativePtr, originalDeliveryMetaDataColumnInfo.encodedImagesColumnKey, nativeFindFirstNull, imagesJson, false);
            } else {
                Table.nativeSetNull(tableNativePtr, originalDeliveryMetaDataColumnInfo.encodedImagesColumnKey, nativeFindFirstNull, false);
            }
            Number imageCount = originalDeliveryMetaData.getImageCount();
            if (imageCount != null) {
                Table.nativeSetLong(tableNativePtr, originalDeliveryMetaDataColumnInfo.imageCountColumnKey, nativeFindFirstNull, imageCount.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, originalDeliveryMetaDataColumnInfo.imageCountColumnKey, nativeFindFirstNull, false);
            }
            Number fileSize = originalDeliveryMetaData.getFileSize();
            if (fileSize != null) {
                Table.nativeSetLong(tableNativePtr, originalDeliveryMetaDataColumnInfo.fileSizeColumnKey, nativeFindFirstNull, fileSize.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, originalDeliveryMetaDataColumnInfo.fileSizeColumnKey, nativeFindFirstNull, false);
            }
            return nativeFindFirstNull;
        }
        throw RealmProxyMediator.h(superclass);
    }

    /**
     * Returns false for the model; any other class throws.
     */
    @Override
    public final <E extends RealmModel> boolean p(Class<E> cls) {
        if (cls.equals(OriginalDeliveryMetaData.class)) {
            return false;
        }
        throw RealmProxyMediator.h(cls);
    }

    /**
     * Creates a proxy over an existing row. The context receives obj as a BaseRealm, along with
     * row, columnInfo, z and list, before construction. a() in the finally block runs on every
     * exit, including the throw for an unknown class.
     */
    @Override
    public final <E extends RealmModel> E q(Class<E> cls, Object obj, Row row, ColumnInfo columnInfo, boolean z, List<String> list) {
        BaseRealm.RealmObjectContext realmObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.X.get();
        try {
            realmObjectContext.b((BaseRealm) obj, row, columnInfo, z, list);
            RealmProxyMediator.a(cls);
            if (cls.equals(OriginalDeliveryMetaData.class)) {
                return cls.cast(new jp_quatenex_linemanga_android_database_realmobject_OriginalDeliveryMetaDataRealmProxy());
            }
            throw RealmProxyMediator.h(cls);
        } finally {
            realmObjectContext.a();
        }
    }

    /**
     * Returns true unconditionally.
     */
    @Override
    public final boolean r() {
        return true;
    }

    /**
     * Throws for every input: for OriginalDeliveryMetaData, the exception k builds from its fully
     * qualified name; for any other class, the one from h.
     */
    @Override
    public final void s(Realm realm, RealmModel realmModel, RealmModel realmModel2, HashMap hashMap, Set set) {
        Class superclass = realmModel2.getClass().getSuperclass();
        if (superclass.equals(OriginalDeliveryMetaData.class)) {
            throw RealmProxyMediator.k("jp.quatenex.linemanga.android.database.realmobject.OriginalDeliveryMetaData");
        }
        throw RealmProxyMediator.h(superclass);
    }

    static {
        // Sized for one entry and wrapped unmodifiable before being published in modelClasses.
        Set hashSet = new HashSet(1);
        hashSet.add(OriginalDeliveryMetaData.class);
        modelClasses = Collections.unmodifiableSet(hashSet);
    }
}

/*
 * Registers two persisted model classes with Realm: a shelf index, which holds three lists of
 * shelf entries, and the shelf entry class itself. Each method handles the index class itself and
 * passes shelf entries to static helpers on the entry proxy class (t2, u2 and v2), so an index's
 * lists are resolved entry by entry through those helpers. The methods cover name and class
 * lookup, column info, copying objects into a Realm, copying managed objects back out, inserting
 * or updating rows, and building proxies for rows. Copy and insert calls share a caller-supplied
 * HashMap through every nested call, so an entry reached through several lists maps to one result.
 * Proxies are built only after the thread-local object context from BaseRealm.X has been filled,
 * and that context is reset right after.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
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

import jp.quatenex.linemanga.android.database.realmobject.BookShelfData;
import jp.quatenex.linemanga.android.database.realmobject.BookShelfIndexData;
import jp.quatenex.linemanga.android.database.realmobject.NotificationPopupData;

/**
 * Mediator for exactly two classes; for any class other than BookShelfIndexData or BookShelfData,
 * every class-dispatching method throws the exception returned by RealmProxyMediator.h (or i for
 * names).
 */
@RealmModule
class BookShelfDataModuleMediator extends RealmProxyMediator {

    // Set of Realm Model classes in this module
    public static final Set<Class<? extends RealmModel>> a;

    static {
        // Holds exactly the two model classes; wrapping it unmodifiable lets j() hand out this one
        // shared set without callers being able to change the module's contents.
        HashSet modelClasses = new HashSet<>(2);
        modelClasses.add(BookShelfIndexData.class);
        modelClasses.add(BookShelfData.class);
        a = Collections.unmodifiableSet(modelClasses);
    }

    public BookShelfDataModuleMediator() {}

    /**
     * Copies an object into the Realm and returns a managed object for it. An index that is
     * already managed by this Realm on this thread is returned as is. Otherwise the cache is
     * checked, then, when update is true, an existing row with the same id is looked up. A match
     * is overwritten through an OsObjectBuilder; anything else gets a new row. Shelf entries are
     * sent to t2 with the same realm, cache and flags.
     */
    @Override
    public final RealmModel c(Realm realm, RealmModel model, boolean update, HashMap cache, Set flags) {
        // A managed object is a generated proxy, so its superclass is the model class
        Class clazz = model instanceof RealmObjectProxy ? model.getClass().getSuperclass() : model.getClass();
        if (clazz.equals(BookShelfIndexData.class)) {
            jp_quatenex_linemanga_android_database_realmobject_BookShelfIndexDataRealmProxy.BookShelfIndexDataColumnInfo info = (jp_quatenex_linemanga_android_database_realmobject_BookShelfIndexDataRealmProxy.BookShelfIndexDataColumnInfo) realm.Y.b(BookShelfIndexData.class);
            BookShelfIndexData data = (BookShelfIndexData) model;
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_BookShelfIndexDataRealmProxy.W;
            // Only proxies for which RealmObject.G1 is false and which have a realm set are
            // checked; other proxies and plain objects go on to the copy below.
            if (data instanceof RealmObjectProxy && !RealmObject.G1(data)) {
                RealmObjectProxy proxy = (RealmObjectProxy) data;
                if (proxy.T0().d != null) {
                    BaseRealm otherRealm = proxy.T0().d;
                    // A proxy from another Realm instance that differs in field O is rejected
                    // before anything is written, so no partial copy is left behind.
                    if (otherRealm.O != realm.O) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // Already managed by this Realm
                    if (otherRealm.getPath().equals(realm.P.c_3)) {
                        return (RealmModel) clazz.cast(data);
                    }
                }
            }
            ThreadLocal local = BaseRealm.X;
            BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) local.get();
            // The cache maps source objects to the proxies made for them in this copy, so an index
            // already seen in this call is not copied a second time.
            RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(data);
            if (cachedProxy != null) {
                data = (BookShelfIndexData) cachedProxy;
            } else {
                RealmSchema schema = realm.Y;
                boolean updateExisting;
                jp_quatenex_linemanga_android_database_realmobject_BookShelfIndexDataRealmProxy existingProxy;
                // With update set, the id from c() is searched in column info.e, the id column
                // registered in d(); nativeFindFirstInt returns -1 when no row has that id.
                if (update) {
                    Table table = schema.f(BookShelfIndexData.class);
                    long idColumn = info.e;
                    int id = data.c();
                    long nativeFindFirstInt = Table.nativeFindFirstInt(table.N, idColumn, id);
                    if (nativeFindFirstInt != -1L) {
                        try {
                            // The context is filled with the found row before the proxy is
                            // constructed, and the finally block resets it even if construction
                            // throws.
                            context.b(realm, table.p(nativeFindFirstInt), info, false, Collections.emptyList());
                            existingProxy = new jp_quatenex_linemanga_android_database_realmobject_BookShelfIndexDataRealmProxy();
                            cache.put(data, existingProxy);
                        } finally {
                            context.a();
                        }
                        // updateExisting is true only when update was asked for and a row was
                        // found; for example, update true with id 7 absent leaves it false, and a
                        // new row is created below instead.
                        updateExisting = update;
                    } else {
                        updateExisting = false;
                        existingProxy = null;
                    }
                } else {
                    updateExisting = update;
                    existingProxy = null;
                }
                // Update path: the id and all three lists are written through one builder, and
                // each list replaces the stored one completely; a null source list is written as
                // an empty list, so null clears the stored list rather than keeping it.
                if (updateExisting) {
                    Table table = schema.f(BookShelfIndexData.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    long idColumn = info.e;
                    builder.d(data.c(), idColumn);
                    RealmList allBooks = data.y();
                    if (allBooks != null) {
                        RealmList managedAllBooks = new RealmList<>();
                        // Each entry reuses a proxy already in the cache; otherwise t2 copies it
                        // with update forced to true, because this branch runs only in update
                        // mode.
                        for (int i = 0; i < allBooks.size(); i++) {
                            BookShelfData book = (BookShelfData) allBooks.get(i);
                            BookShelfData cachedBook = (BookShelfData) cache.get(book);
                            if (cachedBook != null) {
                                managedAllBooks.add(cachedBook);
                            } else {
                                managedAllBooks.add(jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.t2(realm,
                                        (jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.BookShelfDataColumnInfo) schema.b(BookShelfData.class),
                                        book, true, cache, flags));
                            }
                        }
                        // Column info.f is the allBookList column registered in d(); g and h below
                        // are allSeriesList and allIntegratedProductList.
                        builder.f(info.f, managedAllBooks);
                    } else {
                        builder.f(info.f, new RealmList<>());
                    }
                    RealmList allSeries = data.S();
                    if (allSeries != null) {
                        RealmList managedAllSeries = new RealmList<>();
                        for (int i = 0; i < allSeries.size(); i++) {
                            BookShelfData book = (BookShelfData) allSeries.get(i);
                            BookShelfData cachedBook = (BookShelfData) cache.get(book);
                            if (cachedBook != null) {
                                managedAllSeries.add(cachedBook);
                            } else {
                                managedAllSeries.add(jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.t2(realm,
                                        (jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.BookShelfDataColumnInfo) schema.b(BookShelfData.class),
                                        book, true, cache, flags));
                            }
                        }
                        builder.f(info.g, managedAllSeries);
                    } else {
                        builder.f(info.g, new RealmList<>());
                    }
                    RealmList allIntegratedProducts = data.x();
                    if (allIntegratedProducts != null) {
                        RealmList managedAllIntegratedProducts = new RealmList<>();
                        for (int i = 0; i < allIntegratedProducts.size(); i++) {
                            BookShelfData book = (BookShelfData) allIntegratedProducts.get(i);
                            BookShelfData cachedBook = (BookShelfData) cache.get(book);
                            if (cachedBook != null) {
                                managedAllIntegratedProducts.add(cachedBook);
                            } else {
                                managedAllIntegratedProducts.add(jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.t2(realm,
                                        (jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.BookShelfDataColumnInfo) schema.b(BookShelfData.class),
                                        book, true, cache, flags));
                            }
                        }
                        builder.f(info.h, managedAllIntegratedProducts);
                    } else {
                        builder.f(info.h, new RealmList<>());
                    }
                    // Called once, only after all three lists have been resolved and set; the
                    // proxy built earlier for the found row is then the result.
                    builder.n();
                    data = existingProxy;
                } else {
                    RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(data);
                    if (cachedCopy != null) {
                        data = (BookShelfIndexData) cachedCopy;
                    } else {
                        // Create path: the new row is built with only the primary key, and the
                        // lists are filled afterwards through the new proxy's own managed lists.
                        Table table = schema.f(BookShelfIndexData.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        long idColumn = info.e;
                        builder.d(data.c(), idColumn);
                        UncheckedRow row = builder.m();
                        BaseRealm.RealmObjectContext newContext = (BaseRealm.RealmObjectContext) local.get();
                        newContext.b(realm, row, schema.b(BookShelfIndexData.class), false, Collections.emptyList());
                        jp_quatenex_linemanga_android_database_realmobject_BookShelfIndexDataRealmProxy newProxy = new jp_quatenex_linemanga_android_database_realmobject_BookShelfIndexDataRealmProxy();
                        newContext.a();
                        // The new proxy is cached before the lists are copied, so any nested copy
                        // that reaches this same source object gets this proxy instead of building
                        // a second row.
                        cache.put(data, newProxy);
                        RealmList allBooks = data.y();
                        if (allBooks != null) {
                            // The proxy's managed list is cleared, then refilled in source order;
                            // nested copies pass on the caller's update flag. A null source list
                            // leaves the managed list as it is.
                            RealmList<BookShelfData> managedAllBooks = newProxy.y();
                            managedAllBooks.clear();
                            for (int i = 0; i < allBooks.size(); i++) {
                                BookShelfData book = (BookShelfData) allBooks.get(i);
                                BookShelfData cachedBook = (BookShelfData) cache.get(book);
                                if (cachedBook != null) {
                                    managedAllBooks.add(cachedBook);
                                } else {
                                    managedAllBooks.add(jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.t2(realm,
                                            (jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.BookShelfDataColumnInfo) schema.b(BookShelfData.class),
                                            book, update, cache, flags));
                                }
                            }
                        }
                        RealmList allSeries = data.S();
                        if (allSeries != null) {
                            RealmList<BookShelfData> managedAllSeries = newProxy.S();
                            managedAllSeries.clear();
                            for (int i = 0; i < allSeries.size(); i++) {
                                BookShelfData book = (BookShelfData) allSeries.get(i);
                                BookShelfData cachedBook = (BookShelfData) cache.get(book);
                                if (cachedBook != null) {
                                    managedAllSeries.add(cachedBook);
                                } else {
                                    managedAllSeries.add(jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.t2(realm,
                                            (jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.BookShelfDataColumnInfo) schema.b(BookShelfData.class),
                                            book, update, cache, flags));
                                }
                            }
                        }
                        RealmList allIntegratedProducts = data.x();
                        if (allIntegratedProducts != null) {
                            RealmList<BookShelfData> managedAllIntegratedProducts = newProxy.x();
                            managedAllIntegratedProducts.clear();
                            for (int i = 0; i < allIntegratedProducts.size(); i++) {
                                BookShelfData book = (BookShelfData) allIntegratedProducts.get(i);
                                BookShelfData cachedBook = (BookShelfData) cache.get(book);
                                if (cachedBook != null) {
                                    managedAllIntegratedProducts.add(cachedBook);
                                } else {
                                    managedAllIntegratedProducts.add(jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.t2(realm,
                                            (jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.BookShelfDataColumnInfo) schema.b(BookShelfData.class),
                                            book, update, cache, flags));
                                }
                            }
                        }
                        data = newProxy;
                    }
                }
            }
            // The result is cast back to the model class worked out at the start, which is the
            // proxy's superclass when a proxy was passed in.
            return (RealmModel) clazz.cast(data);
        }
        // A class that is neither model class ends here with the exception returned by
        // RealmProxyMediator.h.
        if (!clazz.equals(BookShelfData.class)) {
            throw RealmProxyMediator.h(clazz);
        }
        // Shelf entries are copied entirely by t2, using the entry column info read from the
        // realm's schema.
        return (RealmModel) clazz.cast(jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.t2(realm,
                (jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.BookShelfDataColumnInfo) realm.Y.b(BookShelfData.class),
                (BookShelfData) model, update, cache, flags));
    }

    /**
     * Builds column info for one model class from the schema info. Each field gets the result of
     * columnInfo.a for the column name, and c and o read those fields by their letters, so the
     * name-to-field pairing here must match them.
     */
    @Override
    public final ColumnInfo d(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        RealmProxyMediator.a(clazz);
        if (clazz.equals(BookShelfIndexData.class)) {
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_BookShelfIndexDataRealmProxy.W;
            // The 4 matches the four columns registered below.
            jp_quatenex_linemanga_android_database_realmobject_BookShelfIndexDataRealmProxy.BookShelfIndexDataColumnInfo columnInfo = new jp_quatenex_linemanga_android_database_realmobject_BookShelfIndexDataRealmProxy.BookShelfIndexDataColumnInfo(4,
                    true);
            // The schema object is looked up by the same table names that m returns and f accepts.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("BookShelfIndexData");
            // For the index class: e is the id column used for lookups in c and o, and f, g and h
            // are the three entry lists.
            columnInfo.e = columnInfo.a("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.a("allBookList", "allBookList", objectSchemaInfo);
            columnInfo.g = columnInfo.a("allSeriesList", "allSeriesList", objectSchemaInfo);
            columnInfo.h = columnInfo.a("allIntegratedProductList", "allIntegratedProductList", objectSchemaInfo);
            return columnInfo;
        }
        if (!clazz.equals(BookShelfData.class)) {
            throw RealmProxyMediator.h(clazz);
        }
        OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.E0;
        // The 41 matches the columns registered below, from e through S.
        jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.BookShelfDataColumnInfo columnInfo = new jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.BookShelfDataColumnInfo(41,
                true);
        OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("BookShelfData");
        // The order of these assignments fixes which letter field holds which column; e is the
        // entry id.
        columnInfo.e = columnInfo.a("id", "id", objectSchemaInfo);
        columnInfo.f = columnInfo.a("bookShelfIndexId", "bookShelfIndexId", objectSchemaInfo);
        columnInfo.g = columnInfo.a("authorName", "authorName", objectSchemaInfo);
        columnInfo.h = columnInfo.a("bonusCoin", "bonusCoin", objectSchemaInfo);
        columnInfo.i = columnInfo.a("downloaded", "downloaded", objectSchemaInfo);
        columnInfo.j = columnInfo.a("explanation", "explanation", objectSchemaInfo);
        columnInfo.k = columnInfo.a("filepath", "filepath", objectSchemaInfo);
        columnInfo.l = columnInfo.a("genreId", "genreId", objectSchemaInfo);
        columnInfo.m = columnInfo.a("productName", "productName", objectSchemaInfo);
        columnInfo.n = columnInfo.a("productId", "productId", objectSchemaInfo);
        columnInfo.o = columnInfo.a("sellingPrice", "sellingPrice", objectSchemaInfo);
        columnInfo.p = columnInfo.a("thumbnailUrl", "thumbnailUrl", objectSchemaInfo);
        columnInfo.q = columnInfo.a("thumbnailPath", "thumbnailPath", objectSchemaInfo);
        columnInfo.r = columnInfo.a("volume", "volume", objectSchemaInfo);
        columnInfo.s = columnInfo.a("fixedTerm", "fixedTerm", objectSchemaInfo);
        columnInfo.t = columnInfo.a("name", "name", objectSchemaInfo);
        columnInfo.u = columnInfo.a("nextBookJson", "nextBookJson", objectSchemaInfo);
        columnInfo.v = columnInfo.a("prevBookJson", "prevBookJson", objectSchemaInfo);
        columnInfo.w = columnInfo.a("bookUniqueId", "bookUniqueId", objectSchemaInfo);
        columnInfo.x = columnInfo.a("targetBookSize", "targetBookSize", objectSchemaInfo);
        columnInfo.y = columnInfo.a("seriesId", "seriesId", objectSchemaInfo);
        columnInfo.z = columnInfo.a("seriesName", "seriesName", objectSchemaInfo);
        columnInfo.A = columnInfo.a("seriesRow", "seriesRow", objectSchemaInfo);
        columnInfo.B = columnInfo.a("buyEpoch", "buyEpoch", objectSchemaInfo);
        columnInfo.C = columnInfo.a("buyEpochForSeriesSort", "buyEpochForSeriesSort", objectSchemaInfo);
        columnInfo.D = columnInfo.a("buyEpochForProductSort", "buyEpochForProductSort", objectSchemaInfo);
        columnInfo.E = columnInfo.a("productReading", "productReading", objectSchemaInfo);
        columnInfo.F = columnInfo.a("enableChangeWayOfRead", "enableChangeWayOfRead", objectSchemaInfo);
        columnInfo.G = columnInfo.a("wayOfRead", "wayOfRead", objectSchemaInfo);
        columnInfo.H = columnInfo.a("contentId", "contentId", objectSchemaInfo);
        columnInfo.I = columnInfo.a("currentProgress", "currentProgress", objectSchemaInfo);
        columnInfo.J = columnInfo.a("isLightNovel", "isLightNovel", objectSchemaInfo);
        columnInfo.K = columnInfo.a("isDownloadMode", "isDownloadMode", objectSchemaInfo);
        columnInfo.L = columnInfo.a("viewerType", "viewerType", objectSchemaInfo);
        columnInfo.M = columnInfo.a("distributorType", "distributorType", objectSchemaInfo);
        columnInfo.N = columnInfo.a("isPeriodic", "isPeriodic", objectSchemaInfo);
        columnInfo.O = columnInfo.a("integratedId", "integratedId", objectSchemaInfo);
        columnInfo.P = columnInfo.a("integratedThumbnail", "integratedThumbnail", objectSchemaInfo);
        columnInfo.Q = columnInfo.a("integratedThumbnailPath", "integratedThumbnailPath", objectSchemaInfo);
        columnInfo.R = columnInfo.a("thumbnailRatio", "thumbnailRatio", objectSchemaInfo);
        columnInfo.S = columnInfo.a("episodeVolume", "episodeVolume", objectSchemaInfo);
        return columnInfo;
    }

    /**
     * Makes an unmanaged copy of a managed object. The cache maps each source to a CacheData pair
     * of depth and copy. For example, a cached pair at depth 0 is returned at once, while one at
     * depth 2 is reused, lowered to 0 and refilled. List entries are copied by u2 at depth 1, and
     * a top-level shelf entry at depth 0.
     */
    @Override
    public final RealmModel e(RealmModel model, HashMap cache) {
        // The model class is taken as the runtime class's superclass, so model must be a proxy
        // instance; a plain model object would not match either class and would throw.
        Class superclass = model.getClass().getSuperclass();
        boolean equals = superclass.equals(BookShelfIndexData.class);
        int i = 0;
        if (equals) {
            jp_quatenex_linemanga_android_database_realmobject_BookShelfIndexDataRealmProxyInterface source = (BookShelfIndexData) model;
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_BookShelfIndexDataRealmProxy.W;
            RealmObjectProxy.CacheData cacheData = (RealmObjectProxy.CacheData) cache.get(source);
            BookShelfIndexData copy;
            if (cacheData == null) {
                copy = new BookShelfIndexData();
                // The new copy is cached at depth 0 before its lists are filled, so nested copies
                // that reach this same source get this copy back.
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                int cachedDepth = cacheData.a;
                RealmObject cachedObject = cacheData.b;
                if (cachedDepth <= 0) {
                    copy = (BookShelfIndexData) cachedObject;
                    return (RealmModel) superclass.cast(copy);
                }
                copy = (BookShelfIndexData) cachedObject;
                cacheData.a = 0;
            }
            Realm sourceRealm = (Realm) ((RealmObjectProxy) source).T0().d;
            // Writes into the copy the value of the source's c(), the same value that c and o
            // write into the id column.
            copy.j(source.c());
            RealmList<BookShelfData> allBooks = source.y();
            // Each new list is attached to the copy before it is filled. Its size is read once,
            // and the source lists are expected to be non-null here, since size() is called on
            // them directly.
            RealmList<BookShelfData> allBooksCopy = new RealmList<>();
            copy.K(allBooksCopy);
            int allBooksSize = allBooks.size();
            for (int j = 0; j < allBooksSize; j++) {
                allBooksCopy.add(jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.u2(allBooks.get(j), 1,
                        cache));
            }
            RealmList<BookShelfData> allSeries = source.S();
            RealmList<BookShelfData> allSeriesCopy = new RealmList<>();
            copy.m0(allSeriesCopy);
            int allSeriesSize = allSeries.size();
            for (int j = 0; j < allSeriesSize; j++) {
                allSeriesCopy.add(jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.u2(allSeries.get(j), 1,
                        cache));
            }
            RealmList<BookShelfData> allIntegratedProducts = source.x();
            RealmList<BookShelfData> allIntegratedProductsCopy = new RealmList<>();
            copy.P(allIntegratedProductsCopy);
            int allIntegratedProductsSize = allIntegratedProducts.size();
            for (; i < allIntegratedProductsSize; i++) {
                allIntegratedProductsCopy.add(jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.u2(allIntegratedProducts.get(i), 1,
                        cache));
            }
            return (RealmModel) superclass.cast(copy);
        }
        if (!superclass.equals(BookShelfData.class)) {
            throw RealmProxyMediator.h(superclass);
        }
        // A shelf entry passed directly is copied at depth 0, the same depth given to a top-level
        // index.
        return (RealmModel) superclass.cast(jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.u2((BookShelfData) model,
                0, cache));
    }

    /**
     * Inverse of m: maps a table name back to its model class; any other name ends with the
     * exception returned by RealmProxyMediator.i.
     */
    @Override
    public final Class<? extends RealmModel> f(String className) {
        RealmProxyMediator.b(className);
        if (className.equals("BookShelfIndexData")) {
            return BookShelfIndexData.class;
        }
        if (!className.equals("BookShelfData")) {
            throw RealmProxyMediator.i(className);
        }
        return BookShelfData.class;
    }

    /**
     * Returns a new map on every call, pairing each model class with its proxy's static schema
     * info.
     */
    @Override
    public final HashMap g() {
        HashMap map = new HashMap<>(2);
        map.put(BookShelfIndexData.class,
                jp_quatenex_linemanga_android_database_realmobject_BookShelfIndexDataRealmProxy.W);
        map.put(BookShelfData.class, jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.E0);
        return map;
    }

    /**
     * Returns the shared unmodifiable set built in the static block, not a copy.
     */
    @Override
    public final Set<Class<? extends RealmModel>> j() {
        return a;
    }

    /**
     * Table name for each model class, matching the names f accepts and d looks up.
     */
    @Override
    public final String m(Class<? extends RealmModel> clazz) {
        if (clazz.equals(BookShelfIndexData.class)) {
            return "BookShelfIndexData";
        }
        if (!clazz.equals(BookShelfData.class)) {
            throw RealmProxyMediator.h(clazz);
        }
        return "BookShelfData";
    }

    /**
     * isAssignableFrom also accepts subclasses, so proxy classes for either model class count as
     * part of this module.
     */
    @Override
    public final boolean n(Class<? extends RealmModel> clazz) {
        return BookShelfIndexData.class.isAssignableFrom(clazz) || BookShelfData.class.isAssignableFrom(clazz);
    }

    /**
     * Inserts or updates an index row and returns its row key. Here the cache maps objects to Long
     * row keys, not proxies. An object already managed by this Realm returns its existing key with
     * no write. Otherwise the row is found by id or created, and its three lists are written from
     * the object's lists.
     */
    @Override
    public final long o(Realm realm, NotificationPopupData data, HashMap cache) {
        Class superclass;
        if (data instanceof RealmObjectProxy) {
            superclass = data.getClass().getSuperclass();
        } else {
            superclass = data.getClass();
        }
        if (superclass.equals(BookShelfIndexData.class)) {
            BookShelfIndexData indexData = (BookShelfIndexData) (Object) data;
            OsObjectSchemaInfo expectedInfo = jp_quatenex_linemanga_android_database_realmobject_BookShelfIndexDataRealmProxy.W;
            if (indexData instanceof RealmObjectProxy && !RealmObject.G1(indexData)) {
                RealmObjectProxy proxy = (RealmObjectProxy) indexData;
                // The managed shortcut applies only when the proxy's realm path equals this
                // Realm's, and only for proxies for which RealmObject.G1 is false.
                if (proxy.T0().d != null && proxy.T0().d.getPath().equals(realm.P.c_3)) {
                    return proxy.T0().c.getObjectKey();
                }
            }
            Table table = realm.Y.f(BookShelfIndexData.class);
            long tablePtr = table.N;
            jp_quatenex_linemanga_android_database_realmobject_BookShelfIndexDataRealmProxy.BookShelfIndexDataColumnInfo columnInfo = (jp_quatenex_linemanga_android_database_realmobject_BookShelfIndexDataRealmProxy.BookShelfIndexDataColumnInfo) realm.Y.b(BookShelfIndexData.class);
            long idColumn = columnInfo.e;
            indexData.c();
            // Finding by id before creating makes a repeated insert of the same id update one row,
            // not add another.
            long nativeFindFirstInt = Table.nativeFindFirstInt(tablePtr, idColumn, indexData.c());
            if (nativeFindFirstInt == -1L) {
                nativeFindFirstInt = OsObject.createRowWithPrimaryKey(table, idColumn, indexData.c());
            }
            // The key is cached before the lists are written, so an entry insert that reaches this
            // same object gets this key back.
            cache.put(indexData, nativeFindFirstInt);
            OsList allBooksOsList = new OsList(table.p(nativeFindFirstInt), columnInfo.f);
            RealmList allBooks = indexData.y();
            int i = 0;
            // Same size: overwrite in place, otherwise rebuild the list
            if (allBooks != null && allBooks.size() == allBooksOsList.n()) {
                int size = allBooks.size();
                for (int j = 0; j < size; j++) {
                    BookShelfData book = (BookShelfData) allBooks.get(j);
                    Long bookKey = (Long) cache.get(book);
                    // An entry not yet in the cache is inserted by v2, which returns the entry's
                    // row key.
                    if (bookKey == null) {
                        bookKey = jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.v2(realm, book,
                                cache);
                    }
                    allBooksOsList.m(j, bookKey);
                }
            } else {
                allBooksOsList.l();
                if (allBooks != null) {
                    for (BookShelfData book : (RealmList<BookShelfData>) allBooks) {
                        Long bookKey = (Long) cache.get(book);
                        if (bookKey == null) {
                            bookKey = jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.v2(realm,
                                    book, cache);
                        }
                        allBooksOsList.b(bookKey);
                    }
                }
            }
            // Same rule for the series list: same size overwrites by position, anything else,
            // including null, goes through the rebuild branch.
            OsList allSeriesOsList = new OsList(table.p(nativeFindFirstInt), columnInfo.g);
            RealmList allSeries = indexData.S();
            if (allSeries != null && allSeries.size() == allSeriesOsList.n()) {
                int size = allSeries.size();
                for (int j = 0; j < size; j++) {
                    BookShelfData book = (BookShelfData) allSeries.get(j);
                    Long bookKey = (Long) cache.get(book);
                    if (bookKey == null) {
                        bookKey = jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.v2(realm, book,
                                cache);
                    }
                    allSeriesOsList.m(j, bookKey);
                }
            } else {
                allSeriesOsList.l();
                if (allSeries != null) {
                    for (BookShelfData book : (RealmList<BookShelfData>) allSeries) {
                        Long bookKey = (Long) cache.get(book);
                        if (bookKey == null) {
                            bookKey = jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.v2(realm,
                                    book, cache);
                        }
                        allSeriesOsList.b(bookKey);
                    }
                }
            }
            // Same rule for the integrated products list; its loop index i is the counter declared
            // before the first list.
            OsList allIntegratedProductsOsList = new OsList(table.p(nativeFindFirstInt), columnInfo.h);
            RealmList allIntegratedProducts = indexData.x();
            if (allIntegratedProducts != null && allIntegratedProducts.size() == allIntegratedProductsOsList.n()) {
                int size = allIntegratedProducts.size();
                for (; i < size; i++) {
                    BookShelfData book = (BookShelfData) allIntegratedProducts.get(i);
                    Long bookKey = (Long) cache.get(book);
                    if (bookKey == null) {
                        bookKey = jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.v2(realm, book,
                                cache);
                    }
                    allIntegratedProductsOsList.m(i, bookKey);
                }
            } else {
                allIntegratedProductsOsList.l();
                if (allIntegratedProducts != null) {
                    for (BookShelfData book : (RealmList<BookShelfData>) allIntegratedProducts) {
                        Long bookKey = (Long) cache.get(book);
                        if (bookKey == null) {
                            bookKey = jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.v2(realm,
                                    book, cache);
                        }
                        allIntegratedProductsOsList.b(bookKey);
                    }
                }
            }
            return nativeFindFirstInt;
        }
        if (!superclass.equals(BookShelfData.class)) {
            throw RealmProxyMediator.h(superclass);
        }
        // A shelf entry passed directly is inserted or updated entirely by v2.
        return jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy.v2(realm,
                (BookShelfData) (Object) data, cache);
    }

    /**
     * Both model classes give false here, and any other class throws, so true is never returned.
     */
    @Override
    public final <E extends RealmModel> boolean p(Class<E> clazz) {
        if (clazz.equals(BookShelfIndexData.class)) {
            return false;
        }
        if (!clazz.equals(BookShelfData.class)) {
            throw RealmProxyMediator.h(clazz);
        }
        return false;
    }

    /**
     * Builds a proxy for a row. The context is filled before the class check and proxy
     * construction, and the finally block resets it whether a proxy is returned or h's exception
     * is thrown.
     */
    @Override
    public final <E extends RealmModel> E q(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue,
            List<String> excludeFields) {
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.X.get();
        try {
            objectContext.b((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            RealmProxyMediator.a(clazz);
            if (clazz.equals(BookShelfIndexData.class)) {
                return (E) clazz.cast(new jp_quatenex_linemanga_android_database_realmobject_BookShelfIndexDataRealmProxy());
            }
            if (!clazz.equals(BookShelfData.class)) {
                throw RealmProxyMediator.h(clazz);
            }
            return (E) clazz.cast(new jp_quatenex_linemanga_android_database_realmobject_BookShelfDataRealmProxy());
        } finally {
            objectContext.a();
        }
    }

    /**
     * Always true for this mediator.
     */
    @Override
    public final boolean r() {
        return true;
    }

    /**
     * Never completes normally: both model classes throw the exception returned by
     * RealmProxyMediator.k with their fully qualified class name, and any other class throws h's
     * exception.
     */
    @Override
    public final void s(Realm realm, RealmModel unmanagedObject, RealmModel managedObject, HashMap cache, Set flags) {
        Class superclass = managedObject.getClass().getSuperclass();
        if (superclass.equals(BookShelfIndexData.class)) {
            throw RealmProxyMediator.k("jp.quatenex.linemanga.android.database.realmobject.BookShelfIndexData");
        }
        if (superclass.equals(BookShelfData.class)) {
            throw RealmProxyMediator.k("jp.quatenex.linemanga.android.database.realmobject.BookShelfData");
        }
        throw RealmProxyMediator.h(superclass);
    }
}

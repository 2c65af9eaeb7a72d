/*
 * Maps the EpubReading model onto a storage table with three non-nullable columns: bookId (a
 * string and the primary key), bookmarkIndexes (binary, reached through getBytes/setBytes) and
 * lastReadingIndex (integer, reached through getPageIndex/setPageIndex). createTable builds that
 * table when it is absent. validateTable checks an existing table column by column and returns the
 * resolved column indexes, which the proxy's accessors then use to read and write its row.
 * copyOrUpdate turns a plain object into a managed one, reusing the row with the same bookId when
 * updating, while createDetachedCopy builds a plain EpubReading from a managed one. Equality and
 * hashing go by row, not by field values.
 */
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.quatenex.linemanga.android.epub.EpubReading;

public class EpubReadingRealmProxy extends EpubReading
  implements RealmObjectProxy{

    /**
     * Holds the column index of each field, resolved by name against the given table;
     * validateTable builds one and the proxy constructor receives it, so every accessor reads
     * through these indexes rather than through fixed positions.
     */
    static final class EpubReadingColumnInfo extends ColumnInfo {
        public final long bookIdIndex;
        public final long bookmarkIndexesIndex;
        public final long lastReadingIndexIndex;

        /**
         * Resolves the three indexes in field order and also records each under its field name in
         * a map of capacity 3, which is then handed to a.
         */
        EpubReadingColumnInfo(String str, Table table) {
            HashMap hashMap = new HashMap(3);
            this.bookIdIndex = a(str, table, "EpubReading", "bookId");
            hashMap.put("bookId", Long.valueOf(this.bookIdIndex));
            this.bookmarkIndexesIndex = a(str, table, "EpubReading", "bookmarkIndexes");
            hashMap.put("bookmarkIndexes", Long.valueOf(this.bookmarkIndexesIndex));
            this.lastReadingIndexIndex = a(str, table, "EpubReading", "lastReadingIndex");
            hashMap.put("lastReadingIndex", Long.valueOf(this.lastReadingIndexIndex));
            a(hashMap);
        }
    }

    /**
     * Field names in column order, wrapped so the list cannot be changed after class
     * initialization.
     */
    private static final List<String> FIELD_NAMES;
    private final EpubReadingColumnInfo columnInfo;

    static {
        List arrayList = new ArrayList();
        arrayList.add("bookId");
        arrayList.add("bookmarkIndexes");
        arrayList.add("lastReadingIndex");
        FIELD_NAMES = Collections.unmodifiableList(arrayList);
    }

    /**
     * The cast means the argument must be the EpubReadingColumnInfo built for this class; any
     * other ColumnInfo fails here with ClassCastException.
     */
    EpubReadingRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (EpubReadingColumnInfo) columnInfo;
    }

    @Override
    public final String getBookId() {
        // Every accessor calls this.b.d() first, before any access to row a.
        this.b.d();
        return this.a.h(this.columnInfo.bookIdIndex);
    }

    /**
     * Rejects null before writing because the column is created and validated as non-nullable.
     */
    @Override
    public final void setBookId(String str) {
        this.b.d();
        if (str == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field bookId to null.");
        }
        this.a.a(this.columnInfo.bookIdIndex, str);
    }

    /**
     * The binary bookmarkIndexes column sits behind the getBytes name; the cast is needed because
     * the value comes back from i without the byte[] type.
     */
    @Override
    public final byte[] getBytes() {
        this.b.d();
        return (byte[]) this.a.i(this.columnInfo.bookmarkIndexesIndex);
    }

    @Override
    public final void setBytes(byte[] bArr) {
        this.b.d();
        if (bArr == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field bookmarkIndexes to null.");
        }
        this.a.a(this.columnInfo.bookmarkIndexesIndex, bArr);
    }

    /**
     * lastReadingIndex is stored as a long and narrowed to int here, so a stored value outside int
     * range would be truncated; for example 4294967297 reads back as 1.
     */
    @Override
    public final int getPageIndex() {
        this.b.d();
        return (int) this.a.c(this.columnInfo.lastReadingIndexIndex);
    }

    @Override
    public final void setPageIndex(int i) {
        this.b.d();
        this.a.a(this.columnInfo.lastReadingIndexIndex, (long) i);
    }

    /**
     * Returns an existing table untouched, so a second call never adds the columns twice;
     * otherwise it adds the three columns with nullable set to false.
     */
    public static Table createTable(ImplicitTransaction implicitTransaction) {
        if (implicitTransaction.a("class_EpubReading")) {
            return implicitTransaction.b("class_EpubReading");
        }
        Table b = implicitTransaction.b("class_EpubReading");
        b.a(RealmFieldType.STRING, "bookId", false);
        b.a(RealmFieldType.BINARY, "bookmarkIndexes", false);
        b.a(RealmFieldType.INTEGER, "lastReadingIndex", false);
        // validateTable later rejects a table whose bookId is not the primary key or has no search
        // index, so these two steps on bookId must stay in line with those checks.
        b.i(b.a("bookId"));
        b.b("bookId");
        return b;
    }

    /**
     * Throws RealmMigrationNeededException at the first mismatch, checking in this order: table
     * presence, exact field count, then for each field its presence, type and non-nullability,
     * plus primary key and index for bookId. It returns the resolved column indexes only when
     * every check passes.
     */
    public static EpubReadingColumnInfo validateTable(ImplicitTransaction implicitTransaction) {
        if (implicitTransaction.a("class_EpubReading")) {
            Table b = implicitTransaction.b("class_EpubReading");
            // An extra or dropped column is caught here before any per-field check; for example a
            // table with four columns fails with 'expected 3 but was 4'.
            if (b.c() != 3) {
                throw new RealmMigrationNeededException(implicitTransaction.c.a, "Field count does not match - expected 3 but was " + b.c());
            }
            // Maps each column name to its type over columns 0 to 2, which the count check
            // guarantees are all the columns.
            Map hashMap = new HashMap();
            for (long j = 0; j < 3; j++) {
                hashMap.put(b.b(j), b.c(j));
            }
            EpubReadingColumnInfo epubReadingColumnInfo = new EpubReadingColumnInfo(implicitTransaction.c.a, b);
            if (!hashMap.containsKey("bookId")) {
                throw new RealmMigrationNeededException(implicitTransaction.c.a, "Missing field 'bookId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            } else if (hashMap.get("bookId") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(implicitTransaction.c.a, "Invalid type 'String' for field 'bookId' in existing Realm file.");
            } else if (b.a(epubReadingColumnInfo.bookIdIndex)) {
                throw new RealmMigrationNeededException(implicitTransaction.c.a, "Field 'bookId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'bookId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            } else if (b.e() != b.a("bookId")) {
                throw new RealmMigrationNeededException(implicitTransaction.c.a, "Primary key not defined for field 'bookId' in existing Realm file. Add @PrimaryKey.");
            } else if (!b.j(b.a("bookId"))) {
                throw new RealmMigrationNeededException(implicitTransaction.c.a, "Index not defined for field 'bookId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            } else if (!hashMap.containsKey("bookmarkIndexes")) {
                throw new RealmMigrationNeededException(implicitTransaction.c.a, "Missing field 'bookmarkIndexes' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            } else if (hashMap.get("bookmarkIndexes") != RealmFieldType.BINARY) {
                throw new RealmMigrationNeededException(implicitTransaction.c.a, "Invalid type 'byte[]' for field 'bookmarkIndexes' in existing Realm file.");
            } else if (b.a(epubReadingColumnInfo.bookmarkIndexesIndex)) {
                throw new RealmMigrationNeededException(implicitTransaction.c.a, "Field 'bookmarkIndexes' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'bookmarkIndexes' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            } else if (!hashMap.containsKey("lastReadingIndex")) {
                throw new RealmMigrationNeededException(implicitTransaction.c.a, "Missing field 'lastReadingIndex' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            } else if (hashMap.get("lastReadingIndex") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(implicitTransaction.c.a, "Invalid type 'int' for field 'lastReadingIndex' in existing Realm file.");
            } else if (b.a(epubReadingColumnInfo.lastReadingIndexIndex)) {
                throw new RealmMigrationNeededException(implicitTransaction.c.a, "Field 'lastReadingIndex' does support null values in the existing Realm file. Use corresponding boxed type for field 'lastReadingIndex' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            } else {
                return epubReadingColumnInfo;
            }
        }
        // Reached only when the table does not exist at all.
        throw new RealmMigrationNeededException(implicitTransaction.c.a, "The EpubReading class is missing from the schema for this Realm.");
    }

    public static String getTableName() {
        return "class_EpubReading";
    }

    /**
     * Returns the object unchanged when it already has a non-null b whose e() equals realm.e();
     * otherwise it produces a managed copy in realm. With z true it first looks for a row holding
     * the same bookId and, if one exists, overwrites that row's other two fields. When no row
     * exists, or z is false, it creates a new row keyed by bookId and copies all three fields. The
     * pair of source and managed object is put into map in both cases.
     */
    public static EpubReading copyOrUpdate(Realm realm, EpubReading epubReading, boolean z, Map<RealmObject, RealmObjectProxy> map) {
        if (epubReading.b == null || !epubReading.b.e().equals(realm.e())) {
            EpubReading epubReadingRealmProxy = null;
            if (z) {
                // Reuse the existing row with the same primary key when updating
                Table c = realm.c(EpubReading.class);
                long e = c.e();
                if (epubReading.getBookId() == null) {
                    throw new IllegalArgumentException("Primary key value must not be null.");
                }
                // Searches the primary key column for the bookId; -1 means no such row.
                long a = c.a(e, epubReading.getBookId());
                if (a != -1) {
                    epubReadingRealmProxy = new EpubReadingRealmProxy(realm.g.a(EpubReading.class));
                    epubReadingRealmProxy.b = realm;
                    epubReadingRealmProxy.a = c.g(a);
                    map.put(epubReading, (RealmObjectProxy) epubReadingRealmProxy);
                } else {
                    // No matching row was found, so the update becomes an insert and the branch
                    // below creates the row.
                    z = false;
                }
            }
            // The found row already carries this bookId, so only the two other fields are copied.
            if (z) {
                epubReadingRealmProxy.setBytes(epubReading.getBytes());
                epubReadingRealmProxy.setPageIndex(epubReading.getPageIndex());
                epubReading = epubReadingRealmProxy;
            } else {
                EpubReading epubReading2 = realm.a(EpubReading.class, epubReading.getBookId());
                map.put(epubReading, (RealmObjectProxy) epubReading2);
                // setBookId throws IllegalArgumentException for a null bookId, so null keys are
                // rejected on the insert path too.
                epubReading2.setBookId(epubReading.getBookId());
                epubReading2.setBytes(epubReading.getBytes());
                epubReading2.setPageIndex(epubReading.getPageIndex());
                epubReading = epubReading2;
            }
        }
        return epubReading;
    }

    /**
     * Builds a plain, unmanaged EpubReading from the fields and returns null for a null object or
     * a negative i. map caches copies per source: an entry whose a is 0 or less is returned as it
     * is, one with a larger a is reused with a reset to 0 and its fields refreshed, and a missing
     * entry gets a new copy stored with a of 0. All fields are scalar, so i matters here only for
     * the negative check.
     */
    public static EpubReading createDetachedCopy(EpubReading epubReading, int i, Map<RealmObject, CacheData<RealmObject>> map) {
        if (i < 0 || epubReading == null) {
            return null;
        }
        CacheData cacheData = (CacheData) map.get(epubReading);
        EpubReading epubReading2;
        if (cacheData != null) {
            if (cacheData.a <= 0) {
                return (EpubReading) cacheData.b;
            }
            epubReading2 = (EpubReading) cacheData.b;
            cacheData.a = 0;
        } else {
            epubReading2 = new EpubReading();
            map.put(epubReading, new CacheData(0, epubReading2));
        }
        epubReading2.setBookId(epubReading.getBookId());
        epubReading2.setBytes(epubReading.getBytes());
        epubReading2.setPageIndex(epubReading.getPageIndex());
        return epubReading2;
    }

    @Override
    public String toString() {
        // When G() is false this returns a fixed text instead of reading the row.
        if (!G()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("EpubReading = [");
        stringBuilder.append("{bookId:");
        stringBuilder.append(getBookId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bookmarkIndexes:");
        // The byte array is appended as an object, so the text shows its type and identity hash
        // rather than its contents, as in 'EpubReading =
        // [{bookId:b1},{bookmarkIndexes:[B@…},{lastReadingIndex:7}]'.
        stringBuilder.append(getBytes());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastReadingIndex:");
        stringBuilder.append(getPageIndex());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines b.e(), the string from a.b().k() and the long a.c(), the same three values that
     * equals compares, so equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String e = this.b.e();
        String k = this.a.b().k();
        long c = this.a.c();
        // Uses the 31-multiplier scheme seeded with 17 (527 = 17 * 31), with null strings counting
        // as 0; with both strings null and a.c() = 5 it gives ((527 + 0) * 31 + 0) * 31 + 5 =
        // 506452.
        return (((k != null ? k.hashCode() : 0) + (((e != null ? e.hashCode() : 0) + 527) * 31)) * 31) + ((int) ((c >>> 32) ^ c));
    }

    /**
     * Two proxies are equal when they are the same class and agree on b.e(), on a.b().k() and on
     * a.c(), with two nulls counting as equal; field values are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses getClass() rather than instanceof, so a plain EpubReading or another subclass never
        // equals a proxy.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        EpubReadingRealmProxy epubReadingRealmProxy = (EpubReadingRealmProxy) obj;
        String e = this.b.e();
        String e2 = epubReadingRealmProxy.b.e();
        if (e != null) {
            if (!e.equals(e2)) {
                return false;
            }
        } else if (e2 != null) {
            return false;
        }
        e = this.a.b().k();
        e2 = epubReadingRealmProxy.a.b().k();
        if (e != null) {
            if (!e.equals(e2)) {
                return false;
            }
        } else if (e2 != null) {
            return false;
        }
        if (this.a.c() != epubReadingRealmProxy.a.c()) {
            return false;
        }
        return true;
    }
}

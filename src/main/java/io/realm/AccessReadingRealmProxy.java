/*
 * Maps the AccessReading model onto a three-column Realm table named class_AccessReading, keyed by
 * the non-nullable String column bookId. createTable and validateTable create or check that table,
 * and validateTable returns the column indices a proxy is built with. The accessors then read and
 * write the inherited row through those indices: getReadingKey uses bookId, getTocBytes the binary
 * bookmarkIndexes column, and getTocSource lastReadingUrl. copyOrUpdate and createDetachedCopy
 * move values between standalone and managed objects, and equals and hashCode compare proxies by
 * realm, table and row.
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

import jp.quatenex.linemanga.android.realm.object.AccessReading;

public class AccessReadingRealmProxy extends AccessReading implements RealmObjectProxy {

    /**
     * Holds the three column indices, resolved once by field name in the order bookId,
     * bookmarkIndexes, lastReadingUrl.
     */
    static final class AccessReadingColumnInfo extends ColumnInfo {


        public final long bookIdIndex;
        public final long bookmarkIndexesIndex;
        public final long lastReadingUrlIndex;

        AccessReadingColumnInfo(String path, Table table) {
            // Each index is resolved and also recorded in a name-to-index map sized for three
            // entries, and the map is passed on only once it is complete.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.bookIdIndex = a(path, table, "AccessReading", "bookId");
            indicesMap.put("bookId", this.bookIdIndex);

            this.bookmarkIndexesIndex = a(path, table, "AccessReading", "bookmarkIndexes");
            indicesMap.put("bookmarkIndexes", this.bookmarkIndexesIndex);

            this.lastReadingUrlIndex = a(path, table, "AccessReading", "lastReadingUrl");
            indicesMap.put("lastReadingUrl", this.lastReadingUrlIndex);

            a(indicesMap);
        }
    }

    /**
     * Set once at construction; every accessor indexes the row through it.
     */
    private final AccessReadingColumnInfo columnInfo;

    /**
     * The cast throws ClassCastException unless the argument is an AccessReadingColumnInfo, such
     * as the one validateTable returns.
     */
    AccessReadingRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (AccessReadingColumnInfo) columnInfo;
    }

    /**
     * @return The field value.
     */
    @Override
    public final String getReadingKey() {
        realm.d();
        // bookId is the non-nullable primary key, so the value read here is not expected to be
        // null.
        return row.h(columnInfo.bookIdIndex);
    }

    /**
     * Sets the field to a given value.
     *
     * @param value The new value.
     * @throws IllegalArgumentException if trying to set a null value on a non-nullable field.
     */
    @Override
    public final void setReadingKey(String value) {
        realm.d();
        if (value == null) {
            // Unlike the other setters, a null here is rejected before the row is touched, because
            // bookId is created non-nullable.
            throw new IllegalArgumentException("Trying to set non-nullable field bookId to null.");
        }
        row.a(columnInfo.bookIdIndex, value);
    }

    /**
     * @return The field value.
     */
    @Override
    public final byte[] getTocBytes() {
        realm.d();
        // The row call's result is cast to byte[]; bookmarkIndexes is nullable, so null is
        // possible.
        return (byte[]) row.i(columnInfo.bookmarkIndexesIndex);
    }

    /**
     * Sets the field to a given value.
     *
     * @param value The new value.
     */
    @Override
    public final void setTocBytes(byte[] value) {
        realm.d();
        // Null takes a separate row call instead of the byte[] overload; setTocSource below splits
        // the same way for its String.
        if (value == null) {
            row.m(columnInfo.bookmarkIndexesIndex);
        } else {
            row.a(columnInfo.bookmarkIndexesIndex, value);
        }
    }

    /**
     * @return The field value.
     */
    @Override
    public final String getTocSource() {
        realm.d();
        return row.h(columnInfo.lastReadingUrlIndex);
    }

    /**
     * Sets the field to a given value.
     *
     * @param value The new value.
     */
    @Override
    public final void setTocSource(String value) {
        realm.d();
        if (value == null) {
            row.m(columnInfo.lastReadingUrlIndex);
        } else {
            row.a(columnInfo.lastReadingUrlIndex, value);
        }
    }

    /**
     * Returns the class_AccessReading table, adding its three columns only when the transaction
     * check for that name is false. An existing table is returned as found, and its columns are
     * checked only by validateTable.
     */
    public static Table createTable(ImplicitTransaction transaction) {
        // Create the table and add its columns.
        Table table;
        if (!transaction.a("class_AccessReading")) {
            table = transaction.b("class_AccessReading");
            // false for the key column and true for the BINARY and second String column, the
            // pattern validateTable requires of an existing file.
            table.a(RealmFieldType.STRING, "bookId", false);
            table.a(RealmFieldType.BINARY, "bookmarkIndexes", true);
            table.a(RealmFieldType.STRING, "lastReadingUrl", true);
            // Only bookId gets these two calls, matching the index and primary-key checks
            // validateTable applies to it.
            table.i(table.a("bookId"));
            table.b("bookId");
        } else {
            table = transaction.b("class_AccessReading");
        }
        return table;
    }

    /**
     * Checks in order the table's presence, a column count of exactly 3, then each field's
     * presence, type and nullability flag, plus primary key and index for bookId. The first
     * mismatch throws RealmMigrationNeededException, and success returns indices resolved from the
     * same table.
     */
    public static AccessReadingColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.a("class_AccessReading")) {
            throw new RealmMigrationNeededException(transaction.c.a, "The AccessReading class is missing from the schema for this Realm.");
        }
        Table table = transaction.b("class_AccessReading");
        // A count other than 3 fails before any field is examined, so the loop below covers every
        // column.
        if (table.c() != 3) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field count does not match - expected 3 but was " + table.c());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }
        // Built before the per-field checks, so indices are resolved before the fields are
        // confirmed.
        final AccessReadingColumnInfo columnInfo = new AccessReadingColumnInfo(transaction.c.a, table);
        if (!columnTypes.containsKey("bookId")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'bookId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bookId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'String' for field 'bookId' in existing Realm file.");
        }
        // For bookId, a true result fails; for bookmarkIndexes and lastReadingUrl below, a false
        // result fails.
        if (table.a(columnInfo.bookIdIndex)) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field 'bookId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'bookId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The table's primary-key column must be exactly the index of bookId.
        if (table.e() != table.a("bookId")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Primary key not defined for field 'bookId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.j(table.a("bookId"))) {
            throw new RealmMigrationNeededException(transaction.c.a, "Index not defined for field 'bookId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("bookmarkIndexes")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'bookmarkIndexes' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bookmarkIndexes") != RealmFieldType.BINARY) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'byte[]' for field 'bookmarkIndexes' in existing Realm file.");
        }
        if (!table.a(columnInfo.bookmarkIndexesIndex)) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field 'bookmarkIndexes' is required. Either set @Required to field 'bookmarkIndexes' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("lastReadingUrl")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'lastReadingUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastReadingUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'String' for field 'lastReadingUrl' in existing Realm file.");
        }
        if (!table.a(columnInfo.lastReadingUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field 'lastReadingUrl' is required. Either set @Required to field 'lastReadingUrl' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_AccessReading";
    }

    private static final List<String> fieldNames;
    static {
        List<String> names = new ArrayList<String>();
        names.add("bookId");
        names.add("bookmarkIndexes");
        names.add("lastReadingUrl");
        fieldNames = Collections.unmodifiableList(names);
    }

    /**
     * Makes a managed copy of object in realm; with update set, it first tries to overwrite the
     * row keyed by object's readingKey. In both branches, the cache maps the input object to the
     * returned proxy.
     */
    @SuppressWarnings("cast")
    public static AccessReading copyOrUpdate(Realm realm, AccessReading object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already attached to a realm with an equal e() value is returned as is, without
        // copying.
        if (object.realm != null && object.realm.e().equals(realm.e())) {
            return object;
        }
        AccessReading realmObject = null;
        if (update) {
            Table table = realm.c(AccessReading.class);
            long pkColumnIndex = table.e();
            // The String key must be non-null before the lookup; a null key here throws
            // IllegalArgumentException instead of searching.
            if (object.getReadingKey() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.a(pkColumnIndex, object.getReadingKey());
            // -1L means no row has this key; for example, key "b1" with no such row switches
            // update off and reaches realm.a with "b1".
            if (rowIndex != -1L) {
                realmObject = new AccessReadingRealmProxy(realm.g.a(AccessReading.class));
                realmObject.realm = realm;
                realmObject.row = table.g(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                update = false;
            }
        }

        if (update) {
            // bookId is left alone because the row was found by that same value.
            realmObject.setTocBytes(object.getTocBytes());
            realmObject.setTocSource(object.getTocSource());
            return realmObject;
        } else {
            // The row is created with its key, then all three fields, including the key, are
            // copied over.
            AccessReading createdObject = realm.a(AccessReading.class, object.getReadingKey());
            cache.put(object, (RealmObjectProxy) createdObject);
            createdObject.setReadingKey(object.getReadingKey());
            createdObject.setTocBytes(object.getTocBytes());
            createdObject.setTocSource(object.getTocSource());
            return createdObject;
        }
    }

    /**
     * Returns null for a negative maxDepth or a null object; otherwise it copies the three values
     * into a plain AccessReading. The byte[] is passed on as the getter returns it.
     */
    public static AccessReading createDetachedCopy(AccessReading realmObject, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        AccessReading standaloneObject;
        if (maxDepth < 0 || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (cachedObject.a <= 0) {
                // Entries with a first value of 0 or less are returned without re-reading; every
                // entry added here holds 0, so a repeat visit returns the first copy.
                return (AccessReading) cachedObject.b;
            } else {
                standaloneObject = (AccessReading) cachedObject.b;
                // The reused copy's cached value is reset to 0, and its fields are refilled below.
                cachedObject.a = 0;
            }
        } else {
            standaloneObject = new AccessReading();
            // The copy is cached before its fields are set.
            cache.put(realmObject, new CacheData<RealmObject>(0, standaloneObject));
        }
        standaloneObject.setReadingKey(realmObject.getReadingKey());
        standaloneObject.setTocBytes(realmObject.getTocBytes());
        standaloneObject.setTocSource(realmObject.getTocSource());
        return standaloneObject;
    }

    @Override
    public String toString() {
        // When G() is false, a fixed marker is returned and the row is not read.
        if (!G()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("AccessReading = [");
        stringBuilder.append("{bookId:");
        stringBuilder.append(getReadingKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bookmarkIndexes:");
        // A byte[] goes through StringBuilder.append(Object), so it prints as the array's identity
        // string, not its contents; null prints as null.
        stringBuilder.append(getTocBytes() != null ? getTocBytes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastReadingUrl:");
        stringBuilder.append(getTocSource() != null ? getTocSource() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Uses the same 17/31 scheme and the same three values that equals compares; for example,
        // both names null and row 5 give 506452.
        String realmName = realm.e();
        String tableName = row.b().k();
        long rowIndex = row.c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The XOR with the upper half lets indices above the int range still affect the hash,
        // instead of being cut off.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only an AccessReadingRealmProxy of exactly this class can be equal.
        if (o == null || getClass() != o.getClass()) return false;

        AccessReadingRealmProxy aAccessReading = (AccessReadingRealmProxy)o;

        String path = realm.e();
        String otherPath = aAccessReading.realm.e();
        // Null paths match each other but not a non-null path; table names are compared the same
        // way below.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.b().k();
        String otherTableName = aAccessReading.row.b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Different row indices mean unequal, even with identical field values.
        if (row.c() != aAccessReading.row.c()) return false;

        return true;
    }

}

/*
 * Lets IndiesReadingData objects be stored in the five-column table "class_IndiesReadingData",
 * keyed by the non-null string column "indiesProductId". Property and column names differ:
 * readingId is stored in indiesProductId, bookTitle in indiesBookId, progress in lastReadingPage,
 * lastReadAt in date and note in label. createTable builds that schema and validateTable checks an
 * existing table against it, returning the indices the accessors use. copyOrUpdate can overwrite
 * the row whose key matches when update is set, and otherwise adds a new row. createDetachedCopy
 * and the equality methods follow the same pattern as the other proxies.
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

import jp.quatenex.linemanga.android.realm.object.IndiesReadingData;

public class IndiesReadingDataRealmProxy extends IndiesReadingData
        implements RealmObjectProxy {

    /**
     * The five column names in the order createTable adds them, held in a list that cannot be
     * modified.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("indiesProductId");
        fieldNames.add("indiesBookId");
        fieldNames.add("lastReadingPage");
        fieldNames.add("date");
        fieldNames.add("label");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Comes from validateTable through the mediator's constructor call and is cast from ColumnInfo
     * in the constructor, so info built for another class fails immediately.
     */
    private final IndiesReadingDataColumnInfo columnInfo;

    IndiesReadingDataRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (IndiesReadingDataColumnInfo) columnInfo;
    }

    /**
     * readingId maps to the key column "indiesProductId"; b.d() is called before each read or
     * write.
     */
    @Override
    public final String getReadingId() {
        b.d();
        return a.h(columnInfo.readingIdIndex);
    }

    @Override
    public final void setReadingId(String value) {
        b.d();
        // The key column is non-nullable, so null is refused before anything is written. The
        // message uses the column name, not the property name.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field indiesProductId to null.");
        }
        a.a(columnInfo.readingIdIndex, value);
    }

    @Override
    public final String getBookTitle() {
        b.d();
        return a.h(columnInfo.bookTitleIndex);
    }

    /**
     * bookTitle lives in "indiesBookId", which is nullable. Null goes to a.m, and a non-null value
     * goes to a.a.
     */
    @Override
    public final void setBookTitle(String value) {
        b.d();
        if (value == null) {
            a.m(columnInfo.bookTitleIndex);
        } else {
            a.a(columnInfo.bookTitleIndex, value);
        }
    }

    /**
     * progress lives in "lastReadingPage". The long from a.c is narrowed to int, keeping only its
     * low 32 bits.
     */
    @Override
    public final int getProgress() {
        b.d();
        return (int) a.c(columnInfo.progressIndex);
    }

    @Override
    public final void setProgress(int value) {
        b.d();
        a.a(columnInfo.progressIndex, value);
    }

    /**
     * lastReadAt lives in the integer "date" column and is returned as a long with no narrowing.
     */
    @Override
    public final long getLastReadAt() {
        b.d();
        return a.c(columnInfo.lastReadAtIndex);
    }

    @Override
    public final void setLastReadAt(long value) {
        b.d();
        a.a(columnInfo.lastReadAtIndex, value);
    }

    @Override
    public final String getNote() {
        b.d();
        return a.h(columnInfo.noteIndex);
    }

    /**
     * note lives in the nullable "label" column; null is routed to a.m, as for bookTitle.
     */
    @Override
    public final void setNote(String value) {
        b.d();
        if (value == null) {
            a.m(columnInfo.noteIndex);
        } else {
            a.a(columnInfo.noteIndex, value);
        }
    }

    /**
     * Idempotent: columns are added only when transaction.a is false for the name, and an existing
     * table is returned as it is. The third argument to each column call matches the null rule
     * validateTable later enforces.
     */
    public static Table createTable(ImplicitTransaction transaction) {
        if (!transaction.a("class_IndiesReadingData")) {
            Table table = transaction.b("class_IndiesReadingData");
            table.a(RealmFieldType.STRING, "indiesProductId", false);
            table.a(RealmFieldType.STRING, "indiesBookId", true);
            table.a(RealmFieldType.INTEGER, "lastReadingPage", false);
            table.a(RealmFieldType.INTEGER, "date", false);
            table.a(RealmFieldType.STRING, "label", true);
            // The key column is set up only after all five columns exist; validateTable later
            // expects it as the key column and as having an index.
            table.i(table.a("indiesProductId"));
            table.b("indiesProductId");
            return table;
        }
        return transaction.b("class_IndiesReadingData");
    }

    /**
     * Checks, in order: the table exists, it has exactly five columns, and then each column is
     * present, of the right type and follows its null rule. For the key column it also checks key
     * and index. The first failure throws RealmMigrationNeededException with transaction.c.a as
     * the path.
     */
    public static IndiesReadingDataColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.a("class_IndiesReadingData")) {
            throw new RealmMigrationNeededException(transaction.c.a,
                "The IndiesReadingData class is missing from the schema for this Realm.");
        }
        Table table = transaction.b("class_IndiesReadingData");
        if (table.c() != 5) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Field count does not match - expected 5 but was " + table.c());
        }
        Map<String,RealmFieldType> columnTypes = new HashMap<String,RealmFieldType>();
        // Reads only positions 0 to 4; this is enough because the count was just checked to be 5.
        for (long i = 0; i < 5; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        final IndiesReadingDataColumnInfo columnInfo = new IndiesReadingDataColumnInfo(transaction.c.a, table);

        if (!columnTypes.containsKey("indiesProductId")) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Missing field 'indiesProductId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("indiesProductId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Invalid type 'String' for field 'indiesProductId' in existing Realm file.");
        }
        // Per its message, the key column must not support null, matching setReadingId's refusal
        // of null.
        if (table.a(columnInfo.readingIdIndex)) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Field 'indiesProductId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'indiesProductId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // table.e() must equal the position of "indiesProductId"; copyOrUpdate relies on it as the
        // key column when looking up rows.
        if (table.e() != table.a("indiesProductId")) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Primary key not defined for field 'indiesProductId' in existing Realm file. Add @PrimaryKey.");
        }
        // Fails when table.j is false for the key column, which the message reports as a missing
        // index.
        if (!table.j(table.a("indiesProductId"))) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Index not defined for field 'indiesProductId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("indiesBookId")) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Missing field 'indiesBookId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("indiesBookId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Invalid type 'String' for field 'indiesBookId' in existing Realm file.");
        }
        // For the three String columns other than the key, the rule is reversed: "indiesBookId"
        // and "label" must pass the test, since those fields may be null.
        if (!table.a(columnInfo.bookTitleIndex)) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Field 'indiesBookId' is required. Either set @Required to field 'indiesBookId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("lastReadingPage")) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Missing field 'lastReadingPage' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastReadingPage") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Invalid type 'int' for field 'lastReadingPage' in existing Realm file.");
        }
        // "lastReadingPage" and "date" back primitive int and long properties, so by its message a
        // column that supports null is refused.
        if (table.a(columnInfo.progressIndex)) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Field 'lastReadingPage' does support null values in the existing Realm file. Use corresponding boxed type for field 'lastReadingPage' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("date")) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Missing field 'date' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("date") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Invalid type 'long' for field 'date' in existing Realm file.");
        }
        if (table.a(columnInfo.lastReadAtIndex)) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Field 'date' does support null values in the existing Realm file. Use corresponding boxed type for field 'date' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("label")) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Missing field 'label' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("label") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Invalid type 'String' for field 'label' in existing Realm file.");
        }
        if (!table.a(columnInfo.noteIndex)) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Field 'label' is required. Either set @Required to field 'label' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_IndiesReadingData";
    }

    /**
     * An object whose b.e() already equals realm.e() is returned unchanged. Otherwise, with update
     * set, the row whose key matches readingId is reused and its other four columns overwritten;
     * with no match, or update false, a new object is made through realm.a with the key.
     */
    public static IndiesReadingData copyOrUpdate(Realm realm, IndiesReadingData object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.b != null && object.b.e().equals(realm.e())) {
            return object;
        } else {
            IndiesReadingData realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.c(IndiesReadingData.class);
                // Lookup uses the key column position from table.e(), the same value validateTable
                // compares against "indiesProductId".
                long pkColumnIndex = table.e();
                // A null key is refused here on the update path. On the create path, setReadingId
                // refuses it after realm.a has already been called.
                if (object.getReadingId() == null) {
                    throw new IllegalArgumentException("Primary key value must not be null.");
                }
                long rowIndex = table.a(pkColumnIndex, object.getReadingId());
                // -1 means no row has this primary key
                if (rowIndex != -1L) {
                    // The found row gets a fresh proxy built from the IndiesReadingData column
                    // info held by realm.g, with its b and a fields set to the realm and to the
                    // value of table.g(rowIndex).
                    realmObject = new IndiesReadingDataRealmProxy(realm.g.a(IndiesReadingData.class));
                    realmObject.b = realm;
                    realmObject.a = table.g(rowIndex);
                    cache.put(object, (RealmObjectProxy) realmObject);
                } else {
                    // No row has this key, so the code falls through to creation. For example,
                    // update true with key "k" not present produces a new object just as update
                    // false would.
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                // The key is not written again because the row was found by that same key; only
                // the four other columns change.
                realmObject.setBookTitle(object.getBookTitle());
                realmObject.setProgress(object.getProgress());
                realmObject.setLastReadAt(object.getLastReadAt());
                realmObject.setNote(object.getNote());
                return realmObject;
            } else {

                realmObject = realm.a(IndiesReadingData.class, object.getReadingId());
                // The new object is cached before its fields are set, keyed by the source object.
                cache.put(object, (RealmObjectProxy) realmObject);
                realmObject.setReadingId(object.getReadingId());
                realmObject.setBookTitle(object.getBookTitle());
                realmObject.setProgress(object.getProgress());
                realmObject.setLastReadAt(object.getLastReadAt());
                realmObject.setNote(object.getNote());
                return realmObject;
            }
        }
    }

    /**
     * Returns null only for a null input or a negative maxDepth. Each cache entry's a field holds
     * a depth and its b field the unmanaged copy.
     */
    public static IndiesReadingData createDetachedCopy(IndiesReadingData realmObject, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // This object is always copied at depth 0
        if (0 > maxDepth || realmObject == null) {
            return null;
        }

        IndiesReadingData unmanagedObject;
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // An entry at depth 0 or less is returned as is. For example, one recorded at depth 1
            // is reset to 0 and its five fields copied again.
            if (cachedObject.a <= 0) {
                // Object is already in cache - just return it
                return (IndiesReadingData) cachedObject.b;
            } else {
                // Cached object is too far from the root - update and return it
                unmanagedObject = (IndiesReadingData) cachedObject.b;
                cachedObject.a = 0;
            }
        } else {
            // Update the cache with an empty, unmanaged object
            unmanagedObject = new IndiesReadingData();
            // A new entry is recorded at depth 0 before the fields are filled.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(0, unmanagedObject));
        }

        // Update unmanaged object
        unmanagedObject.setReadingId(realmObject.getReadingId());
        unmanagedObject.setBookTitle(realmObject.getBookTitle());
        unmanagedObject.setProgress(realmObject.getProgress());
        unmanagedObject.setLastReadAt(realmObject.getLastReadAt());
        unmanagedObject.setNote(realmObject.getNote());

        return unmanagedObject;

    }

    @Override
    public String toString() {
        // "Invalid object" is returned when G() is false, before any accessor runs.
        if (!G()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("IndiesReadingData = [");
        stringBuilder.append("{indiesProductId:");
        // The key is appended without a null check, since its setter refuses null.
        stringBuilder.append(getReadingId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{indiesBookId:");
        // Example for key "p1", page 4, date 100 and null strings: "IndiesReadingData =
        // [{indiesProductId:p1},{indiesBookId:null},{lastReadingPage:4},{date:100},{label:null}]".
        stringBuilder.append(getBookTitle() != null ? getBookTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastReadingPage:");
        stringBuilder.append(getProgress());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        stringBuilder.append(getLastReadAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{label:");
        stringBuilder.append(getNote() != null ? getNote() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Same hash as the other proxies: 17 and 31 over b.e(), the table string and a.c(), with nulls
     * as 0. The long is folded by XOR of its halves, so index 7 adds 7.
     */
    @Override
    public int hashCode() {
        String realmName = b.e();
        String tableName = a.b().k();
        long index = a.c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (index ^ (index >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality holds only between IndiesReadingDataRealmProxy instances; an unmanaged copy
        // never equals its proxy, even with the same fields.
        if (o == null || getClass() != o.getClass()) return false;

        IndiesReadingDataRealmProxy aIndiesReadingData = (IndiesReadingDataRealmProxy)o;

        String realmName = b.e();
        String otherRealmName = aIndiesReadingData.b.e();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = a.b().k();
        String otherTableName = aIndiesReadingData.a.b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Field values, including the key, are not compared; b.e(), the table string and a.c()
        // decide.
        if (a.c() != aIndiesReadingData.a.c()) return false;

        return true;
    }

    /**
     * Holds the five column indices, named after the properties while being looked up by column
     * name.
     */
    static final class IndiesReadingDataColumnInfo extends ColumnInfo {

        public final long readingIdIndex;
        public final long bookTitleIndex;
        public final long progressIndex;
        public final long lastReadAtIndex;
        public final long noteIndex;

        IndiesReadingDataColumnInfo(String path, Table table) {
            // Each index comes from the inherited a(...) with the column name, and the map passed
            // to a(Map) is keyed by column name as well.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.readingIdIndex = a(path, table, "IndiesReadingData", "indiesProductId");
            indicesMap.put("indiesProductId", this.readingIdIndex);
            this.bookTitleIndex = a(path, table, "IndiesReadingData", "indiesBookId");
            indicesMap.put("indiesBookId", this.bookTitleIndex);
            this.progressIndex = a(path, table, "IndiesReadingData", "lastReadingPage");
            indicesMap.put("lastReadingPage", this.progressIndex);
            this.lastReadAtIndex = a(path, table, "IndiesReadingData", "date");
            indicesMap.put("date", this.lastReadAtIndex);
            this.noteIndex = a(path, table, "IndiesReadingData", "label");
            indicesMap.put("label", this.noteIndex);

            a(indicesMap);
        }
    }
}

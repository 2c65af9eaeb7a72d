/*
 * Lets HistoryItemData objects be stored in a two-column table named "class_HistoryItemData": the
 * page property lives in the integer "typeId" column and the title in the string "id" column. The
 * static helpers create that table when it is absent, check an existing table against the same
 * schema and return the column indices, copy an outside object into a realm and build detached
 * copies. The column-info object returned by validateTable is what the constructor expects, and
 * every accessor reads its index from it. Equality and hashing use b.e(), the table string and
 * a.c(), never the field values.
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

import jp.quatenex.linemanga.android.realm.object.HistoryItemData;

public class HistoryItemDataRealmProxy extends HistoryItemData
        implements RealmObjectProxy {

    /**
     * Column names in the order createTable adds them, wrapped so the list cannot be modified.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("typeId");
        fieldNames.add("id");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Shared with the accessors; the constructor casts the generic ColumnInfo, so info built for
     * another model class fails with ClassCastException there rather than later.
     */
    private final HistoryItemDataColumnInfo columnInfo;

    HistoryItemDataRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (HistoryItemDataColumnInfo) columnInfo;
    }

    /**
     * Page is stored in the "typeId" column, and b.d() runs before each read and write in this
     * class. The long from a.c is narrowed to int, so only its low 32 bits survive.
     */
    @Override
    public final int getPage() {
        b.d();
        return (int) a.c(columnInfo.typeIdIndex);
    }

    @Override
    public final void setPage(int value) {
        b.d();
        a.a(columnInfo.typeIdIndex, value);
    }

    /**
     * Title is read from the "id" column, the one createTable marks true in its third argument and
     * validateTable requires to accept null.
     */
    @Override
    public final String getTitle() {
        b.d();
        return a.h(columnInfo.idIndex);
    }

    @Override
    public final void setTitle(String value) {
        b.d();
        // A null title goes to a.m on the "id" column instead of to the string overload of a.a.
        if (value == null) {
            a.m(columnInfo.idIndex);
        } else {
            a.a(columnInfo.idIndex, value);
        }
    }

    /**
     * Idempotent: when transaction.a is false for the name, the two columns are added in
     * FIELD_NAMES order; otherwise the existing table is returned with no columns added.
     */
    public static Table createTable(ImplicitTransaction transaction) {
        if (!transaction.a("class_HistoryItemData")) {
            Table table = transaction.b("class_HistoryItemData");
            table.a(RealmFieldType.INTEGER, "typeId", false);
            table.a(RealmFieldType.STRING, "id", true);
            table.b("");
            return table;
        }
        return transaction.b("class_HistoryItemData");
    }

    /**
     * The checks run in a fixed order: table present, exactly two columns, then presence, type and
     * null rule for "typeId" and for "id". The first failure throws RealmMigrationNeededException
     * carrying transaction.c.a as the path.
     */
    public static HistoryItemDataColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.a("class_HistoryItemData")) {
            throw new RealmMigrationNeededException(transaction.c.a,
                "The HistoryItemData class is missing from the schema for this Realm.");
        }
        Table table = transaction.b("class_HistoryItemData");
        if (table.c() != 2) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Field count does not match - expected 2 but was " + table.c());
        }
        Map<String,RealmFieldType> columnTypes = new HashMap<String,RealmFieldType>();
        // Reads only positions 0 and 1; this is enough because the count was just checked to be 2.
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the per-field checks and returned unchanged once they all pass.
        final HistoryItemDataColumnInfo columnInfo = new HistoryItemDataColumnInfo(transaction.c.a, table);

        if (!columnTypes.containsKey("typeId")) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Missing field 'typeId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("typeId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Invalid type 'int' for field 'typeId' in existing Realm file.");
        }
        // According to its message, this rejects a "typeId" column that supports null, because an
        // int property has no null value. "id" below must pass the opposite test.
        if (table.a(columnInfo.typeIdIndex)) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Field 'typeId' does support null values in the existing Realm file. Use corresponding boxed type for field 'typeId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        if (!table.a(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(transaction.c.a,
                    "Field 'id' is required. Either set @Required to field 'id' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_HistoryItemData";
    }

    /**
     * When object.b is set and its e() equals realm.e(), the object is returned as is. Otherwise a
     * new object comes from realm.a, is cached against the source and gets both fields copied.
     * There is no key lookup, so each call on an outside object adds a new one.
     */
    public static HistoryItemData copyOrUpdate(Realm realm, HistoryItemData object, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.b != null && object.b.e().equals(realm.e())) {
            return object;
        } else {
            HistoryItemData realmObject = realm.a(HistoryItemData.class);
            // The cache entry is made before the fields are copied, keyed by the source object.
            cache.put(object, (RealmObjectProxy) realmObject);
            realmObject.setPage(((HistoryItemData) object).getPage());
            realmObject.setTitle(((HistoryItemData) object).getTitle());
            return realmObject;
        }
    }

    /**
     * Returns null when currentDepth is above maxDepth or the input is null. Each cache entry
     * pairs a depth (its a field) with the unmanaged copy (its b field).
     */
    public static HistoryItemData createDetachedCopy(HistoryItemData realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }

        HistoryItemData unmanagedObject;
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // A copy reached at the same or a greater depth is reused untouched. For example, an
            // entry at depth 2 met again at depth 0 gets its depth lowered to 0 and its fields
            // copied again.
            if (currentDepth >= cachedObject.a) {
                // Object is already in cache - just return it
                return (HistoryItemData) cachedObject.b;
            } else {
                // Cached object is too far from the root - update and return it
                unmanagedObject = (HistoryItemData) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            // Update the cache with an empty, unmanaged object
            unmanagedObject = new HistoryItemData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, unmanagedObject));
        }

        // Update unmanaged object
        unmanagedObject.setPage(realmObject.getPage());
        unmanagedObject.setTitle(realmObject.getTitle());

        return unmanagedObject;

    }

    /**
     * For page 3 and a null title, the result is "HistoryItemData = [{typeId:3},{id:null}]". The
     * labels are column names, not property names.
     */
    @Override
    public String toString() {
        if (!G()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("HistoryItemData = [");
        stringBuilder.append("{typeId:");
        stringBuilder.append(getPage());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(getTitle() != null ? getTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Uses the usual 17 and 31 scheme, with null strings counting as 0. The long index is folded
     * by XOR of its high and low halves, so index 5 contributes 5 ^ 0 = 5.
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
        // Only another HistoryItemDataRealmProxy can be equal; unmanaged HistoryItemData objects
        // never are.
        if (o == null || getClass() != o.getClass()) return false;

        HistoryItemDataRealmProxy aHistoryItemData = (HistoryItemDataRealmProxy)o;

        String realmName = b.e();
        String otherRealmName = aHistoryItemData.b.e();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = a.b().k();
        String otherTableName = aHistoryItemData.a.b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two distinct proxy instances are equal once all three values match, whatever their field
        // contents.
        if (a.c() != aHistoryItemData.a.c()) return false;

        return true;
    }

    /**
     * Holds the two column indices that the accessors use.
     */
    static final class HistoryItemDataColumnInfo extends ColumnInfo {

        public final long typeIdIndex;
        public final long idIndex;

        HistoryItemDataColumnInfo(String path, Table table) {
            // Each index is found by column name through the inherited a(...), and the
            // name-to-index map is handed to a(Map) at the end.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.typeIdIndex = a(path, table, "HistoryItemData", "typeId");
            indicesMap.put("typeId", this.typeIdIndex);
            this.idIndex = a(path, table, "HistoryItemData", "id");
            indicesMap.put("id", this.idIndex);

            a(indicesMap);
        }
    }
}

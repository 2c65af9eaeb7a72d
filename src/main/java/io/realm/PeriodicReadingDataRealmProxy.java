/*
 * Maps the persisted class PeriodicReadingData onto one row of the Realm table
 * "class_PeriodicReadingData" with seven columns, productId as its indexed primary key.
 * createTable builds that table when it is absent, and validateTable checks an existing one and
 * returns the column indices that each proxy uses. Each accessor runs the Realm validity check and
 * then reads or writes its column in the bound row through those indices. copyOrUpdate moves an
 * object into a Realm, either as a new row or by overwriting the row with the same productId.
 * createDetachedCopy goes the other way and fills a plain PeriodicReadingData from a managed one.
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

import jp.quatenex.linemanga.android.realm.object.PeriodicReadingData;

/**
 * Managed view of one stored row: the inherited realm and row fields must be set before any
 * accessor runs, as copyOrUpdate does right after construction.
 */
public class PeriodicReadingDataRealmProxy extends PeriodicReadingData
    implements RealmObjectProxy {

    /**
     * Holds the column position of each of the seven fields in the table it was built from, so
     * accessors never look columns up by name.
     */
    static final class PeriodicReadingDataColumnInfo extends ColumnInfo {

        /**
         * Each index is looked up once in the constructor and is final, so a schema change needs a
         * new ColumnInfo rather than an update to this one.
         */
        public final long productIdIndex;
        public final long bookIdIndex;
        public final long lastReadingPageIndex;
        public final long dateIndex;
        public final long labelIndex;
        public final long lastCharacterIndexIndex;
        public final long lastReadingPagePositionIndex;

        /**
         * Resolves each column by name through getValidColumnIndex, keeps the result in its field,
         * and records it under the column name in a map of seven entries.
         */
        PeriodicReadingDataColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            this.productIdIndex = getValidColumnIndex(path, table, "PeriodicReadingData", "productId");
            indicesMap.put("productId", this.productIdIndex);

            this.bookIdIndex = getValidColumnIndex(path, table, "PeriodicReadingData", "bookId");
            indicesMap.put("bookId", this.bookIdIndex);

            this.lastReadingPageIndex = getValidColumnIndex(path, table, "PeriodicReadingData", "lastReadingPage");
            indicesMap.put("lastReadingPage", this.lastReadingPageIndex);

            this.dateIndex = getValidColumnIndex(path, table, "PeriodicReadingData", "date");
            indicesMap.put("date", this.dateIndex);

            this.labelIndex = getValidColumnIndex(path, table, "PeriodicReadingData", "label");
            indicesMap.put("label", this.labelIndex);

            this.lastCharacterIndexIndex = getValidColumnIndex(path, table, "PeriodicReadingData", "lastCharacterIndex");
            indicesMap.put("lastCharacterIndex", this.lastCharacterIndexIndex);

            this.lastReadingPagePositionIndex = getValidColumnIndex(path, table, "PeriodicReadingData", "lastReadingPagePosition");
            indicesMap.put("lastReadingPagePosition", this.lastReadingPagePositionIndex);

            // Hands the name-to-index map to the ColumnInfo base class so the indices can also be
            // reached by column name.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared with the other proxies built from the same schema; it is fixed in the constructor.
     */
    private final PeriodicReadingDataColumnInfo columnInfo;

    /**
     * The seven column names, in the same order createTable adds the columns, wrapped so callers
     * cannot change the list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("productId");
        fieldNames.add("bookId");
        fieldNames.add("lastReadingPage");
        fieldNames.add("date");
        fieldNames.add("label");
        fieldNames.add("lastCharacterIndex");
        fieldNames.add("lastReadingPagePosition");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast requires the ColumnInfo built by validateTable for this class; any other ColumnInfo
     * subclass raises ClassCastException here.
     */
    PeriodicReadingDataRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (PeriodicReadingDataColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public final String getReadingId() {
        realm.checkIfValid();
        // getReadingId is backed by the productId column, which is the table's primary key.
        return (java.lang.String) row.getString(columnInfo.productIdIndex);
    }

    @Override
    public final void setReadingId(String value) {
        realm.checkIfValid();
        // productId is created NOT_NULLABLE and is the primary key, so null is rejected before the
        // row is touched.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field productId to null.");
        }
        row.setString(columnInfo.productIdIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public final String getBookTitle() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.bookIdIndex);
    }

    @Override
    public final void setBookTitle(String value) {
        realm.checkIfValid();
        // bookId is a nullable column, so a null title is stored as a real null instead of being
        // rejected.
        if (value == null) {
            row.setNull(columnInfo.bookIdIndex);
            return;
        }
        row.setString(columnInfo.bookIdIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public final int getProgress() {
        realm.checkIfValid();
        // The column holds a long and the cast keeps only the low 32 bits: a stored 4294967297
        // reads back as 1.
        return (int) row.getLong(columnInfo.lastReadingPageIndex);
    }

    @Override
    public final void setProgress(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.lastReadingPageIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public final long getLastReadAt() {
        realm.checkIfValid();
        // getLastReadAt is backed by the date column and returns the stored long unchanged.
        return (long) row.getLong(columnInfo.dateIndex);
    }

    @Override
    public final void setLastReadAt(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.dateIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public final String getNote() {
        realm.checkIfValid();
        // getNote is backed by the nullable label column, so it may return null.
        return (java.lang.String) row.getString(columnInfo.labelIndex);
    }

    @Override
    public final void setNote(String value) {
        realm.checkIfValid();
        // Like setBookTitle, a null note clears the nullable label column.
        if (value == null) {
            row.setNull(columnInfo.labelIndex);
            return;
        }
        row.setString(columnInfo.labelIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public final long getPeriodStart() {
        realm.checkIfValid();
        // getPeriodStart is backed by the lastCharacterIndex column and returns its full long
        // value.
        return (long) row.getLong(columnInfo.lastCharacterIndexIndex);
    }

    @Override
    public final void setPeriodStart(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.lastCharacterIndexIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public final int getPeriodDays() {
        realm.checkIfValid();
        // getPeriodDays is backed by lastReadingPagePosition; the same narrowing to int as
        // getProgress applies.
        return (int) row.getLong(columnInfo.lastReadingPagePositionIndex);
    }

    @Override
    public final void setPeriodDays(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.lastReadingPagePositionIndex, (long) value);
    }

    public static Table createTable(ImplicitTransaction transaction) {
        // Only a missing table gets columns: the returned getTable result receives all seven
        // columns, with the same types and nullability that validateTable later requires.
        if (!transaction.hasTable("class_PeriodicReadingData")) {
            Table table = transaction.getTable("class_PeriodicReadingData");
            table.addColumn(RealmFieldType.STRING, "productId", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "bookId", Table.NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "lastReadingPage", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "date", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "label", Table.NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "lastCharacterIndex", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "lastReadingPagePosition", Table.NOT_NULLABLE);
            // productId gets its search index before it becomes the primary key, and validateTable
            // requires both.
            table.addSearchIndex(table.getColumnIndex("productId"));
            table.setPrimaryKey("productId");
            return table;
        }
        // An existing table is returned unchanged; checking its layout is left to validateTable.
        return transaction.getTable("class_PeriodicReadingData");
    }

    public static PeriodicReadingDataColumnInfo validateTable(ImplicitTransaction transaction) {
        // Checks, field by field, that the stored table matches this class, and raises
        // RealmMigrationNeededException with the file path at the first mismatch. It returns the
        // indices the proxies use.
        if (!transaction.hasTable("class_PeriodicReadingData")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The PeriodicReadingData class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_PeriodicReadingData");
        // The count check comes first so that the loop below can safely read exactly columns 0 to
        // 6.
        if (table.getColumnCount() != 7) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 7 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a column name to type map, so the checks below do not depend on column order.
        for (long i = 0; i < 7; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The ColumnInfo is built before the per-field checks because the nullability checks need
        // its resolved indices.
        final PeriodicReadingDataColumnInfo columnInfo = new PeriodicReadingDataColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("productId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'productId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("productId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'productId' in existing Realm file.");
        }
        // productId must be non-nullable, the table's primary key and indexed, which matches what
        // createTable sets up.
        if (table.isColumnNullable(columnInfo.productIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'productId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'productId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("productId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'productId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("productId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'productId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("bookId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bookId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bookId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'bookId' in existing Realm file.");
        }
        // bookId must allow nulls, since setBookTitle writes null into it.
        if (!table.isColumnNullable(columnInfo.bookIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'bookId' is required. Either set @Required to field 'bookId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("lastReadingPage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lastReadingPage' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastReadingPage") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'lastReadingPage' in existing Realm file.");
        }
        // Primitive int and long fields must map to non-nullable columns; the same rule is checked
        // for date, lastCharacterIndex and lastReadingPagePosition below.
        if (table.isColumnNullable(columnInfo.lastReadingPageIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lastReadingPage' does support null values in the existing Realm file. Use corresponding boxed type for field 'lastReadingPage' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("date")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'date' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("date") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'date' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.dateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'date' does support null values in the existing Realm file. Use corresponding boxed type for field 'date' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("label")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'label' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("label") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'label' in existing Realm file.");
        }
        // label must allow nulls, since setNote writes null into it.
        if (!table.isColumnNullable(columnInfo.labelIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'label' is required. Either set @Required to field 'label' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("lastCharacterIndex")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lastCharacterIndex' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastCharacterIndex") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'lastCharacterIndex' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.lastCharacterIndexIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lastCharacterIndex' does support null values in the existing Realm file. Use corresponding boxed type for field 'lastCharacterIndex' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("lastReadingPagePosition")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lastReadingPagePosition' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastReadingPagePosition") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'lastReadingPagePosition' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.lastReadingPagePositionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lastReadingPagePosition' does support null values in the existing Realm file. Use corresponding boxed type for field 'lastReadingPagePosition' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The ColumnInfo is returned only after all seven fields pass their checks.
        return columnInfo;
    }

    public static String getTableName() {
        // The same name createTable and validateTable use; it is the class name with the "class_"
        // prefix.
        return "class_PeriodicReadingData";
    }

    /**
     * Puts a PeriodicReadingData into the given Realm. With update true, an existing row with the
     * same productId is overwritten; otherwise a new row is created. The cache maps each source
     * object to its managed copy.
     */
    public static PeriodicReadingData copyOrUpdate(Realm realm, PeriodicReadingData object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by a Realm at the same path is returned as is, with nothing
        // copied or cached.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        PeriodicReadingData realmObject = null;
        if (update) {
            Table table = realm.getTable(PeriodicReadingData.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The productId is the lookup key, so a null key stops here, before any search or
            // insert.
            if (object.getReadingId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            // findFirstString returns -1 when no row has this productId.
            long rowIndex = table.findFirstString(pkColumnIndex, object.getReadingId());
            if (rowIndex != -1L) {
                // Wraps the found row in a fresh proxy, sets its realm and row by hand, and caches
                // it against the source object.
                realmObject = new PeriodicReadingDataRealmProxy(realm.schema.getColumnInfo(PeriodicReadingData.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No matching row, so update becomes false and the code falls through to creating
                // a new row.
                update = false;
            }
        }

        if (update) {
            // The primary key is not rewritten, because the row was found by that same value; the
            // other six fields are copied over.
            realmObject.setBookTitle(object.getBookTitle());
            realmObject.setProgress(object.getProgress());
            realmObject.setLastReadAt(object.getLastReadAt());
            realmObject.setNote(object.getNote());
            realmObject.setPeriodStart(object.getPeriodStart());
            realmObject.setPeriodDays(object.getPeriodDays());
            return realmObject;
        } else {
            // createObject receives the primary key value, so the new row is keyed on productId
            // from the start; it is cached before its fields are filled.
            PeriodicReadingData newObject = realm.createObject(PeriodicReadingData.class, object.getReadingId());
            cache.put(object, (RealmObjectProxy) newObject);
            newObject.setReadingId(object.getReadingId());
            newObject.setBookTitle(object.getBookTitle());
            newObject.setProgress(object.getProgress());
            newObject.setLastReadAt(object.getLastReadAt());
            newObject.setNote(object.getNote());
            newObject.setPeriodStart(object.getPeriodStart());
            newObject.setPeriodDays(object.getPeriodDays());
            return newObject;
        }
    }

    /**
     * Builds an unmanaged PeriodicReadingData holding the values of a managed one. The cache keeps
     * one copy per source object across calls.
     */
    public static PeriodicReadingData createDetachedCopy(PeriodicReadingData realmObject, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        // A negative depth or a null source gives null instead of a copy.
        if (maxDepth < 0 || realmObject == null) {
            return null;
        }
        PeriodicReadingData unmanagedObject;
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (cachedObject.minDepth <= 0) {
                // A cached copy already made at depth 0 is complete, so it is returned without
                // copying the fields again.
                return (PeriodicReadingData)cachedObject.object;
            } else {
                // A copy cached at a deeper level is reused and refilled below. Its minDepth is
                // set to 0, so a later lookup returns it directly: for example, minDepth 2 leads
                // to one refill and then to reuse.
                unmanagedObject = (PeriodicReadingData)cachedObject.object;
                cachedObject.minDepth = 0;
            }
        } else {
            // The new copy is cached with depth 0 before its fields are filled.
            unmanagedObject = new PeriodicReadingData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(0, unmanagedObject));
        }
        // Each value is read through the source's getters, so for a managed source every read runs
        // that proxy's validity check.
        unmanagedObject.setReadingId(((PeriodicReadingData) realmObject).getReadingId());
        unmanagedObject.setBookTitle(((PeriodicReadingData) realmObject).getBookTitle());
        unmanagedObject.setProgress(((PeriodicReadingData) realmObject).getProgress());
        unmanagedObject.setLastReadAt(((PeriodicReadingData) realmObject).getLastReadAt());
        unmanagedObject.setNote(((PeriodicReadingData) realmObject).getNote());
        unmanagedObject.setPeriodStart(((PeriodicReadingData) realmObject).getPeriodStart());
        unmanagedObject.setPeriodDays(((PeriodicReadingData) realmObject).getPeriodDays());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object is rendered as a fixed text, without reading its row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PeriodicReadingData = [");
        stringBuilder.append("{productId:");
        stringBuilder.append(getReadingId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bookId:");
        // Nullable columns are written as "null" when empty. productId is not nullable, so it is
        // appended directly.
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
        stringBuilder.append(",");
        stringBuilder.append("{lastCharacterIndex:");
        stringBuilder.append(getPeriodStart());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastReadingPagePosition:");
        stringBuilder.append(getPeriodDays());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Identity is the Realm path, the table name and the row index, not the field values. Two
        // proxies for the same row hash the same.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits: 4294967297 gives 4294967297 ^ 1 = 4294967296,
        // which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Needs the exact proxy class, so a plain PeriodicReadingData is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        PeriodicReadingDataRealmProxy aPeriodicReadingData = (PeriodicReadingDataRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aPeriodicReadingData.realm.getPath();
        // A null path on either side counts as equal only when both paths are null; the table name
        // is compared the same way.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPeriodicReadingData.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same Realm, same table and same row index means the same stored object, whatever its
        // field values.
        if (row.getIndex() != aPeriodicReadingData.row.getIndex()) return false;

        return true;
    }

}

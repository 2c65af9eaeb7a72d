/*
 * Maps the WebtoonReadingData model onto the Realm table "class_WebtoonReadingData", which has
 * five columns: webtoonId (a string that is the primary key, indexed and not nullable), the
 * integer columns no, lastReadingPage and date, and label (a nullable string). initTable creates
 * that table when it is absent. validateTable checks an existing table's shape and returns the
 * column-index holder that each proxy instance is built with. The accessors then read and write
 * row cells through those indices. Accessor names differ from column names: ReadingId is
 * webtoonId, EpisodeIndex is no, Progress is lastReadingPage, LastReadAt is date and Note is
 * label. copyOrUpdate moves a plain object into a Realm, and createDetachedCopy copies a stored
 * one back out.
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

import jp.quatenex.linemanga.android.realm.object.WebtoonReadingData;

@SuppressWarnings({"unchecked", "rawtypes"})
public class WebtoonReadingDataRealmProxy extends WebtoonReadingData
implements RealmObjectProxy {
    /**
     * マイグレーション用
     * カラム名とインデックスを保持する
     */
    static final class WebtoonReadingDataColumnInfo extends ColumnInfo {

        /**
         * Column positions resolved once by name. Every accessor uses these numbers rather than
         * names, so they are only right for the table layout they were resolved against.
         */
        public final long webtoonIdIndex;
        public final long noIndex;
        public final long lastReadingPageIndex;
        public final long dateIndex;
        public final long labelIndex;

        /**
         * Each index comes from a(path, table, "WebtoonReadingData", name), and the same value is
         * stored in indicesMap under that column name. The filled five-entry map is then passed to
         * a(indicesMap).
         */
        WebtoonReadingDataColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.webtoonIdIndex = a(path, table, "WebtoonReadingData", "webtoonId"); indicesMap.put("webtoonId", this.webtoonIdIndex);
            this.noIndex = a(path, table, "WebtoonReadingData", "no"); indicesMap.put("no", this.noIndex);
            this.lastReadingPageIndex = a(path, table, "WebtoonReadingData", "lastReadingPage"); indicesMap.put("lastReadingPage", this.lastReadingPageIndex);
            this.dateIndex = a(path, table, "WebtoonReadingData", "date"); indicesMap.put("date", this.dateIndex);
            this.labelIndex = a(path, table, "WebtoonReadingData", "label"); indicesMap.put("label", this.labelIndex);

            a(indicesMap);
        }
    }

    // Set once in the constructor and never replaced. The cast there means any ColumnInfo that is
    // not a WebtoonReadingDataColumnInfo fails with ClassCastException at construction, not at the
    // first field access.
    private final WebtoonReadingDataColumnInfo columnInfo;

    // Same names and order as the columns initTable adds. The list is wrapped unmodifiable, so
    // this shared static list cannot be altered by callers.
    private static final List<String> fieldNames;
    static {
        List<String> fieldNames_ = new ArrayList<String>();
        fieldNames_.add("webtoonId");
        fieldNames_.add("no");
        fieldNames_.add("lastReadingPage");
        fieldNames_.add("date");
        fieldNames_.add("label");
        fieldNames = Collections.unmodifiableList(fieldNames_);
    }

    WebtoonReadingDataRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (WebtoonReadingDataColumnInfo)columnInfo;
    }

    @Override
    public final String getReadingId() {
        // Every accessor calls b.d() before touching the row through a. The column number always
        // comes from columnInfo, never from a name lookup.
        this.b.d();
        return this.a.h(this.columnInfo.webtoonIdIndex);
    }

    @Override
    public final void setReadingId(String value) {
        this.b.d();
        // webtoonId is the primary key and its column is created non-nullable, so null is rejected
        // here before anything is written.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field webtoonId to null.");
        }
        this.a.a(this.columnInfo.webtoonIdIndex, value);
    }

    @Override
    public final int getEpisodeIndex() {
        this.b.d();
        // Integer columns come back as long. The cast keeps only the low 32 bits, so a stored
        // 4294967301 (2^32 + 5) reads as 5.
        return (int)this.a.c(this.columnInfo.noIndex);
    }

    @Override
    public final void setEpisodeIndex(int value) {
        this.b.d();
        this.a.a(this.columnInfo.noIndex, value);
    }

    @Override
    public final int getProgress() {
        this.b.d();
        // lastReadingPage is read the same way as no, including the truncation to int.
        return (int)this.a.c(this.columnInfo.lastReadingPageIndex);
    }

    @Override
    public final void setProgress(int value) {
        this.b.d();
        this.a.a(this.columnInfo.lastReadingPageIndex, value);
    }

    @Override
    public final long getLastReadAt() {
        this.b.d();
        // date is kept as a full long, with no narrowing.
        return this.a.c(this.columnInfo.dateIndex);
    }

    @Override
    public final void setLastReadAt(long value) {
        this.b.d();
        this.a.a(this.columnInfo.dateIndex, value);
    }

    @Override
    public final String getNote() {
        this.b.d();
        return this.a.h(this.columnInfo.labelIndex);
    }

    @Override
    public final void setNote(String value) {
        this.b.d();
        // label is the only nullable column. Null goes to a.m(labelIndex) and returns early
        // instead of reaching the string write below.
        if (value == null) {
            this.a.m(this.columnInfo.labelIndex);
            return;
        }
        this.a.a(this.columnInfo.labelIndex, value);
    }

    // When the table already exists it is returned as is, with no check of its columns;
    // validateTable does that. Otherwise five columns are added, and the third argument is false
    // for all of them except label.
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.a("class_WebtoonReadingData")) {
            final Table table = transaction.b("class_WebtoonReadingData");
            table.a(RealmFieldType.STRING, "webtoonId", false);
            table.a(RealmFieldType.INTEGER, "no", false);
            table.a(RealmFieldType.INTEGER, "lastReadingPage", false);
            table.a(RealmFieldType.INTEGER, "date", false);
            table.a(RealmFieldType.STRING, "label", true);
            // Both calls here name the webtoonId column, the column that validateTable later
            // requires to be indexed and to be the primary key.
            table.i(table.a("webtoonId"));
            table.b("webtoonId");
            return table;
        }
        return transaction.b("class_WebtoonReadingData");
    }

    // Throws RealmMigrationNeededException at the first mismatch. The checks run in order: table
    // present, exactly five columns, then for each field its presence, type and nullability.
    // webtoonId also needs its primary-key and index checks.
    public static WebtoonReadingDataColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.a("class_WebtoonReadingData")) {
            throw new RealmMigrationNeededException(transaction.c.a, "The WebtoonReadingData class is missing from the schema for this Realm.");
        }
        final Table table = transaction.b("class_WebtoonReadingData");
        // The count must be exact. A file with a sixth column fails here even when all five
        // expected columns are correct.
        if (table.c() != 5) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field count does not match - expected 5 but was " + table.c());
        }
        final Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a name-to-type map from column positions 0 to 4. This is only reached once the
        // count is known to be 5.
        for (long i = 0; i < 5; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the per-field checks. Its indices come from lookups by name, so the order
        // of the columns in the file does not matter.
        final WebtoonReadingDataColumnInfo columnInfo = new WebtoonReadingDataColumnInfo(transaction.c.a, table);

        if (!columnTypes.containsKey("webtoonId")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'webtoonId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("webtoonId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'String' for field 'webtoonId' in existing Realm file.");
        }
        // A true result from table.a(index) is the case the message reports as allowing null. For
        // the four required columns true fails, while for label below it is false that fails,
        // since setNote can store null.
        if (table.a(columnInfo.webtoonIdIndex)) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field 'webtoonId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'webtoonId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The table's primary-key column, from table.e(), must be the same column position as
        // webtoonId.
        if (table.e() != table.a("webtoonId")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Primary key not defined for field 'webtoonId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.j(table.a("webtoonId"))) {
            throw new RealmMigrationNeededException(transaction.c.a, "Index not defined for field 'webtoonId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("no")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'no' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("no") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'int' for field 'no' in existing Realm file.");
        }
        if (table.a(columnInfo.noIndex)) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field 'no' does support null values in the existing Realm file. Use corresponding boxed type for field 'no' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("lastReadingPage")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'lastReadingPage' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastReadingPage") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'int' for field 'lastReadingPage' in existing Realm file.");
        }
        if (table.a(columnInfo.lastReadingPageIndex)) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field 'lastReadingPage' does support null values in the existing Realm file. Use corresponding boxed type for field 'lastReadingPage' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("date")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'date' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("date") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'long' for field 'date' in existing Realm file.");
        }
        if (table.a(columnInfo.dateIndex)) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field 'date' does support null values in the existing Realm file. Use corresponding boxed type for field 'date' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("label")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'label' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("label") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'String' for field 'label' in existing Realm file.");
        }
        // Reverse of the other nullability checks: label must allow null.
        if (!table.a(columnInfo.labelIndex)) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field 'label' is required. Either set @Required to field 'label' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        return columnInfo;
    }

    public static String getTableName() {
        return "class_WebtoonReadingData";
    }

    public static WebtoonReadingData copyOrUpdate(Realm realm, WebtoonReadingData object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object whose b is non-null and whose Realm name matches this Realm is returned
        // without copying. An object bound to another Realm falls through and is copied.
        if (object.b != null && object.b.e().equals(realm.e())) {
            return object;
        }
        WebtoonReadingData realmObject = null;
        boolean canUpdate = update;
        // The row is reused only when update is true and a row with the same webtoonId exists.
        // With update false, or with no match, a new row is made below.
        if (canUpdate) {
            Table table = realm.c(WebtoonReadingData.class);
            long pkColumnIndex = table.e();
            String primaryKeyValue = object.getReadingId();
            if (primaryKeyValue == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            // -1 means no row holds this key. In that case canUpdate is cleared and the creation
            // path runs instead.
            long rowIndex = table.a(pkColumnIndex, primaryKeyValue);
            if (rowIndex != -1) {
                realmObject = new WebtoonReadingDataRealmProxy(realm.g.a(WebtoonReadingData.class));
                realmObject.b = realm;
                realmObject.a = table.g(rowIndex);
                // The cache maps the source object to its stored counterpart.
                cache.put(object, (RealmObjectProxy)realmObject);
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            // 更新のみ
            realmObject.setEpisodeIndex(object.getEpisodeIndex());
            // The update path copies every field except webtoonId, since the found row already has
            // that key. For example, update true with an existing row "w1" overwrites no,
            // lastReadingPage, date and label of that row.
            realmObject.setProgress(object.getProgress());
            realmObject.setLastReadAt(object.getLastReadAt());
            realmObject.setNote(object.getNote());

            return realmObject;
        } else {
            // 新しい作り
            final WebtoonReadingData realmEntry = realm.a(WebtoonReadingData.class, object.getReadingId());
            // The new object goes into the cache before its fields are filled.
            cache.put(object, (RealmObjectProxy)realmEntry);
            // The key was already handed to realm.a when the row was created; here it is written
            // again with the same value, and then the remaining four fields follow.
            realmEntry.setReadingId(object.getReadingId());
            realmEntry.setEpisodeIndex(object.getEpisodeIndex());
            realmEntry.setProgress(object.getProgress());
            realmEntry.setLastReadAt(object.getLastReadAt());
            realmEntry.setNote(object.getNote());

            return realmEntry;
        }
    }

    // Returns null for a negative depth or a null source. A cached entry whose a is 0 or less is
    // returned as is. An entry with a greater a has its object b reused, a is set to 0, and the
    // fields are copied into it again.
    public static WebtoonReadingData createDetachedCopy(WebtoonReadingData realmObject, int currentDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        WebtoonReadingData unmanagedObject;
        // realmObjectで null check

        if (currentDepth < 0 || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            if (cachedObject.a <= 0) {
                return (WebtoonReadingData) cachedObject.b;
            } else {
                unmanagedObject = (WebtoonReadingData) cachedObject.b;
                cachedObject.a = 0;
            }
        } else {
            // New entries are cached with 0, so a second call with the same source returns this
            // same object without copying again.
            unmanagedObject = new WebtoonReadingData();
            cache.put(realmObject, new CacheData<RealmObject>(0, unmanagedObject));
        }

        // Every field is read through the proxy getters into a plain WebtoonReadingData, which is
        // not a proxy.
        unmanagedObject.setReadingId(realmObject.getReadingId());
        unmanagedObject.setEpisodeIndex(realmObject.getEpisodeIndex());
        unmanagedObject.setProgress(realmObject.getProgress());
        unmanagedObject.setLastReadAt(realmObject.getLastReadAt());
        unmanagedObject.setNote(realmObject.getNote());

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // When G() is false, the fields are never read and only this fixed text is returned.
        if (!G()) {
            return "Invalid object";
        }
        // Uses column names rather than accessor names, e.g. "WebtoonReadingData =
        // [{webtoonId:w1},{no:3},{lastReadingPage:12},{date:0},{label:null}]".
        StringBuilder stringBuilder = new StringBuilder("WebtoonReadingData = [");
        stringBuilder.append("{webtoonId:");
        stringBuilder.append(getReadingId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{no:");
        stringBuilder.append(getEpisodeIndex());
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

    @Override
    public int hashCode() {
        // Combines the same three values that equals compares: the Realm name from b.e(), the
        // table name from a.b().k() and the long from a.c(). The hash starts at 17 and multiplies
        // by 31 at each step, and the long is folded by XOR of its high and low 32 bits.
        String realmName = b.e();
        String tableName = a.b().k();
        long columnIndex = a.c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (columnIndex ^ (columnIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Needs the exact runtime class, so a proxy never equals a plain WebtoonReadingData with
        // the same values.
        if (o == null || getClass() != o.getClass()) return false;

        WebtoonReadingDataRealmProxy aWebtoonReadingData = (WebtoonReadingDataRealmProxy)o;

        String realmName = b.e();
        String otherRealmName = aWebtoonReadingData.b.e();
        // Null-safe: two null Realm names count as equal. The table-name check below works the
        // same way.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = a.b().k();
        String otherTableName = aWebtoonReadingData.a.b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The last test is the long from a.c() on each side. If the Realm and table names match,
        // that value alone decides equality.
        if (a.c() != aWebtoonReadingData.a.c()) return false;

        return true;
    }
}

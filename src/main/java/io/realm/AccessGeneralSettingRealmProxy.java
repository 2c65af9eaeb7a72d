/*
 * Maps the AccessGeneralSetting model onto a five-column Realm table named
 * class_AccessGeneralSetting, whose int id column is the primary key. createTable builds the table
 * when the transaction check for that name fails. validateTable checks an existing table field by
 * field and returns the column indices that a proxy is constructed with. Every accessor goes
 * through the realm and row fields the proxy inherits, and the accessor names differ from the
 * columns: getSettingCode uses id, getToken uses bookId, getCookie uses bookCache, getScale uses
 * fontSize and getLocale uses fontType. copyOrUpdate makes managed copies, createDetachedCopy
 * makes standalone ones, and equals and hashCode identify a proxy by realm, table and row.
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

import jp.quatenex.linemanga.android.realm.object.AccessGeneralSetting;

public class AccessGeneralSettingRealmProxy extends AccessGeneralSetting implements RealmObjectProxy {

    /**
     * Holds one column index per field, resolved once against a given table, so the accessors
     * index the row directly instead of looking columns up by name.
     */
    static final class AccessGeneralSettingColumnInfo extends ColumnInfo {


        public final long idIndex;
        public final long bookIdIndex;
        public final long bookCacheIndex;
        public final long fontSizeIndex;
        public final long fontTypeIndex;

        /**
         * Resolves the indices by field name in the order id, bookId, bookCache, fontSize,
         * fontType, and records each one in a name-to-index map sized for five entries. The
         * finished map is passed on only after all five are set.
         */
        AccessGeneralSettingColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.idIndex = a(path, table, "AccessGeneralSetting", "id");
            indicesMap.put("id", this.idIndex);

            this.bookIdIndex = a(path, table, "AccessGeneralSetting", "bookId");
            indicesMap.put("bookId", this.bookIdIndex);

            this.bookCacheIndex = a(path, table, "AccessGeneralSetting", "bookCache");
            indicesMap.put("bookCache", this.bookCacheIndex);

            this.fontSizeIndex = a(path, table, "AccessGeneralSetting", "fontSize");
            indicesMap.put("fontSize", this.fontSizeIndex);

            this.fontTypeIndex = a(path, table, "AccessGeneralSetting", "fontType");
            indicesMap.put("fontType", this.fontTypeIndex);

            a(indicesMap);
        }
    }

    /**
     * Set once at construction and used by every accessor, so every read and write lands in the
     * columns this info was resolved for.
     */
    private final AccessGeneralSettingColumnInfo columnInfo;

    /**
     * The cast throws ClassCastException unless the argument is an AccessGeneralSettingColumnInfo,
     * such as the one validateTable returns.
     */
    AccessGeneralSettingRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (AccessGeneralSettingColumnInfo) columnInfo;
    }

    /**
     * @return The field value.
     */
    @Override
    public final int getSettingCode() {
        // Every accessor in this class makes this same realm call before it touches the row.
        realm.d();
        // The id column value comes back as a long, and the cast keeps only its low 32 bits.
        return (int) row.c(columnInfo.idIndex);
    }

    /**
     * Sets the field to a given value.
     *
     * @param value The new value.
     */
    @Override
    public final void setSettingCode(int value) {
        realm.d();
        // Writes the primary-key column directly; copyOrUpdate's create branch calls this after
        // the row already exists with the same key.
        row.a(columnInfo.idIndex, value);
    }

    /**
     * @return The field value.
     */
    @Override
    public final String getToken() {
        realm.d();
        // bookId is created as a nullable String column, so this getter can return null.
        return row.h(columnInfo.bookIdIndex);
    }

    /**
     * Sets the field to a given value.
     *
     * @param value The new value.
     */
    @Override
    public final void setToken(String value) {
        realm.d();
        if (value == null) {
            // Null takes a separate row call instead of the String overload; the bookCache and
            // fontType setters below split the same way.
            row.m(columnInfo.bookIdIndex);
        } else {
            row.a(columnInfo.bookIdIndex, value);
        }
    }

    /**
     * @return The field value.
     */
    @Override
    public final String getCookie() {
        realm.d();
        return row.h(columnInfo.bookCacheIndex);
    }

    /**
     * Sets the field to a given value.
     *
     * @param value The new value.
     */
    @Override
    public final void setCookie(String value) {
        realm.d();
        if (value == null) {
            row.m(columnInfo.bookCacheIndex);
        } else {
            row.a(columnInfo.bookCacheIndex, value);
        }
    }

    /**
     * @return The field value.
     */
    @Override
    public final float getScale() {
        realm.d();
        // fontSize is a FLOAT column and is created non-nullable, so this always yields a
        // primitive float.
        return row.e(columnInfo.fontSizeIndex);
    }

    /**
     * Sets the field to a given value.
     *
     * @param value The new value.
     */
    @Override
    public final void setScale(float value) {
        realm.d();
        row.a(columnInfo.fontSizeIndex, value);
    }

    /**
     * @return The field value.
     */
    @Override
    public final String getLocale() {
        realm.d();
        return row.h(columnInfo.fontTypeIndex);
    }

    /**
     * Sets the field to a given value.
     *
     * @param value The new value.
     */
    @Override
    public final void setLocale(String value) {
        realm.d();
        if (value == null) {
            row.m(columnInfo.fontTypeIndex);
        } else {
            row.a(columnInfo.fontTypeIndex, value);
        }
    }

    /**
     * Returns the class_AccessGeneralSetting table, adding its five columns only when the
     * transaction check for that name is false. An existing table is returned as found, without
     * any column check; that is left to validateTable.
     */
    public static Table createTable(ImplicitTransaction transaction) {
        // Create the table and add its columns.
        Table table;
        if (!transaction.a("class_AccessGeneralSetting")) {
            table = transaction.b("class_AccessGeneralSetting");
            // The third argument is false for id and fontSize and true for the three String
            // columns, the same per-column pattern that validateTable demands of an existing file.
            table.a(RealmFieldType.INTEGER, "id", false);
            table.a(RealmFieldType.STRING, "bookId", true);
            table.a(RealmFieldType.STRING, "bookCache", true);
            table.a(RealmFieldType.FLOAT, "fontSize", false);
            table.a(RealmFieldType.STRING, "fontType", true);
            // These two calls on the id column are made only for id, the one field whose index and
            // primary-key setting validateTable verifies.
            table.i(table.a("id"));
            table.b("id");
        } else {
            table = transaction.b("class_AccessGeneralSetting");
        }
        return table;
    }

    /**
     * Checks in order that the table exists and has exactly 5 columns, then each field's presence,
     * type and nullability flag, plus the primary key and index for id. The first mismatch throws
     * a RealmMigrationNeededException, and success returns the column indices resolved from the
     * same table.
     */
    public static AccessGeneralSettingColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.a("class_AccessGeneralSetting")) {
            throw new RealmMigrationNeededException(transaction.c.a, "The AccessGeneralSetting class is missing from the schema for this Realm.");
        }
        Table table = transaction.b("class_AccessGeneralSetting");
        // The count is checked before the loop, so indices 0 to 4 cover every column; a table with
        // 6 columns fails here even if all five expected fields are present.
        if (table.c() != 5) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field count does not match - expected 5 but was " + table.c());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // The name-to-type map lets the checks below find fields by name, whatever order the
        // columns are in.
        for (long i = 0; i < 5; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }
        // The column info is built before the per-field checks, so it resolves indices from a
        // table whose fields are not yet confirmed.
        final AccessGeneralSettingColumnInfo columnInfo = new AccessGeneralSettingColumnInfo(transaction.c.a, table);
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'int' for field 'id' in existing Realm file.");
        }
        // For id and fontSize, a true result here fails validation; for the String fields further
        // down, a false result fails.
        if (table.a(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The table's primary-key column must be exactly the index of the id column.
        if (table.e() != table.a("id")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.j(table.a("id"))) {
            throw new RealmMigrationNeededException(transaction.c.a, "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("bookId")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'bookId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bookId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'String' for field 'bookId' in existing Realm file.");
        }
        if (!table.a(columnInfo.bookIdIndex)) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field 'bookId' is required. Either set @Required to field 'bookId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("bookCache")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'bookCache' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bookCache") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'String' for field 'bookCache' in existing Realm file.");
        }
        if (!table.a(columnInfo.bookCacheIndex)) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field 'bookCache' is required. Either set @Required to field 'bookCache' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fontSize")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'fontSize' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fontSize") != RealmFieldType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'float' for field 'fontSize' in existing Realm file.");
        }
        if (table.a(columnInfo.fontSizeIndex)) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field 'fontSize' does support null values in the existing Realm file. Use corresponding boxed type for field 'fontSize' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("fontType")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'fontType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fontType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'String' for field 'fontType' in existing Realm file.");
        }
        if (!table.a(columnInfo.fontTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field 'fontType' is required. Either set @Required to field 'fontType' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_AccessGeneralSetting";
    }

    private static final List<String> fieldNames;
    static {
        List<String> names = new ArrayList<String>();
        names.add("id");
        names.add("bookId");
        names.add("bookCache");
        names.add("fontSize");
        names.add("fontType");
        fieldNames = Collections.unmodifiableList(names);
    }

    /**
     * Makes a managed copy of object in realm; with update set, it first tries to overwrite the
     * row whose id equals object's settingCode. In both branches, the cache maps the input object
     * to the managed proxy that is returned.
     */
    @SuppressWarnings("cast")
    public static AccessGeneralSetting copyOrUpdate(Realm realm, AccessGeneralSetting object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already attached to a realm whose e() value equals the target realm's is
        // returned unchanged, with nothing copied.
        if (object.realm != null && object.realm.e().equals(realm.e())) {
            return object;
        }
        AccessGeneralSetting realmObject = null;
        if (update) {
            Table table = realm.c(AccessGeneralSetting.class);
            long pkColumnIndex = table.e();
            // Looks up the row by the primary-key column and the int key; -1L means no row
            // matched.
            long rowIndex = table.a(pkColumnIndex, object.getSettingCode());
            if (rowIndex != -1L) {
                // The proxy is placed directly on the found row, using the column info that
                // realm.g holds for AccessGeneralSetting.
                realmObject = new AccessGeneralSettingRealmProxy(realm.g.a(AccessGeneralSetting.class));
                realmObject.realm = realm;
                realmObject.row = table.g(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // With no matching row, update is switched off so the create branch runs instead;
                // for example, settingCode 3 with no row keyed 3 reaches realm.a with key 3.
                update = false;
            }
        }

        if (update) {
            // id is not written here because the row was found by that same value.
            realmObject.setToken(object.getToken());
            realmObject.setCookie(object.getCookie());
            realmObject.setScale(object.getScale());
            realmObject.setLocale(object.getLocale());
            return realmObject;
        } else {
            // The row is created with its key up front, then every field, id included, is copied
            // from the input.
            AccessGeneralSetting createdObject = realm.a(AccessGeneralSetting.class, object.getSettingCode());
            cache.put(object, (RealmObjectProxy) createdObject);
            createdObject.setSettingCode(object.getSettingCode());
            createdObject.setToken(object.getToken());
            createdObject.setCookie(object.getCookie());
            createdObject.setScale(object.getScale());
            createdObject.setLocale(object.getLocale());
            return createdObject;
        }
    }

    /**
     * Returns null for a negative maxDepth or a null object; otherwise it fills a plain
     * AccessGeneralSetting with the five values read through the getters. maxDepth is only tested
     * for being negative, because this copy follows no linked objects.
     */
    public static AccessGeneralSetting createDetachedCopy(AccessGeneralSetting realmObject, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        AccessGeneralSetting standaloneObject;
        if (maxDepth < 0 || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (cachedObject.a <= 0) {
                // An entry whose first value is 0 or less is returned as it stands, without
                // re-reading any field. Every entry this method adds is stored with 0, so a repeat
                // visit returns the first copy.
                return (AccessGeneralSetting) cachedObject.b;
            } else {
                standaloneObject = (AccessGeneralSetting) cachedObject.b;
                // The reused copy's cached value is reset to 0, and its fields are overwritten by
                // the copies below.
                cachedObject.a = 0;
            }
        } else {
            standaloneObject = new AccessGeneralSetting();
            // The new copy is cached before its fields are filled.
            cache.put(realmObject, new CacheData<RealmObject>(0, standaloneObject));
        }
        standaloneObject.setSettingCode(realmObject.getSettingCode());
        standaloneObject.setToken(realmObject.getToken());
        standaloneObject.setCookie(realmObject.getCookie());
        standaloneObject.setScale(realmObject.getScale());
        standaloneObject.setLocale(realmObject.getLocale());
        return standaloneObject;
    }

    @Override
    public String toString() {
        // When G() is false, a fixed marker is printed and the row is not read at all.
        if (!G()) {
            return "Invalid object";
        }
        // With id 7, bookId null, bookCache "c", fontSize 1.0 and fontType null, the result is
        // AccessGeneralSetting =
        // [{id:7},{bookId:null},{bookCache:c},{fontSize:1.0},{fontType:null}].
        StringBuilder stringBuilder = new StringBuilder("AccessGeneralSetting = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getSettingCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bookId:");
        stringBuilder.append(getToken() != null ? getToken() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bookCache:");
        stringBuilder.append(getCookie() != null ? getCookie() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fontSize:");
        stringBuilder.append(getScale());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fontType:");
        stringBuilder.append(getLocale() != null ? getLocale() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Combines the values held in realmName, tableName and rowIndex with the 17/31 scheme;
        // these are the same three values equals compares, and the field contents play no part.
        String realmName = realm.e();
        String tableName = row.b().k();
        long rowIndex = row.c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits: row 4294967297 gives (2^32+1) ^ 1 = 2^32, which
        // casts to 0. With both names null and row 5, the result is 17*31*31*31 + 5 = 506452.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another AccessGeneralSettingRealmProxy of exactly this class can be equal; a plain
        // AccessGeneralSetting gives false here.
        if (o == null || getClass() != o.getClass()) return false;

        AccessGeneralSettingRealmProxy aAccessGeneralSetting = (AccessGeneralSettingRealmProxy)o;

        String path = realm.e();
        String otherPath = aAccessGeneralSetting.realm.e();
        // Two null paths count as equal, while null against non-null does not; the table name
        // check below works the same way.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.b().k();
        String otherTableName = aAccessGeneralSetting.row.b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same realm and table but a different row index means unequal, even when every field
        // value matches.
        if (row.c() != aAccessGeneralSetting.row.c()) return false;

        return true;
    }

}

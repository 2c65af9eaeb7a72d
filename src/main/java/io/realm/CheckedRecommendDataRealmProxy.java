/*
 * Backs the CheckedRecommendData model with the one-column table "class_CheckedRecommendData",
 * which holds a string "id". a(ImplicitTransaction) creates the table, and b(ImplicitTransaction)
 * checks it and returns the column index used by the accessors. a(Realm, ...) copies an object
 * into a Realm without any key lookup, and a(..., currentDepth, maxDepth, cache) builds a detached
 * copy, with both copy methods sharing a cache map.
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

import jp.quatenex.linemanga.android.realm.object.CheckedRecommendData;

public class CheckedRecommendDataRealmProxy extends CheckedRecommendData
    implements RealmObjectProxy {

    /**
     * Holds the single field name; its length matches the count of 1 that b(ImplicitTransaction)
     * requires.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The index of "id" from b(ImplicitTransaction); both accessors go through it.
     */
    private final CheckedRecommendDataColumnInfo columnInfo;






    CheckedRecommendDataRealmProxy(
        ColumnInfo columnInfo
    ) {
        // The ColumnInfo passed in must be a CheckedRecommendDataColumnInfo, or the cast throws
        // ClassCastException.
        this.columnInfo = (CheckedRecommendDataColumnInfo) columnInfo;
    }
    @SuppressWarnings("cast")

    @Override
    public final String getRecommendId() {
                this.b.d();
        return (java.lang.String) this.a.h(columnInfo.idIndex);
    }

    @Override
    public final void setRecommendId(String value) {
                this.b.d();
        if (value == null) {
            this.a.m(columnInfo.idIndex);
        } else {
            this.a.a(columnInfo.idIndex, value);
        }
    }

    /**
     * Creates the table only when absent; "id" is added with the true flag, unlike the false flag
     * that BookShelfIndexData uses for its integer key.
     */
    public static Table a(ImplicitTransaction transaction) {
        if (!transaction.a("class_CheckedRecommendData")) {
            Table table = transaction.b("class_CheckedRecommendData");
            table.a(RealmFieldType.STRING, "id", true);
            table.b("");
            return table;
        }
        return transaction.b("class_CheckedRecommendData");
    }

    /**
     * Throws RealmMigrationNeededException at the first mismatch; the column count must be exactly
     * 1 before the name and type of "id" are checked.
     */
    public static CheckedRecommendDataColumnInfo b(ImplicitTransaction transaction) {
        if (!transaction.a("class_CheckedRecommendData")) {
            throw new RealmMigrationNeededException(transaction.c.a, "The CheckedRecommendData class is missing from the schema for this Realm.");
        }
        Table table = transaction.b("class_CheckedRecommendData");
        if (table.c() != 1) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field count does not match - expected 1 but was " + table.c());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 1; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        final CheckedRecommendDataColumnInfo columnInfo = new CheckedRecommendDataColumnInfo(transaction.c.a, table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        // Here table.a must return true for "id", the opposite of the integer-key check in
        // BookShelfIndexDataRealmProxy, which matches the true flag used at creation.
        if (!table.a(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field 'id' is required. Either set @Required to field 'id' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    /**
     * The table name used by both schema methods above.
     */
    public static String b() {
        return "class_CheckedRecommendData";
    }

    /**
     * There is no update flag: except for an object whose b is non-null with b.e() equal to
     * realm.e(), each call makes a fresh realm.a(CheckedRecommendData.class) call, so the same
     * standalone object copied with two separate caches yields two rows.
     */
    public static CheckedRecommendData a(Realm realm, CheckedRecommendData object, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.b != null && object.b.e().equals(realm.e())) {
            return object;
        }
        CheckedRecommendData realmObject = realm.a(CheckedRecommendData.class);
        // Cached before the id is copied, so the cache already maps the source to its copy.
        cache.put(object, (RealmObjectProxy) realmObject);


        realmObject.setRecommendId(object.getRecommendId());

        return realmObject;
    }

    /**
     * An object is copied at most once per depth level. Example with maxDepth 3: first reached at
     * depth 2, then at depth 1; on the second visit 1 < 2, so the same object is reused, a is set
     * to 1 and the id is copied again; a later visit at depth 1 or deeper returns it untouched.
     */
    public static CheckedRecommendData a(CheckedRecommendData realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        // Beyond the limit nothing is copied, so depth 2 with maxDepth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        CheckedRecommendData standaloneObject;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.a) {
                return (CheckedRecommendData) cachedObject.b;
            } else {
                standaloneObject = (CheckedRecommendData) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            standaloneObject = new CheckedRecommendData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setRecommendId(realmObject.getRecommendId());
        return standaloneObject;
    }


    @Override
    public String toString() {
        // An object for which G() is false prints only "Invalid object".
        if (!G()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CheckedRecommendData = [");
        stringBuilder.append("{id:");
        // A null id prints as "null", for example "CheckedRecommendData = [{id:null}]".
        stringBuilder.append(getRecommendId() != null ? getRecommendId() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Uses the same 17 and 31 combination of b.e(), the table k() and a.c() as in
        // BookShelfIndexDataRealmProxy, in step with equals below.
        String realmName = b.e();
        String tableName = a.b().k();
        long rowIndex = a.c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public boolean equals(Object o) {
        // Equality depends only on class, b.e(), table k() and a.c(), never on the stored id.
        if (this == o) return true;
        if (o == null) return false;;
        if (this.getClass() != o.getClass()) return false;

        CheckedRecommendDataRealmProxy aCheckedRecommendData = (CheckedRecommendDataRealmProxy)o;

        String path = b.e();
        String otherPath = aCheckedRecommendData.b.e();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = a.b().k();
        String otherTableName = aCheckedRecommendData.a.b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (a.c() != aCheckedRecommendData.a.c()) return false;

        return true;
    }

    /**
     * Resolves the single "id" index by name and passes the one-entry map to a(Map).
     */
    static final class CheckedRecommendDataColumnInfo extends ColumnInfo {

        public final long idIndex;

        CheckedRecommendDataColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(1);
            this.idIndex = a(path, table, "CheckedRecommendData", "id");
            indicesMap.put("id", this.idIndex);

            a(indicesMap);
        }
    }
}

/*
 * Backs a model holding a string "id" and a binary "key", where "id" must be the column that the
 * table reports from e(). The static a(transaction) creates the two-column table, and
 * b(transaction) checks an existing one. The static a(realm, object, update, cache) either
 * rewrites the row that already holds the object's id or inserts a new object, and a(object,
 * maxDepth, cache) makes a detached copy. Getters and setters work through the inherited a, using
 * the indices in the column info, and both setters refuse null. Equality and hashing rest on the
 * Realm name, the table name and the row index.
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

import jp.quatenex.linemanga.android.epub.EpubDRM;

public class EpubDRMRealmProxy extends EpubDRM
    implements RealmObjectProxy {

    /**
     * Records the values returned for "id" (in a) and "key" (in b) and hands both to a(indicesMap)
     * under their field names.
     */
    static final class EpubDRMColumnInfo extends ColumnInfo {

        public final long a;
        public final long b;
        EpubDRMColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.a = a(path, table, "EpubDRM", "id");
            indicesMap.put("id", Long.valueOf(this.a));
            this.b = a(path, table, "EpubDRM", "key");
            indicesMap.put("key", Long.valueOf(this.b));
    
            a(indicesMap);
        }
    }

    private final EpubDRMColumnInfo d;
    /**
     * Field names in declaration order, built once and wrapped so any attempt to modify the list
     * throws.
     */
    private static final List<String> e;
    static {
        List fieldNames = new ArrayList();
        fieldNames.add("id");
        fieldNames.add("key");
        e = Collections.unmodifiableList(fieldNames);
    }

    EpubDRMRealmProxy(ColumnInfo columnInfo) {
        this.d = (EpubDRMColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public final String getDrmId() {
        this.b.d();
        return (java.lang.String) this.a.h(d.a);
    }

    @Override
    public final void setDrmId(String value) {
        this.b.d();
        // Null is refused before any write, in line with b(transaction) requiring the "id" column
        // to report false from table.a.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
        }
        this.a.a(d.a, value);
    }

    @Override
    @SuppressWarnings("cast")
    public final byte[] getEncryptedKey() {
        this.b.d();
        return (byte[]) this.a.i(d.b);
    }

    @Override
    public final void setEncryptedKey(byte[] value) {
        this.b.d();
        // Same rule for "key": null is refused before writing, matching the nullability check on
        // that column in b(transaction).
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field key to null.");
        }
        this.a.a(d.b, value);
    }

    public static Table a(ImplicitTransaction transaction) {
        if (!transaction.a("class_EpubDRM")) {
            Table table = transaction.b("class_EpubDRM");
            // Both columns are added with false as the third argument. Afterwards i and b are
            // called on the "id" column, and b(transaction) later requires j to hold for it and
            // e() to equal its index.
            table.a(RealmFieldType.STRING, "id", false);
            table.a(RealmFieldType.BINARY, "key", false);
            table.i(table.a("id"));
            table.b("id");
            return table;
        }
        return transaction.b("class_EpubDRM");
    }

    public static EpubDRMColumnInfo b(ImplicitTransaction transaction) {
        if (!transaction.a("class_EpubDRM")) {
            throw new RealmMigrationNeededException(transaction.c.a, "The EpubDRM class is missing from the schema for this Realm.");
        }
        Table table = transaction.b("class_EpubDRM");
        final long columnCount = table.c();
        // Example: a table holding only "id" has a count of 1 and fails here before either field
        // is checked.
        if (columnCount != 2) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field count does not match - expected 2 but was " + columnCount);
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        final EpubDRMColumnInfo columnInfo = new EpubDRMColumnInfo(transaction.c.a, table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        // Per its message, a true table.a for the column means it accepts null values, and that is
        // refused for "id".
        if (table.a(columnInfo.a)) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field 'id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The column reported by e() must be "id", and the index check on it follows.
        if (table.e() != table.a("id")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.j(table.a("id"))) {
            throw new RealmMigrationNeededException(transaction.c.a, "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // "key" is checked for presence, BINARY type and refusal of nulls, with no key or index
        // requirement.
        if (!columnTypes.containsKey("key")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'key' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("key") != RealmFieldType.BINARY) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'byte[]' for field 'key' in existing Realm file.");
        }
        if (table.a(columnInfo.b)) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field 'key' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'key' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    /**
     * Table name for this class.
     */
    public static String d() {
        return "class_EpubDRM";
    }

    public static EpubDRM a(Realm realm, EpubDRM object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object whose b is set and whose b.e() equals realm.e() is returned as is, with
        // nothing copied or cached.
        if ((object.b != null) && (object.b.e().equals(realm.e()))) {
            return object;
        }
        EpubDRM realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.c(EpubDRM.class);
            long pkColumnIndex = table.e();
            // On the update path a null id is refused before the lookup in the column at
            // table.e().
            if (object.getDrmId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.a(pkColumnIndex, object.getDrmId());
            // -1 means no row with this primary key exists
            if (rowIndex != -1L) {
                // For a found row the proxy is assembled directly: column info from realm.g, b set
                // to realm and a set to table.g(rowIndex), then cached before its fields are
                // written.
                realmObject = new EpubDRMRealmProxy(realm.g.a(EpubDRM.class));
                realmObject.b = realm;
                realmObject.a = table.g(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // With no matching row, control falls through to the insert branch as if update
                // were false.
                canUpdate = false;
            }
        }
        // Example: with update true and a row already holding id "x", only the key is overwritten
        // there; without that row, a new object is created for "x" and both fields are set.
        if (canUpdate) {
            realmObject.setEncryptedKey(object.getEncryptedKey());
        } else {
            // The id is passed to realm.a when the object is created, and the object is cached
            // before its fields are set.
            realmObject = realm.a(EpubDRM.class, object.getDrmId());
            cache.put(object, (RealmObjectProxy) realmObject);
            realmObject.setDrmId(object.getDrmId());
            realmObject.setEncryptedKey(object.getEncryptedKey());
        }
        return realmObject;
    }

    public static EpubDRM a(EpubDRM realmObject, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        EpubDRM unmanagedObject;
        // A negative maxDepth or a null object yields null; with no links, any maxDepth of 0 or
        // more copies both fields.
        if ((maxDepth < 0) || (realmObject == null)) { return null; }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // An entry with a at 0 or below is returned unchanged; a positive a makes the same
            // object be reused, with a reset to 0 and its fields written again below.
            if (cachedObject.a <= 0) {
                return (EpubDRM) cachedObject.b;
            } else {
                unmanagedObject = (EpubDRM) cachedObject.b;
                cachedObject.a = 0;
            }
        } else {
            unmanagedObject = new EpubDRM();
            // New entries are stored with 0 before the fields are copied.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(0, unmanagedObject));
        }
        unmanagedObject.setDrmId(((EpubDRM) realmObject).getDrmId());
        unmanagedObject.setEncryptedKey(((EpubDRM) realmObject).getEncryptedKey());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // Returns "Invalid object" when G() is false, without reading either field.
        if (!G()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("EpubDRM = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getDrmId());
        stringBuilder.append("},{key:");
        stringBuilder.append(getEncryptedKey());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = this.b.e();
        String tableName = this.a.b().k();
        long rowIndex = this.a.c();

        // Same formula as the other proxy: start at 17 and, for each part, multiply by 31 and add
        // the Realm name hash, the table name hash and the row index folded to 32 bits, so row
        // index 7 adds 7.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EpubDRMRealmProxy aEpubDRM = (EpubDRMRealmProxy)o;

        String realmName = this.b.e();
        String otherRealmName = aEpubDRM.b.e();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = this.a.b().k();
        String otherTableName = aEpubDRM.a.b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equal only when the Realm name, table name and row index all match, the same three
        // values hashCode uses.
        if (this.a.c() != aEpubDRM.a.c()) return false;

        return true;
    }

}

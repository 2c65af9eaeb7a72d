/*
 * Backs a model whose only stored field, the column named "history", holds links to
 * CheckedRecommendData rows. The static a(transaction) creates the table and b(transaction) checks
 * an existing one against that layout. The static a(realm, object, cache) copies a plain object
 * into a Realm, and a(object, maxDepth, cache) builds a detached copy down to a given depth.
 * Instances read and write their links through the inherited field a, using the column index kept
 * in the CheckedRecommendHistoryDataColumnInfo that the constructor receives, such as the one
 * b(transaction) returns. Equality and hashing both rest on the Realm name, the table name and the
 * row index.
 */
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.quatenex.linemanga.android.realm.object.CheckedRecommendData;
import jp.quatenex.linemanga.android.realm.object.CheckedRecommendHistoryData;

public class CheckedRecommendHistoryDataRealmProxy extends CheckedRecommendHistoryData
    implements RealmObjectProxy {

    /**
     * Records the long returned by the inherited a(path, table, class name, field name) for
     * "history" and hands it to a(indicesMap) under that field name.
     */
    static final class CheckedRecommendHistoryDataColumnInfo extends ColumnInfo {

        /**
         * Column index used by getRecommends, setRecommends and the link-target check in
         * b(transaction).
         */
        public final long a;
        CheckedRecommendHistoryDataColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(1);
            this.a = a(path, table, "CheckedRecommendHistoryData", "history");
            indicesMap.put("history", Long.valueOf(this.a));
    
            a(indicesMap);
        }
    }

    private final CheckedRecommendHistoryDataColumnInfo d;
    /**
     * Field names in declaration order, built once in the static block and wrapped so any attempt
     * to modify the list throws.
     */
    private static final List<String> f;
    static {
        List fieldNames = new ArrayList();
        fieldNames.add("history");
        f = Collections.unmodifiableList(fieldNames);
    }

    /**
     * List view created on the first getRecommends call and returned unchanged by every later call
     * on this proxy.
     */
    private RealmList<CheckedRecommendData> e;

    /**
     * The cast throws ClassCastException for any other ColumnInfo subtype, so the caller must pass
     * the info built for this class.
     */
    CheckedRecommendHistoryDataRealmProxy(ColumnInfo columnInfo) {
        this.d = (CheckedRecommendHistoryDataColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public final RealmList<CheckedRecommendData> getRecommends() {
        this.b.d();
        // Later calls reuse the list built on the first call instead of fetching the link column
        // again.
        if (e != null) {
            return e;
        } else {
            // k(d.a) yields the LinkView for the "history" column, and the new RealmList is bound
            // to it and to the same Realm in b.
            LinkView link = this.a.k(d.a);
            e = new RealmList<CheckedRecommendData>(CheckedRecommendData.class, link, this.b);
            return e;
        }
    }

    @Override
    public final void setRecommends(RealmList<CheckedRecommendData> value) {
        this.b.d();
        LinkView links = this.a.k(d.a);
        // a() is called on the link view before value is inspected, so a null value still reaches
        // this call and then adds nothing.
        links.a();
        if (value == null) {
            return;
        }
        // Each element is checked just before it is added, so if one fails, the elements earlier
        // in value have already been passed to links.b.
        for (Iterator<CheckedRecommendData> iterator = value.iterator(); iterator.hasNext();) {
            RealmObject linkedObject = iterator.next();
            if (!(linkedObject.G())) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.b != this.b) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // The link is given the element's a.c(), the same value hashCode treats as the row
            // index.
            links.b(linkedObject.a.c());
        }
    }

    public static Table a(ImplicitTransaction transaction) {
        // The table is created only when transaction.a reports it absent; otherwise the existing
        // one is returned untouched.
        if (!transaction.a("class_CheckedRecommendHistoryData")) {
            Table table = transaction.b("class_CheckedRecommendHistoryData");
            // The linked table has to exist before the LIST column that points to it is added, so
            // it is created first when missing.
            if (!transaction.a("class_CheckedRecommendData")) {
                CheckedRecommendDataRealmProxy.a(transaction);
            }
            table.a(RealmFieldType.LIST, "history",
                    transaction.b("class_CheckedRecommendData"));
            table.b("");
            return table;
        }
        return transaction.b("class_CheckedRecommendHistoryData");
    }

    /**
     * Checks an existing table in a fixed order and throws RealmMigrationNeededException, with
     * transaction.c.a as its first argument, at the first mismatch; otherwise returns the column
     * info for the proxy constructor.
     */
    public static CheckedRecommendHistoryDataColumnInfo b(ImplicitTransaction transaction) {
        if (!transaction.a("class_CheckedRecommendHistoryData")) {
            throw new RealmMigrationNeededException(transaction.c.a, "The CheckedRecommendHistoryData class is missing from the schema for this Realm.");
        }
        Table table = transaction.b("class_CheckedRecommendHistoryData");
        final long columnCount = table.c();
        // Example: a table holding "history" plus one more column has a count of 2 and fails here
        // before any name is examined.
        if (columnCount != 1) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field count does not match - expected 1 but was " + columnCount);
        }
        // Maps each column name to its type, so the checks below find "history" by name whatever
        // its position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        final CheckedRecommendHistoryDataColumnInfo columnInfo = new CheckedRecommendHistoryDataColumnInfo(transaction.c.a, table);

        if (!columnTypes.containsKey("history")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'history'");
        }
        if (columnTypes.get("history") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'CheckedRecommendData' for field 'history'");
        }
        if (!transaction.a("class_CheckedRecommendData")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing class 'class_CheckedRecommendData' for field 'history'");
        }
        Table table_1 = transaction.b("class_CheckedRecommendData");
        // The link target must match class_CheckedRecommendData: table.f(columnInfo.a).a(table_1)
        // has to hold, and the message shows k() of both tables.
        if (!table.f(columnInfo.a).a(table_1)) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid RealmList type for field 'history': '" + table.f(columnInfo.a).k() + "' expected - was '" + table_1.k() + "'");
        }
        return columnInfo;
    }

    /**
     * Table name for this class; the mediator returns it from a(Class).
     */
    public static String b() {
        return "class_CheckedRecommendHistoryData";
    }

    public static CheckedRecommendHistoryData a(Realm realm, CheckedRecommendHistoryData object, Map<RealmObject, RealmObjectProxy> cache) {
        // An object whose b is set and whose b.e() equals realm.e() is returned as is, with
        // nothing copied or cached.
        if ((object.b != null) && (object.b.e().equals(realm.e()))) {
            return object;
        }
        CheckedRecommendHistoryData realmObject = realm.a(CheckedRecommendHistoryData.class);
        // The copy is put in cache before the list is walked, so any lookup of this original
        // during the nested copies already finds it.
        cache.put(object, (RealmObjectProxy) realmObject);
        RealmList<CheckedRecommendData> recommendsList = object.getRecommends();
        if (recommendsList != null) {
            RealmList<CheckedRecommendData> recommendsRealmList = realmObject.getRecommends();
            // Order is kept: each item is reused from cache when already copied, otherwise copied
            // with the same cache; for example, with [x, y] and x cached, x's earlier copy and a
            // fresh copy of y are appended.
            for (int i = 0; i < recommendsList.size(); i++) {
                CheckedRecommendData recommendsItem = recommendsList.a(i);
                CheckedRecommendData var = (CheckedRecommendData) cache.get(recommendsItem);
                if (var != null) {
                    recommendsRealmList.a(var);
                }
                else {
                    recommendsRealmList.a(CheckedRecommendDataRealmProxy.a(realm, recommendsList.a(i), cache));
                }
            }
        }
        return realmObject;
    }

    public static CheckedRecommendHistoryData a(CheckedRecommendHistoryData realmObject, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        CheckedRecommendHistoryData unmanagedObject;
        // A negative maxDepth or a null object yields null.
        if ((maxDepth < 0) || (realmObject == null)) { return null; }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // An entry with a at 0 or below is returned unchanged; a positive a makes the same
            // object be reused, with a reset to 0 and its list rebuilt below.
            if (cachedObject.a <= 0) {
                return (CheckedRecommendHistoryData) cachedObject.b;
            } else {
                unmanagedObject = (CheckedRecommendHistoryData) cachedObject.b;
                cachedObject.a = 0;
            }
        } else {
            unmanagedObject = new CheckedRecommendHistoryData();
            // New entries are stored with 0 before the list is copied, so nested copies that meet
            // this object again get it back unchanged.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(0, unmanagedObject));
        }
        if (maxDepth == 0) {
            // At depth 0 the links are not followed and the list is left null.
            unmanagedObject.setRecommends(null);
        } else { // maxDepth > 0
            RealmList<CheckedRecommendData> managedrecommendsList = ((CheckedRecommendHistoryData) realmObject).getRecommends();
            RealmList<CheckedRecommendData> unmanagedrecommendsList = new RealmList<CheckedRecommendData>();
            // The empty list is attached first and filled afterwards, so the object already holds
            // the list the loop appends to.
            unmanagedObject.setRecommends(unmanagedrecommendsList);
            {
                for (int j = 0, size = managedrecommendsList.size(); j < size; j++) {
                    // Items are copied with 1 as the second argument, where the mediator's
                    // top-level call for CheckedRecommendData passes 0, and maxDepth is passed on
                    // unchanged.
                    CheckedRecommendData item = CheckedRecommendDataRealmProxy.a(managedrecommendsList.a(j), 1, maxDepth, cache);
                    unmanagedrecommendsList.a(item);
                }
            }
        }
        return unmanagedObject;
    }

    @Override
    public String toString() {
        if (!G()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("CheckedRecommendHistoryData = [");
        stringBuilder.append("{history:");
        // Only the list size is shown, for example "CheckedRecommendHistoryData =
        // [{history:RealmList<CheckedRecommendData>[3]}]" for three links.
        stringBuilder.append("RealmList<CheckedRecommendData>[").append(getRecommends().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = this.b.e();
        String tableName = this.a.b().k();
        long rowIndex = this.a.c();

        // Starts at 17 and, for each part, multiplies by 31 and adds the Realm name hash, the
        // table name hash and the folded row index, using 0 for a null name.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long to 32 bits: for row index 2^32 + 3, the shift gives 1, the XOR gives 2^32
        // + 2, and the cast keeps 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a plain model object or any other class never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        CheckedRecommendHistoryDataRealmProxy aCheckedRecommendHistoryData = (CheckedRecommendHistoryDataRealmProxy)o;

        String realmName = this.b.e();
        String otherRealmName = aCheckedRecommendHistoryData.b.e();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = this.a.b().k();
        String otherTableName = aCheckedRecommendHistoryData.a.b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equal only when the Realm name, table name and row index all match, the same three
        // values hashCode uses; both names are compared so that two nulls match.
        if (this.a.c() != aCheckedRecommendHistoryData.a.c()) return false;

        return true;
    }

}

/*
 * Maps the HistoryData model onto a table with an integer primary key column named type (read and
 * written as getCount/setCount) and a list column, history, that links to HistoryItemData rows
 * (getItems/setItems). createTable builds the table, creating the HistoryItemData table first when
 * it is absent because the list column needs its target. validateTable checks both columns and the
 * link target, then returns the resolved indexes. copyOrUpdate copies a plain object and its items
 * into managed rows, passing items to HistoryItemDataRealmProxy with one shared map so that each
 * source item is copied once. createDetachedCopy builds plain copies and leaves items out when i
 * is 0.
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

import jp.quatenex.linemanga.android.realm.object.HistoryData;
import jp.quatenex.linemanga.android.realm.object.HistoryItemData;

public class HistoryDataRealmProxy extends HistoryData
  implements RealmObjectProxy{

    /**
     * Resolves the two column indexes by name against the given table and records them under their
     * field names in a map handed to a.
     */
    static final class HistoryDataColumnInfo extends ColumnInfo {
        public final long historyIndex;
        public final long typeIndex;

        HistoryDataColumnInfo(String str, Table table) {
            HashMap hashMap = new HashMap(2);
            this.typeIndex = a(str, table, "HistoryData", "type");
            hashMap.put("type", Long.valueOf(this.typeIndex));
            this.historyIndex = a(str, table, "HistoryData", "history");
            hashMap.put("history", Long.valueOf(this.historyIndex));
            a(hashMap);
        }
    }

    private static final List<String> FIELD_NAMES;
    /**
     * Wrapper list kept after the first getItems call.
     */
    private RealmList<HistoryItemData> history;
    private final HistoryDataColumnInfo columnInfo;

    static {
        List arrayList = new ArrayList();
        arrayList.add("type");
        arrayList.add("history");
        FIELD_NAMES = Collections.unmodifiableList(arrayList);
    }

    HistoryDataRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (HistoryDataColumnInfo) columnInfo;
    }

    /**
     * The integer column type sits behind getCount and is the primary key; values are narrowed
     * from long to int, so 4294967298 would read back as 2.
     */
    @Override
    public final int getCount() {
        this.b.d();
        return (int) this.a.c(this.columnInfo.typeIndex);
    }

    @Override
    public final void setCount(int i) {
        this.b.d();
        this.a.a(this.columnInfo.typeIndex, (long) i);
    }

    /**
     * Only the first call builds a RealmList over the row's link view for history; every later
     * call returns that same wrapper.
     */
    @Override
    public final RealmList<HistoryItemData> getItems() {
        this.b.d();
        if (this.history != null) {
            return this.history;
        }
        this.history = new RealmList(HistoryItemData.class, this.a.k(this.columnInfo.historyIndex), this.b);
        return this.history;
    }

    /**
     * Replaces the list contents: the link view is emptied first, then each element's row index
     * a.c() is added in iteration order, and a null argument leaves the list empty. Each element
     * must satisfy G() and share this proxy's b, otherwise IllegalArgumentException is thrown
     * partway through, leaving the list holding only the elements added before the failing one.
     */
    @Override
    public final void setItems(RealmList<HistoryItemData> realmList) {
        this.b.d();
        LinkView k = this.a.k(this.columnInfo.historyIndex);
        k.a();
        if (realmList != null) {
            Iterator it = realmList.iterator();
            while (it.hasNext()) {
                RealmObject realmObject = (RealmObject) it.next();
                if (realmObject.G()) {
                    if (realmObject.b != this.b) {
                        throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
                    }
                    k.b(realmObject.a.c());
                } else {
                    throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
                }
            }
        }
    }

    /**
     * Returns an existing table untouched; otherwise it adds type, makes sure the HistoryItemData
     * table exists so the list column can point at it, and then adds history.
     */
    public static Table createTable(ImplicitTransaction implicitTransaction) {
        if (implicitTransaction.a("class_HistoryData")) {
            return implicitTransaction.b("class_HistoryData");
        }
        Table b = implicitTransaction.b("class_HistoryData");
        b.a(RealmFieldType.INTEGER, "type", false);
        if (!implicitTransaction.a("class_HistoryItemData")) {
            HistoryItemDataRealmProxy.createTable(implicitTransaction);
        }
        b.a(RealmFieldType.LIST, "history", implicitTransaction.b("class_HistoryItemData"));
        // validateTable later requires type to be the primary key and to carry a search index, so
        // these steps on type must stay in line with those checks.
        b.i(b.a("type"));
        b.b("type");
        return b;
    }

    /**
     * Throws RealmMigrationNeededException at the first mismatch, checking in this order: table
     * presence, an exact count of 2, then type's presence, integer type, non-nullability, primary
     * key and index, then history's presence, LIST type and link target.
     */
    public static HistoryDataColumnInfo validateTable(ImplicitTransaction implicitTransaction) {
        if (implicitTransaction.a("class_HistoryData")) {
            Table b = implicitTransaction.b("class_HistoryData");
            if (b.c() != 2) {
                throw new RealmMigrationNeededException(implicitTransaction.c.a, "Field count does not match - expected 2 but was " + b.c());
            }
            Map hashMap = new HashMap();
            for (long j = 0; j < 2; j++) {
                hashMap.put(b.b(j), b.c(j));
            }
            HistoryDataColumnInfo historyDataColumnInfo = new HistoryDataColumnInfo(implicitTransaction.c.a, b);
            if (!hashMap.containsKey("type")) {
                throw new RealmMigrationNeededException(implicitTransaction.c.a, "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            } else if (hashMap.get("type") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(implicitTransaction.c.a, "Invalid type 'int' for field 'type' in existing Realm file.");
            } else if (b.a(historyDataColumnInfo.typeIndex)) {
                throw new RealmMigrationNeededException(implicitTransaction.c.a, "Field 'type' does support null values in the existing Realm file. Use corresponding boxed type for field 'type' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            } else if (b.e() != b.a("type")) {
                throw new RealmMigrationNeededException(implicitTransaction.c.a, "Primary key not defined for field 'type' in existing Realm file. Add @PrimaryKey.");
            } else if (!b.j(b.a("type"))) {
                throw new RealmMigrationNeededException(implicitTransaction.c.a, "Index not defined for field 'type' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            } else if (!hashMap.containsKey("history")) {
                throw new RealmMigrationNeededException(implicitTransaction.c.a, "Missing field 'history'");
            } else if (hashMap.get("history") != RealmFieldType.LIST) {
                throw new RealmMigrationNeededException(implicitTransaction.c.a, "Invalid type 'HistoryItemData' for field 'history'");
            } else if (implicitTransaction.a("class_HistoryItemData")) {
                Table b2 = implicitTransaction.b("class_HistoryItemData");
                if (b.f(historyDataColumnInfo.historyIndex).a(b2)) {
                    return historyDataColumnInfo;
                }
                throw new RealmMigrationNeededException(implicitTransaction.c.a, "Invalid RealmList type for field 'history': '" + b.f(historyDataColumnInfo.historyIndex).k() + "' expected - was '" + b2.k() + "'");
            } else {
                throw new RealmMigrationNeededException(implicitTransaction.c.a, "Missing class 'class_HistoryItemData' for field 'history'");
            }
        }
        throw new RealmMigrationNeededException(implicitTransaction.c.a, "The HistoryData class is missing from the schema for this Realm.");
    }

    public static String getTableName() {
        return "class_HistoryData";
    }

    /**
     * Returns the object unchanged when it has a non-null b whose e() equals realm.e(). Otherwise,
     * with z true, it looks up a row whose type equals getCount() and, if one is found, rebuilds
     * that row's item list; when none is found, or z is false, it creates a row keyed by
     * getCount() and fills it. map is updated before the items are copied. Each item is taken from
     * map when it was already copied, and otherwise copied through
     * HistoryItemDataRealmProxy.copyOrUpdate with the same map.
     */
    public static HistoryData copyOrUpdate(Realm realm, HistoryData historyData, boolean z, Map<RealmObject, RealmObjectProxy> map) {
        if (historyData.b == null || !historyData.b.e().equals(realm.e())) {
            HistoryData historyDataRealmProxy = null;
            if (z) {
                // Reuse the existing row with the same primary key when updating
                Table c = realm.c(HistoryData.class);
                // The lookup key is a primitive int, so no null check is needed here; -1 means no
                // such row.
                long a = c.a(c.e(), historyData.getCount());
                if (a != -1) {
                    historyDataRealmProxy = new HistoryDataRealmProxy(realm.g.a(HistoryData.class));
                    historyDataRealmProxy.b = realm;
                    historyDataRealmProxy.a = c.g(a);
                    map.put(historyData, (RealmObjectProxy) historyDataRealmProxy);
                } else {
                    z = false;
                }
            }
            if (z) {
                RealmList<HistoryItemData> items = historyData.getItems();
                RealmList<HistoryItemData> items2 = historyDataRealmProxy.getItems();
                // The existing row's items are cleared before re-adding, so the result holds
                // exactly the source items in order; a null source list leaves it empty.
                items2.clear();
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        // Looking up map first keeps an item that appears twice, or that was
                        // already copied earlier in this call, from being copied again.
                        HistoryItemData historyItemData = (HistoryItemData) map.get((HistoryItemData) items.a(i));
                        if (historyItemData != null) {
                            items2.a(historyItemData);
                        } else {
                            items2.a(HistoryItemDataRealmProxy.copyOrUpdate(realm, items.a(i), map));
                        }
                    }
                }
                historyData = historyDataRealmProxy;
            } else {
                // Creates the managed row keyed by the count value, boxed to Integer.
                HistoryData historyData2 = realm.a(HistoryData.class, Integer.valueOf(historyData.getCount()));
                map.put(historyData, (RealmObjectProxy) historyData2);
                historyData2.setCount(historyData.getCount());
                RealmList<HistoryItemData> items3 = historyData.getItems();
                // Nothing is cleared on this path because the row is new, and a null source list
                // adds nothing.
                if (items3 != null) {
                    RealmList<HistoryItemData> items4 = historyData2.getItems();
                    for (int i2 = 0; i2 < items3.size(); i2++) {
                        HistoryItemData historyItemData2 = (HistoryItemData) map.get((HistoryItemData) items3.a(i2));
                        if (historyItemData2 != null) {
                            items4.a(historyItemData2);
                        } else {
                            items4.a(HistoryItemDataRealmProxy.copyOrUpdate(realm, items3.a(i2), map));
                        }
                    }
                }
                historyData = historyData2;
            }
        }
        return historyData;
    }

    /**
     * Returns null for a null object or a negative i, and caches copies in map per source: a
     * cached copy whose a is at most 0 is returned as it is, one with a larger a is refreshed and
     * has a reset to 0, and a new copy is stored with a of 0.
     */
    public static HistoryData createDetachedCopy(HistoryData historyData, int i, Map<RealmObject, CacheData<RealmObject>> map) {
        if (i < 0 || historyData == null) {
            return null;
        }
        CacheData cacheData = (CacheData) map.get(historyData);
        HistoryData historyData2;
        if (cacheData != null) {
            if (cacheData.a <= 0) {
                return (HistoryData) cacheData.b;
            }
            historyData2 = (HistoryData) cacheData.b;
            cacheData.a = 0;
        } else {
            historyData2 = new HistoryData();
            map.put(historyData, new CacheData(0, historyData2));
        }
        historyData2.setCount(historyData.getCount());
        // When i is 0 the copy gets no item list at all (null) rather than an empty one.
        if (i == 0) {
            historyData2.setItems(null);
        } else {
            RealmList<HistoryItemData> items = historyData.getItems();
            // A new unmanaged RealmList is attached before it is filled; each item is copied
            // through HistoryItemDataRealmProxy.createDetachedCopy with 1, i and the same map.
            RealmList realmList = new RealmList();
            historyData2.setItems(realmList);
            int size = items.size();
            for (int i2 = 0; i2 < size; i2++) {
                realmList.a(HistoryItemDataRealmProxy.createDetachedCopy(items.a(i2), 1, i, map));
            }
        }
        return historyData2;
    }

    @Override
    public String toString() {
        if (!G()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("HistoryData = [");
        stringBuilder.append("{type:");
        stringBuilder.append(getCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{history:");
        // The list is shown only by its size, as in 'HistoryData =
        // [{type:4},{history:RealmList<HistoryItemData>[3]}]'.
        stringBuilder.append("RealmList<HistoryItemData>[").append(getItems().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes b.e(), a.b().k() and a.c(), the values that equals compares; with both strings null
     * and a.c() = 0 the result is 527 * 31 * 31 = 506447.
     */
    @Override
    public int hashCode() {
        String e = this.b.e();
        String k = this.a.b().k();
        long c = this.a.c();
        return (((k != null ? k.hashCode() : 0) + (((e != null ? e.hashCode() : 0) + 527) * 31)) * 31) + ((int) ((c >>> 32) ^ c));
    }

    /**
     * Equality rests on the same class, b.e(), a.b().k() and a.c(), where a null string matches
     * only null; the type value and the items never enter the comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HistoryDataRealmProxy historyDataRealmProxy = (HistoryDataRealmProxy) obj;
        String e = this.b.e();
        String e2 = historyDataRealmProxy.b.e();
        if (e != null) {
            if (!e.equals(e2)) {
                return false;
            }
        } else if (e2 != null) {
            return false;
        }
        e = this.a.b().k();
        e2 = historyDataRealmProxy.a.b().k();
        if (e != null) {
            if (!e.equals(e2)) {
                return false;
            }
        } else if (e2 != null) {
            return false;
        }
        if (this.a.c() != historyDataRealmProxy.a.c()) {
            return false;
        }
        return true;
    }
}

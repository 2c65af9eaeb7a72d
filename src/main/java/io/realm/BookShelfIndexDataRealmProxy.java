/*
 * Backs the BookShelfIndexData model with a row of the "class_BookShelfIndexData" table, which has
 * an integer "id" column and two link-list columns, "allBookList" and "allSeriesList", that both
 * point at the BookShelfData table. The static a(ImplicitTransaction) creates that table, and
 * b(ImplicitTransaction) checks an existing one and returns the column indices that the instance
 * accessors read through columnInfo. a(Realm, ...) copies an object and its linked items into a
 * Realm, updating a row found by primary key when asked. The other a(...) builds a detached copy
 * up to a depth limit, and both copy methods share a cache so an object reached twice maps to one
 * result.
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
import java.util.List;
import java.util.Map;

import jp.quatenex.linemanga.android.realm.object.BookShelfData;
import jp.quatenex.linemanga.android.realm.object.BookShelfIndexData;

public class BookShelfIndexDataRealmProxy extends BookShelfIndexData
    implements RealmObjectProxy {

    /**
     * Field names in column order; there are three of them, matching the count that
     * b(ImplicitTransaction) requires.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("allBookList");
        fieldNames.add("allSeriesList");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indices that b(ImplicitTransaction) resolved by name; every accessor finds its column
     * through this object, so passing ColumnInfo from another table would make them read the wrong
     * columns.
     */
    private final BookShelfIndexDataColumnInfo columnInfo;






    /**
     * Wrappers over the two link lists, built lazily; once built, each is returned on every later
     * get, so only the first call reads the LinkView.
     */
    private RealmList<BookShelfData> allBookListCache;
    private RealmList<BookShelfData> allSeriesListCache;

    /**
     * The cast requires the ColumnInfo passed in to be a BookShelfIndexDataColumnInfo; any other
     * subclass fails here with ClassCastException.
     */
    BookShelfIndexDataRealmProxy(
        ColumnInfo columnInfo
    ) {
        this.columnInfo = (BookShelfIndexDataColumnInfo) columnInfo;
    }
    /**
     * The getter reads the "id" column, the same column the schema uses as its key; the stored
     * long is narrowed to int, so a stored value outside the int range would wrap.
     */
    @SuppressWarnings("cast")

    @Override
    public final int getSortIndex() {
                this.b.d();
        return (int) this.a.c(columnInfo.idIndex);
    }

    /**
     * Writes the int, widened to long, into the "id" column, so changing it changes the key column
     * that the copy method below searches.
     */
    @Override
    public final void setSortIndex(int value) {
                this.b.d();
        this.a.a(columnInfo.idIndex, (long) value);
    }

    /**
     * After the first call, the same RealmList instance is returned on each call, and it stays
     * bound to this object's link list.
     */
    @SuppressWarnings("cast")

    @Override
    public final RealmList<BookShelfData> getShelfItems() {
                this.b.d();
        if (allBookListCache != null) {
            return allBookListCache;
        } else {
            LinkView linkView = this.a.k(columnInfo.allBookListIndex);
            allBookListCache = new RealmList<BookShelfData>(BookShelfData.class, linkView, this.b);
            return allBookListCache;
        }
    }

    @Override
    public final void setShelfItems(RealmList<BookShelfData> value) {
                this.b.d();
        LinkView links = this.a.k(columnInfo.allBookListIndex);
        // The existing links are cleared before the null check, so passing null leaves the list
        // empty rather than unchanged.
        links.a();
        if (value == null) {
            return;
        }
        // Each element must pass G() and share this object's b; the checks run one element at a
        // time after the earlier elements are already linked, so an exception on the third element
        // leaves the first two in the list.
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            if (!linkedObject.G()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.b != this.b) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Links the element by the value of its a.c(), the same value that hashCode and equals
            // compare.
            links.b(linkedObject.a.c());
        }
    }

    /**
     * Same lazy pattern as getShelfItems, but over the "allSeriesList" column and its own cache
     * field.
     */
    @SuppressWarnings("cast")

    @Override
    public final RealmList<BookShelfData> getArchivedItems() {
                this.b.d();
        if (allSeriesListCache != null) {
            return allSeriesListCache;
        } else {
            LinkView linkView = this.a.k(columnInfo.allSeriesListIndex);
            allSeriesListCache = new RealmList<BookShelfData>(BookShelfData.class, linkView, this.b);
            return allSeriesListCache;
        }
    }

    /**
     * Mirrors setShelfItems for "allSeriesList": the list is cleared first, null leaves it empty,
     * and each element is checked just before it is linked.
     */
    @Override
    public final void setArchivedItems(RealmList<BookShelfData> value) {
                this.b.d();
        LinkView links = this.a.k(columnInfo.allSeriesListIndex);
        links.a();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            if (!linkedObject.G()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.b != this.b) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.b(linkedObject.a.c());
        }
    }

    /**
     * Builds the table only when it is absent; otherwise the existing table is returned unchanged
     * and no columns are added.
     */
    public static Table a(ImplicitTransaction transaction) {
        if (!transaction.a("class_BookShelfIndexData")) {
            Table table = transaction.b("class_BookShelfIndexData");
            table.a(RealmFieldType.INTEGER, "id", false);
            // The BookShelfData table must exist before a LIST column can point at it, so it is
            // created here on demand; the second check, before "allSeriesList", then finds it
            // already present.
            if (!transaction.a("class_BookShelfData")) {
                BookShelfDataRealmProxy.a(transaction);
            }
            table.a(RealmFieldType.LIST, "allBookList", transaction.b("class_BookShelfData"));
            if (!transaction.a("class_BookShelfData")) {
                BookShelfDataRealmProxy.a(transaction);
            }
            table.a(RealmFieldType.LIST, "allSeriesList", transaction.b("class_BookShelfData"));
            // Runs on the "id" column after all three columns exist; b(ImplicitTransaction) later
            // requires table.e() to equal this column and table.j to be true for it.
            table.i(table.a("id"));
            table.b("id");
            return table;
        }
        return transaction.b("class_BookShelfIndexData");
    }

    /**
     * Compares an existing table with this model and throws RealmMigrationNeededException at the
     * first mismatch, checking presence first, then the column count, then each field's name, type
     * and extra rules in turn.
     */
    public static BookShelfIndexDataColumnInfo b(ImplicitTransaction transaction) {
        if (!transaction.a("class_BookShelfIndexData")) {
            throw new RealmMigrationNeededException(transaction.c.a, "The BookShelfIndexData class is missing from the schema for this Realm.");
        }
        Table table = transaction.b("class_BookShelfIndexData");
        // The count must be exactly 3, so a file with an extra fourth column fails here with
        // "expected 3 but was 4" before any name is checked.
        if (table.c() != 3) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field count does not match - expected 3 but was " + table.c());
        }
        // Reads the name and type of columns 0 to 2 only; once the count check has passed, those
        // are all the columns.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        final BookShelfIndexDataColumnInfo columnInfo = new BookShelfIndexDataColumnInfo(transaction.c.a, table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'int' for field 'id' in existing Realm file.");
        }
        // For "id", table.a must return false, which matches the false flag that
        // a(ImplicitTransaction) passes when it adds the column.
        if (table.a(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (table.e() != table.a("id")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.j(table.a("id"))) {
            throw new RealmMigrationNeededException(transaction.c.a, "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("allBookList")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'allBookList'");
        }
        if (columnTypes.get("allBookList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'BookShelfData' for field 'allBookList'");
        }
        // Each link column needs the BookShelfData table to exist and to be exactly the column's
        // target; otherwise the message shows both tables' k() values.
        if (!transaction.a("class_BookShelfData")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing class 'class_BookShelfData' for field 'allBookList'");
        }
        Table table_2 = transaction.b("class_BookShelfData");
        if (!table.f(columnInfo.allBookListIndex).a(table_2)) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid RealmList type for field 'allBookList': '" + table.f(columnInfo.allBookListIndex).k() + "' expected - was '" + table_2.k() + "'");
        }
        if (!columnTypes.containsKey("allSeriesList")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'allSeriesList'");
        }
        if (columnTypes.get("allSeriesList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'BookShelfData' for field 'allSeriesList'");
        }
        if (!transaction.a("class_BookShelfData")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing class 'class_BookShelfData' for field 'allSeriesList'");
        }
        Table table_3 = transaction.b("class_BookShelfData");
        if (!table.f(columnInfo.allSeriesListIndex).a(table_3)) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid RealmList type for field 'allSeriesList': '" + table.f(columnInfo.allSeriesListIndex).k() + "' expected - was '" + table_3.k() + "'");
        }
        return columnInfo;
    }

    /**
     * The table name that both schema methods above use.
     */
    public static String d() {
        return "class_BookShelfIndexData";
    }

    /**
     * An object whose b is non-null and whose b.e() equals realm.e() is returned as it is, and
     * nothing is added to the cache.
     */
    public static BookShelfIndexData a(Realm realm, BookShelfIndexData object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.b != null && object.b.e().equals(realm.e())) {
            return object;
        }
        BookShelfIndexData realmObject = null;
        // canUpdate starts as the caller's flag and drops to false when no row has the key, so the
        // object is then created instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.c(BookShelfIndexData.class);
            // Searches the key column table.e() for the object's getSortIndex(); a result of -1
            // means no row has that key.
            long j = table.a(table.e(), object.getSortIndex());
            if (j != -1) {
                realmObject = new BookShelfIndexDataRealmProxy(realm.g.a(BookShelfIndexData.class));
                realmObject.b = realm;
                realmObject.a = table.g(j);
                // The proxy is cached before its links are copied, so a linked item that leads
                // back to this object resolves to this proxy instead of being copied again.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                canUpdate = false;
            }
        }
        if (canUpdate) {
            // Replace the links of the existing object
            RealmList<BookShelfData> allBookListList = object.getShelfItems();
            RealmList<BookShelfData> allBookListRealmList = realmObject.getShelfItems();
            // The old links are dropped and rebuilt in source order; a null source list leaves the
            // list empty.
            allBookListRealmList.clear();
            if (allBookListList != null) {
                for (int i = 0; i < allBookListList.size(); i++) {
                    BookShelfData allBookListItem = allBookListList.a(i);
                    // An item already copied in this pass is reused from the cache; any other item
                    // is copied recursively with update fixed to true.
                    BookShelfData cacheallBookList = (BookShelfData) cache.get(allBookListItem);
                    if (cacheallBookList != null) {
                        allBookListRealmList.a(cacheallBookList);
                    } else {
                        allBookListRealmList.a(BookShelfDataRealmProxy.a(realm, allBookListList.a(i), true, cache));
                    }
                }
            }
            RealmList<BookShelfData> allSeriesListList = object.getArchivedItems();
            RealmList<BookShelfData> allSeriesListRealmList = realmObject.getArchivedItems();
            allSeriesListRealmList.clear();
            if (allSeriesListList != null) {
                for (int i = 0; i < allSeriesListList.size(); i++) {
                    BookShelfData allSeriesListItem = allSeriesListList.a(i);
                    BookShelfData cacheallSeriesList = (BookShelfData) cache.get(allSeriesListItem);
                    if (cacheallSeriesList != null) {
                        allSeriesListRealmList.a(cacheallSeriesList);
                    } else {
                        allSeriesListRealmList.a(BookShelfDataRealmProxy.a(realm, allSeriesListList.a(i), true, cache));
                    }
                }
            }
            return realmObject;
        } else {
            // Create a new managed object with the same primary key
            realmObject = realm.a(BookShelfIndexData.class, object.getSortIndex());

            // Cached before any field or link is written, as in the update branch. Example: update
            // is true but no row has id 7, so canUpdate is false and a new object keyed 7 is made,
            // yet its items are still copied with update true, because the calls below pass the
            // caller's flag.
            cache.put(object, (RealmObjectProxy) realmObject);

            // Writes the same key that creation already used for the row.
            realmObject.setSortIndex(object.getSortIndex());


            // Unlike the update branch, nothing is cleared here, and a null source list leaves the
            // new object's list untouched.
            RealmList<BookShelfData> allBookListList = object.getShelfItems();
            if (allBookListList != null) {
                RealmList<BookShelfData> allBookListRealmList = realmObject.getShelfItems();
                for (int i = 0; i < allBookListList.size(); i++) {
                    BookShelfData allBookListItem = allBookListList.a(i);
                    BookShelfData cacheallBookList = (BookShelfData) cache.get(allBookListItem);
                    if (cacheallBookList != null) {
                        allBookListRealmList.a(cacheallBookList);
                    } else {
                        allBookListRealmList.a(BookShelfDataRealmProxy.a(realm, allBookListList.a(i), update, cache));
                    }
                }
            }

            RealmList<BookShelfData> allSeriesListList = object.getArchivedItems();
            if (allSeriesListList != null) {
                RealmList<BookShelfData> allSeriesListRealmList = realmObject.getArchivedItems();
                for (int i = 0; i < allSeriesListList.size(); i++) {
                    BookShelfData allSeriesListItem = allSeriesListList.a(i);
                    BookShelfData cacheallSeriesList = (BookShelfData) cache.get(allSeriesListItem);
                    if (cacheallSeriesList != null) {
                        allSeriesListRealmList.a(cacheallSeriesList);
                    } else {
                        allSeriesListRealmList.a(BookShelfDataRealmProxy.a(realm, allSeriesListList.a(i), update, cache));
                    }
                }
            }

            return realmObject;
        }
    }

    // Detached copy of a top-level object: this object is at depth 0, its linked objects at depth 1
    public static BookShelfIndexData a(BookShelfIndexData realmObject, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        // A negative maxDepth or a null object returns null; this object counts as depth 0.
        if (maxDepth < 0 || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        BookShelfIndexData standaloneObject;
        // A cached entry with a of 0 or less is returned as it is; otherwise its object is reused,
        // its a is lowered to 0 and its fields are copied again.
        if (cachedObject != null) {
            if (cachedObject.a <= 0) {
                return (BookShelfIndexData) cachedObject.b;
            } else {
                standaloneObject = (BookShelfIndexData) cachedObject.b;
                cachedObject.a = 0;
            }
        } else {
            standaloneObject = new BookShelfIndexData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(0, standaloneObject));
        }
        standaloneObject.setSortIndex(realmObject.getSortIndex());

        // Deep copy of allBookList
        if (maxDepth == 0) {
            // With maxDepth 0 no links are followed, and both lists are set to null, not to empty
            // lists.
            standaloneObject.setShelfItems(null);
        } else {
            RealmList<BookShelfData> allBookListList = realmObject.getShelfItems();
            RealmList<BookShelfData> allBookListRealmList = new RealmList<BookShelfData>();
            standaloneObject.setShelfItems(allBookListRealmList);
            // The size is read once, before copying, and the loop appends the copies in source
            // order.
            int size = allBookListList.size();
            for (int i = 0; i < size; i++) {
                // Items are copied at depth 1 with the same maxDepth and cache, so an item met
                // again through the other list or from its own links reuses the cached copy.
                BookShelfData item = BookShelfDataRealmProxy.a(allBookListList.a(i), 1, maxDepth, cache);
                allBookListRealmList.a(item);
            }
        }

        // Deep copy of allSeriesList
        if (maxDepth == 0) {
            // Same depth rule as for "allBookList": at maxDepth 0 this list is null in the copy.
            standaloneObject.setArchivedItems(null);
        } else {
            RealmList<BookShelfData> allSeriesListList = realmObject.getArchivedItems();
            RealmList<BookShelfData> allSeriesListRealmList = new RealmList<BookShelfData>();
            standaloneObject.setArchivedItems(allSeriesListRealmList);
            int size = allSeriesListList.size();
            for (int i = 0; i < size; i++) {
                BookShelfData item = BookShelfDataRealmProxy.a(allSeriesListList.a(i), 1, maxDepth, cache);
                allSeriesListRealmList.a(item);
            }
        }

        return standaloneObject;
    }


    @Override
    public String toString() {
        // An object for which G() is false prints only "Invalid object" and reads no columns.
        if (!G()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("BookShelfIndexData = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getSortIndex());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allBookList:");
        // Only list sizes are printed; with id 5, two books and no series the result is
        // "BookShelfIndexData =
        // [{id:5},{allBookList:RealmList<BookShelfData>[2]},{allSeriesList:RealmList<BookShelfData>[0]}]".
        stringBuilder.append("RealmList<BookShelfData>[").append(getShelfItems().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allSeriesList:");
        stringBuilder.append("RealmList<BookShelfData>[").append(getArchivedItems().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, so equal proxies hash alike.
        String realmName = b.e();
        String tableName = a.b().k();
        long rowIndex = a.c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long into an int by XOR of its high and low halves; for example, 2^32 + 1
        // gives 1 XOR (2^32 + 1) = 2^32, which becomes 0 as an int.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public boolean equals(Object o) {
        // Two proxies are equal only when they are the same class and have the same b.e() (two
        // nulls count as equal), the same table k() and the same a.c(); field values are never
        // compared.
        if (this == o) return true;
        if (o == null) return false;;
        if (this.getClass() != o.getClass()) return false;

        BookShelfIndexDataRealmProxy aBookShelfIndexData = (BookShelfIndexDataRealmProxy)o;

        String path = b.e();
        String otherPath = aBookShelfIndexData.b.e();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = a.b().k();
        String otherTableName = aBookShelfIndexData.a.b().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (a.c() != aBookShelfIndexData.a.c()) return false;

        return true;
    }

    /**
     * Resolves each column index by field name once, in the order id, allBookList, allSeriesList,
     * and hands the name-to-index map to a(Map).
     */
    static final class BookShelfIndexDataColumnInfo extends ColumnInfo {

        public final long idIndex;
        public final long allBookListIndex;
        public final long allSeriesListIndex;

        BookShelfIndexDataColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.idIndex = a(path, table, "BookShelfIndexData", "id");
            indicesMap.put("id", this.idIndex);
            this.allBookListIndex = a(path, table, "BookShelfIndexData", "allBookList");
            indicesMap.put("allBookList", this.allBookListIndex);
            this.allSeriesListIndex = a(path, table, "BookShelfIndexData", "allSeriesList");
            indicesMap.put("allSeriesList", this.allSeriesListIndex);

            a(indicesMap);
        }
    }
}

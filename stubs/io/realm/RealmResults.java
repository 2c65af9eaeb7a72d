// Stand-in for the Realm database (its Android library loads native code made for Android only, so it cannot run
// here): the result of a query. It is live: the query runs again when the store has changed since the last read
// (or while a write transaction is open); iterators walk a snapshot, as the database's iterators do.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.function.Supplier;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    final RealmStore store;
    private final Supplier<List<E>> query;
    private List<E> rows;
    private int seenVersion;

    RealmResults(RealmStore store, Supplier<List<E>> query) {
        this.store = store;
        this.query = query;
    }

    List<E> rows() {
        if (rows == null || store == null || store.writers > 0 || seenVersion != store.version) {
            seenVersion = store == null ? 0 : store.version;
            rows = query.get();
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(rows())).iterator();
    }

    @Override
    public ListIterator<E> listIterator(int location) {
        return Collections.unmodifiableList(new ArrayList<>(rows())).listIterator(location);
    }

    @Override
    public E first() {
        List<E> r = rows();
        if (r.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return r.get(0);
    }

    @Override
    public E first(E defaultValue) {
        List<E> r = rows();
        return r.isEmpty() ? defaultValue : r.get(0);
    }

    @Override
    public E last() {
        List<E> r = rows();
        if (r.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return r.get(r.size() - 1);
    }

    @Override
    public E last(E defaultValue) {
        List<E> r = rows();
        return r.isEmpty() ? defaultValue : r.get(r.size() - 1);
    }

    @Override
    public RealmResults<E> sort(String fieldName) {
        return sort(new String[] {fieldName}, new Sort[] {Sort.ASCENDING});
    }

    @Override
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[] {fieldName}, new Sort[] {sortOrder});
    }

    @Override
    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[] {fieldName1, fieldName2}, new Sort[] {sortOrder1, sortOrder2});
    }

    @Override
    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        return new RealmResults<>(store, () -> RealmQuery.sorted(rows(), fieldNames, sortOrders));
    }

    @Override
    public RealmQuery<E> where() {
        return new RealmQuery<>(store, this::rows);
    }

    @Override
    public void deleteFromRealm(int location) {
        RealmObject.deleteFromRealm((RealmModel) rows().get(location));
    }

    @Override
    public boolean deleteFirstFromRealm() {
        List<E> r = rows();
        if (r.isEmpty()) {
            return false;
        }
        deleteFromRealm(0);
        return true;
    }

    @Override
    public boolean deleteLastFromRealm() {
        List<E> r = rows();
        if (r.isEmpty()) {
            return false;
        }
        deleteFromRealm(r.size() - 1);
        return true;
    }

    @Override
    public boolean deleteAllFromRealm() {
        List<E> r = new ArrayList<>(rows());
        for (E object : r) {
            RealmObject.deleteFromRealm((RealmModel) object);
        }
        return !r.isEmpty();
    }

    @Override
    public Number min(String fieldName) {
        return aggregate(rows(), fieldName, -1);
    }

    @Override
    public Number max(String fieldName) {
        return aggregate(rows(), fieldName, 1);
    }

    @Override
    public Number sum(String fieldName) {
        return aggregate(rows(), fieldName, 0);
    }

    @Override
    public double average(String fieldName) {
        return average(rows(), fieldName);
    }

    @Override
    public boolean isLoaded() {
        // Always true, where Realm's asynchronous queries report false from isLoaded until they
        // finish; queries here run synchronously inside rows().
        return true;
    }

    @Override
    public boolean load() {
        return true;
    }

    @Override
    public boolean isValid() {
        // Always true, unlike Realm, which reports false once the Realm instance that produced the
        // results has been closed.
        return true;
    }

    @Override
    public boolean isManaged() {
        // Realm's RealmResults always answer true. Here, results built without a store (store
        // null) answer false.
        return store != null;
    }

    /** max (mode 1), min (mode -1) or sum (mode 0) of a numeric field; whole numbers come back as Long. */
    static Number aggregate(List<?> rows, String fieldName, int mode) {
        Number result = null;
        boolean fraction = false;
        double doubleSum = 0;
        long longSum = 0;
        for (Object row : rows) {
            Object v = RealmStore.value(row, fieldName);
            // Values that are not numbers, null included, are skipped. So a text field gives null
            // from min and max and 0 from sum, whereas Realm throws IllegalArgumentException when
            // the named field is not numeric.
            if (!(v instanceof Number)) {
                continue;
            }
            Number n = (Number) v;
            fraction |= n instanceof Double || n instanceof Float;
            if (mode == 0) {
                doubleSum += n.doubleValue();
                longSum += n.longValue();
            } else if (result == null || RealmQuery.compare(n, result) * mode > 0) {
                result = n;
            }
        }
        if (mode == 0) {
            return fraction ? (Number) doubleSum : (Number) longSum;
        }
        return result == null || fraction ? result : (Number) result.longValue();
    }

    static double average(List<?> rows, String fieldName) {
        double sum = 0;
        int count = 0;
        for (Object row : rows) {
            Object v = RealmStore.value(row, fieldName);
            if (v instanceof Number) {
                sum += ((Number) v).doubleValue();
                count++;
            }
        }
        return count == 0 ? 0 : sum / count;
    }
}

// Stand-in for the Realm database (its Android library loads native code made for Android only, so it cannot run
// here): a list field of a model class. Unmanaged it is a plain list; once its owner is stored it is managed, and
// objects added to it are brought into the same store.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;

public class RealmList<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    final List<E> items = new ArrayList<>();
    RealmStore store;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        items.addAll(Arrays.asList(objects));
    }

    /** Managed lists share the store's lock, so a list is not changed while the store copies or restores it. */
    private Object lock() {
        return store != null ? store : this;
    }

    private E managed(E object) {
        return store != null && object instanceof RealmModel ? store.copyIn(object, false, new IdentityHashMap<>()) : object;
    }

    @Override
    public E get(int location) {
        synchronized (lock()) {
            return items.get(location);
        }
    }

    @Override
    public int size() {
        synchronized (lock()) {
            return items.size();
        }
    }

    @Override
    public void add(int location, E object) {
        synchronized (lock()) {
            items.add(location, managed(object));
            modCount++;
        }
    }

    @Override
    public E set(int location, E object) {
        synchronized (lock()) {
            return items.set(location, managed(object));
        }
    }

    @Override
    public E remove(int location) {
        synchronized (lock()) {
            modCount++;
            return items.remove(location);
        }
    }

    @Override
    public void clear() {
        synchronized (lock()) {
            items.clear();
            modCount++;
        }
    }

    public void move(int oldPos, int newPos) {
        synchronized (lock()) {
            items.add(newPos, items.remove(oldPos));
            modCount++;
        }
    }

    private List<E> copy() {
        synchronized (lock()) {
            return new ArrayList<>(items);
        }
    }

    @Override
    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(0);
    }

    @Override
    public E first(E defaultValue) {
        return isEmpty() ? defaultValue : get(0);
    }

    @Override
    public E last() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(size() - 1);
    }

    @Override
    public E last(E defaultValue) {
        return isEmpty() ? defaultValue : get(size() - 1);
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
        // Works on an unmanaged list too in this stub, with a null store; Realm throws
        // UnsupportedOperationException when sort is called on an unmanaged list.
        return new RealmResults<>(store, () -> RealmQuery.sorted(copy(), fieldNames, sortOrders));
    }

    @Override
    public RealmQuery<E> where() {
        // The same holds for where: Realm allows it only on a managed list.
        return new RealmQuery<>(store, this::copy);
    }

    @Override
    public void deleteFromRealm(int location) {
        E object = get(location);
        RealmObject.deleteFromRealm((RealmModel) object);
        if (location < size() && get(location) == object) {
            remove(location);
        }
    }

    @Override
    public boolean deleteFirstFromRealm() {
        if (isEmpty()) {
            return false;
        }
        deleteFromRealm(0);
        return true;
    }

    @Override
    public boolean deleteLastFromRealm() {
        if (isEmpty()) {
            return false;
        }
        deleteFromRealm(size() - 1);
        return true;
    }

    @Override
    public boolean deleteAllFromRealm() {
        List<E> all = copy();
        for (E object : all) {
            RealmObject.deleteFromRealm((RealmModel) object);
        }
        clear();
        return !all.isEmpty();
    }

    @Override
    public Number min(String fieldName) {
        return RealmResults.aggregate(copy(), fieldName, -1);
    }

    @Override
    public Number max(String fieldName) {
        return RealmResults.aggregate(copy(), fieldName, 1);
    }

    @Override
    public Number sum(String fieldName) {
        return RealmResults.aggregate(copy(), fieldName, 0);
    }

    @Override
    public double average(String fieldName) {
        return RealmResults.average(copy(), fieldName);
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public boolean load() {
        return true;
    }

    @Override
    public boolean isValid() {
        // Always true in this stub; Realm gives false for a managed list once its Realm is closed
        // or its owning object is deleted.
        return true;
    }

    @Override
    public boolean isManaged() {
        return store != null;
    }
}

// Stand-in for the Realm database (its Android library loads native code made for Android only, so it cannot run
// here): the in-memory store behind one configuration name. It holds the managed objects of each model class, reads
// and writes their fields by reflection, copies objects in and out, and keeps a snapshot for cancelTransaction.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmField;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Model> MODELS = new ConcurrentHashMap<>();

    final String name;
    private Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    /** Bumped on every add, delete, commit and cancel; live results re-run their query when it moves. */
    volatile int version;
    /** Open write transactions on this store (one per Realm instance that began one). */
    volatile int writers;
    final Set<RealmBaseAdapter<?>> adapters = Collections.newSetFromMap(new WeakHashMap<>());

    private RealmStore(String name) {
        this.name = name;
    }

    static RealmStore get(String name) {
        synchronized (STORES) {
            return STORES.computeIfAbsent(name, RealmStore::new);
        }
    }

    static void drop(String name) {
        RealmStore store;
        synchronized (STORES) {
            store = STORES.remove(name);
        }
        if (store != null) {
            store.clear(null);
        }
    }

    // ---- model classes ----

    static final class Model {
        final List<Field> fields = new ArrayList<>();
        final Map<String, Field> columns = new HashMap<>();
        Field primaryKey;
    }

    static Model model(Class<?> type) {
        return MODELS.computeIfAbsent(type, t -> {
            Model m = new Model();
            for (Class<?> c = t; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    m.fields.add(f);
                    m.columns.putIfAbsent(f.getName(), f);
                    RealmField rf = f.getAnnotation(RealmField.class);
                    if (rf != null) {
                        m.columns.put(rf.value().isEmpty() ? rf.name() : rf.value(), f);
                    }
                    if (f.isAnnotationPresent(PrimaryKey.class)) {
                        m.primaryKey = f;
                    }
                }
            }
            return m;
        });
    }

    /**
     * The field behind a column name: the Java field of that name, else the field whose @RealmField names it, else
     * for "isX" the field "x".
     */
    static Field field(Class<?> type, String column) {
        Map<String, Field> columns = model(type).columns;
        Field f = columns.get(column);
        // The "isX" to "x" fallback is particular to this stub. Realm resolves only Java field
        // names and @RealmField names, so there a column "isActive" for a field "active" fails as
        // an invalid field name.
        if (f == null && column.length() > 2 && column.startsWith("is") && Character.isUpperCase(column.charAt(2))) {
            f = columns.get(Character.toLowerCase(column.charAt(2)) + column.substring(3));
        }
        if (f == null) {
            throw new IllegalArgumentException("Invalid field name: '" + column + "' in class '" + type.getSimpleName() + "'");
        }
        return f;
    }

    static Object value(Object object, String column) {
        try {
            return field(object.getClass(), column).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object read(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(Field f, Object object, Object value) {
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <E> E newInstance(Class<E> type) {
        try {
            Constructor<E> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an object of " + type.getName(), e);
        }
    }

    // ---- managed state ----

    boolean manages(Object object) {
        return object instanceof RealmObject && ((RealmObject) object).realm$store == this
            && !((RealmObject) object).realm$deleted;
    }

    private static void mark(Object object, RealmStore store, boolean deleted) {
        if (object instanceof RealmObject) {
            ((RealmObject) object).realm$store = store;
            ((RealmObject) object).realm$deleted = deleted;
        }
    }

    synchronized <E> List<E> rows(Class<E> type) {
        List<Object> table = tables.get(type);
        @SuppressWarnings("unchecked")
        List<E> rows = table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table);
        return rows;
    }

    synchronized boolean isEmpty() {
        for (List<Object> table : tables.values()) {
            if (!table.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    synchronized Object findByPrimaryKey(Class<?> type, Object key) {
        Field pk = model(type).primaryKey;
        List<Object> table = tables.get(type);
        if (pk != null && table != null) {
            for (Object row : table) {
                if (RealmQuery.same(read(pk, row), key, Case.SENSITIVE)) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Adds a new object of the type with its defaults (and the primary key, if given) and returns it. */
    synchronized <E> E create(Class<E> type, Object primaryKey, boolean withKey) {
        // Unlike Realm's createObject, there is no check for a primary key already stored; Realm
        // throws RealmPrimaryKeyConstraintException for one. Nor, when withKey is false, is a type
        // with a primary key refused, as Realm refuses createObject without the key for such a
        // class.
        E object = newInstance(type);
        if (withKey) {
            Field pk = model(type).primaryKey;
            if (pk == null) {
                throw new IllegalStateException(type.getSimpleName() + " has no @PrimaryKey field");
            }
            write(pk, object, primaryKey);
        }
        add(object);
        normalize(object, new IdentityHashMap<>());
        return object;
    }

    private void add(Object object) {
        tables.computeIfAbsent(object.getClass(), k -> new ArrayList<>()).add(object);
        mark(object, this, false);
        version++;
    }

    /**
     * The managed counterpart of an object: itself when already here, else a managed copy (or, with update and a
     * primary key that is already stored, the stored object with the values written over it).
     */
    @SuppressWarnings("unchecked")
    synchronized <E> E copyIn(E object, boolean update, IdentityHashMap<Object, Object> done) {
        if (object == null || manages(object)) {
            return object;
        }
        Object known = done.get(object);
        if (known != null) {
            return (E) known;
        }
        Model m = model(object.getClass());
        // Without update, no lookup by primary key is made, so a second object with an already
        // stored key is added beside the first. Realm's copyToRealm throws
        // RealmPrimaryKeyConstraintException in that case.
        Object target = update && m.primaryKey != null
            ? findByPrimaryKey(object.getClass(), read(m.primaryKey, object)) : null;
        boolean fresh = target == null;
        if (fresh) {
            target = newInstance(object.getClass());
        }
        done.put(object, target);
        for (Field f : m.fields) {
            write(f, target, managedValue(read(f, object), update, done));
        }
        if (fresh) {
            add(target);
        }
        return (E) target;
    }

    private Object managedValue(Object value, boolean update, IdentityHashMap<Object, Object> done) {
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            list.store = this;
            for (Object item : (RealmList<?>) value) {
                list.items.add(item instanceof RealmModel ? copyIn(item, update, done) : item);
            }
            return list;
        }
        return value instanceof RealmModel ? copyIn(value, update, done) : value;
    }

    /** Brings the links of a managed object in: null or unmanaged lists become managed, linked objects managed. */
    private void normalize(Object object, IdentityHashMap<Object, Object> done) {
        for (Field f : model(object.getClass()).fields) {
            Object value = read(f, object);
            if (value == null && RealmList.class.isAssignableFrom(f.getType())) {
                RealmList<Object> list = new RealmList<>();
                list.store = this;
                write(f, object, list);
            } else if (value instanceof RealmList && ((RealmList<?>) value).store != this
                    || value instanceof RealmModel && !manages(value)) {
                write(f, object, managedValue(value, false, done));
            } else if (value instanceof RealmList) {
                List<Object> items = ((RealmList<Object>) value).items;
                for (int i = 0; i < items.size(); i++) {
                    Object item = items.get(i);
                    if (item instanceof RealmModel && !manages(item)) {
                        items.set(i, copyIn(item, false, done));
                    }
                }
            }
        }
    }

    /** Run at commit: objects written to directly (lists assigned, objects linked) get their links managed. */
    synchronized void normalizeAll() {
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (List<Object> table : new ArrayList<>(tables.values())) {
            for (Object row : new ArrayList<>(table)) {
                normalize(row, done);
            }
        }
    }

    static Object copyOut(Object object, int depth, IdentityHashMap<Object, Object> done) {
        if (object == null) {
            return null;
        }
        Object known = done.get(object);
        if (known != null) {
            return known;
        }
        Object copy = newInstance(object.getClass());
        done.put(object, copy);
        for (Field f : model(object.getClass()).fields) {
            Object value = read(f, object);
            if (value instanceof RealmList) {
                RealmList<Object> list = null;
                if (depth > 0) {
                    list = new RealmList<>();
                    for (Object item : (RealmList<?>) value) {
                        list.items.add(item instanceof RealmModel ? copyOut(item, depth - 1, done) : item);
                    }
                }
                value = list;
            } else if (value instanceof RealmModel) {
                value = depth > 0 ? copyOut(value, depth - 1, done) : null;
            } else if (value instanceof byte[]) {
                value = ((byte[]) value).clone();
            }
            write(f, copy, value);
        }
        return copy;
    }

    // ---- deletion ----

    synchronized void delete(Object object) {
        if (!manages(object)) {
            return;
        }
        List<Object> table = tables.get(object.getClass());
        for (int i = 0; table != null && i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                break;
            }
        }
        mark(object, this, true);
        unlink(Collections.singleton(object));
        version++;
    }

    /** Deletes all objects of a type, or of every type when type is null. */
    synchronized void clear(Class<?> type) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
            if (type == null || e.getKey() == type) {
                for (Object row : e.getValue()) {
                    mark(row, this, true);
                    gone.add(row);
                }
                e.getValue().clear();
            }
        }
        unlink(gone);
        version++;
    }

    /** Removes links to deleted objects from the stored objects, as the database does. */
    private void unlink(Set<Object> gone) {
        for (List<Object> table : tables.values()) {
            for (Object row : table) {
                for (Field f : model(row.getClass()).fields) {
                    Object value = read(f, row);
                    if (value instanceof RealmList) {
                        ((RealmList<?>) value).items.removeIf(item -> gone.contains(item));
                    } else if (value != null && gone.contains(value)) {
                        write(f, row, null);
                    }
                }
            }
        }
    }

    // ---- transactions ----

    /** The tables and all field values at the start of a write transaction. */
    static final class Snapshot {
        final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
        final IdentityHashMap<Object, Object[]> values = new IdentityHashMap<>();
    }

    synchronized Snapshot snapshot() {
        Snapshot s = new Snapshot();
        for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
            s.tables.put(e.getKey(), new ArrayList<>(e.getValue()));
            for (Object row : e.getValue()) {
                List<Field> fields = model(row.getClass()).fields;
                Object[] values = new Object[fields.size() * 2];
                for (int i = 0; i < fields.size(); i++) {
                    values[2 * i] = read(fields.get(i), row);
                    if (values[2 * i] instanceof RealmList) {
                        values[2 * i + 1] = new ArrayList<>(((RealmList<?>) values[2 * i]).items);
                    }
                }
                s.values.put(row, values);
            }
        }
        writers++;
        return s;
    }

    @SuppressWarnings("unchecked")
    synchronized void restore(Snapshot s) {
        for (List<Object> table : tables.values()) {
            for (Object row : table) {
                if (!s.values.containsKey(row)) {
                    mark(row, this, true);
                }
            }
        }
        tables = s.tables;
        for (Map.Entry<Object, Object[]> e : s.values.entrySet()) {
            List<Field> fields = model(e.getKey().getClass()).fields;
            Object[] values = e.getValue();
            for (int i = 0; i < fields.size(); i++) {
                write(fields.get(i), e.getKey(), values[2 * i]);
                if (values[2 * i + 1] != null) {
                    List<Object> items = ((RealmList<Object>) values[2 * i]).items;
                    items.clear();
                    items.addAll((List<Object>) values[2 * i + 1]);
                }
            }
            mark(e.getKey(), this, false);
        }
        end();
    }

    synchronized void end() {
        writers = Math.max(0, writers - 1);
        version++;
        List<RealmBaseAdapter<?>> toNotify = new ArrayList<>(adapters);
        if (!toNotify.isEmpty()) {
            RealmBaseAdapter.notifyLater(toNotify);
        }
    }
}

// Stand-in for the Realm database (its Android library loads native code made for Android only, so it cannot run
// here): the class list of a schema, by class name, as migrations see it.
package io.realm;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    private final RealmStore store;

    RealmSchema(Set<Class<?>> modelClasses, RealmStore store) {
        this.store = store;
        for (Class<?> type : modelClasses) {
            RealmObjectSchema schema = create(type.getSimpleName());
            schema.type = type;
            for (Map.Entry<String, java.lang.reflect.Field> e : RealmStore.model(type).columns.entrySet()) {
                schema.fields.put(e.getKey(), e.getValue().getType());
            }
        }
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public Set<RealmObjectSchema> getAll() {
        return new LinkedHashSet<>(classes.values());
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(className, store);
        classes.put(className, schema);
        return schema;
    }

    public void remove(String className) {
        classes.remove(className);
    }
}

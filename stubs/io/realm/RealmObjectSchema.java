// Stand-in for the Realm database (its Android library loads native code made for Android only, so it cannot run
// here): the field list of one class in a schema, as migrations edit it (fields of the model classes are fixed, so
// added fields are only listed).
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {

    private final String className;
    private final RealmStore store;
    final Map<String, Object> fields = new LinkedHashMap<>();
    /** The model class behind this schema class, if any. */
    Class<?> type;

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    RealmObjectSchema(String className, RealmStore store) {
        this.className = className;
        this.store = store;
    }

    public String getClassName() {
        return className;
    }

    public Set<String> getFieldNames() {
        return fields.keySet();
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        put(fieldName, fieldType);
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        put(fieldName, objectSchema);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        put(fieldName, objectSchema);
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        if (fields.remove(fieldName) == null) {
            throw new IllegalStateException(fieldName + " does not exist.");
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        Object type = fields.remove(currentFieldName);
        if (type == null) {
            throw new IllegalStateException(currentFieldName + " does not exist.");
        }
        put(newFieldName, type);
        return this;
    }

    /** Runs the function on every stored object of this class. */
    public RealmObjectSchema transform(Function function) {
        if (type != null) {
            for (Object object : store.rows(type)) {
                function.apply(new DynamicRealmObject(object));
            }
        }
        return this;
    }

    private void put(String fieldName, Object type) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, type);
    }
}

// Stand-in for the Realm database (its Android library loads native code made for Android only, so it cannot run
// here): a stored object read and written by field name, as migrations see it.
package io.realm;

public class DynamicRealmObject {

    private final Object object;

    DynamicRealmObject(Object object) {
        this.object = object;
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        return (E) RealmStore.value(object, fieldName);
    }

    public boolean getBoolean(String fieldName) {
        return (Boolean) RealmStore.value(object, fieldName);
    }

    public int getInt(String fieldName) {
        return ((Number) RealmStore.value(object, fieldName)).intValue();
    }

    public long getLong(String fieldName) {
        return ((Number) RealmStore.value(object, fieldName)).longValue();
    }

    public String getString(String fieldName) {
        return (String) RealmStore.value(object, fieldName);
    }

    public void set(String fieldName, Object value) {
        RealmStore.write(RealmStore.field(object.getClass(), fieldName), object, value);
    }
}

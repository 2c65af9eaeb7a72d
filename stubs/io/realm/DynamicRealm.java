// Stand-in for the Realm database (its Android library loads native code made for Android only, so it cannot run
// here): the untyped view of a store given to migrations: the schema of the configuration's model classes.
package io.realm;

import java.io.Closeable;

public class DynamicRealm implements Closeable {

    private final RealmConfiguration configuration;
    private final RealmSchema schema;

    DynamicRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.schema = new RealmSchema(configuration.getModelClasses(), RealmStore.get(configuration.getRealmFileName()));
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public long getVersion() {
        return configuration.getSchemaVersion();
    }

    @Override
    public void close() {
    }
}

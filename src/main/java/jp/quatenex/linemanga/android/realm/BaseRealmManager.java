/*
 * Lazily builds one Realm configuration per manager through a subclass hook and opens Realm
 * instances with it. Both entry points build under a static lock that all subclasses share.
 */
package jp.quatenex.linemanga.android.realm;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public abstract class BaseRealmManager {

    protected static final Object lock = new Object();

    private RealmConfiguration configuration;

    /**
     * Builds the configuration only once, but passes it to Realm.setDefaultConfiguration on every call.
     */
    public final void initialize(Context context) {
        synchronized (lock) {
            if (configuration == null) {
                configuration = createConfiguration(context);
            }
            Realm.setDefaultConfiguration(configuration);
        }
    }

    /**
     * Called at most once per manager instance, from whichever of initialize or getRealm runs
     * first.
     */
    protected abstract RealmConfiguration createConfiguration(Context context);

    public Realm getRealm(Context context) {
        synchronized (lock) {
            if (configuration == null) {
                configuration = createConfiguration(context);
            }
            // Each call opens a Realm instance that the caller must close.
            return Realm.getInstance(configuration);
        }
    }
}

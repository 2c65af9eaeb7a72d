// Stand-in for Firebase Remote Config, which is not served here: there is no config server, so a fetch brings
// nothing and every value comes from the defaults the app set (or the type's empty value when none).
// Field names a, c, d, e, f are the ones the app's code reads.
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigStore;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.Executor;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    /** The app context. */
    public final Context a;
    /** Executor for the app's continuations. */
    public final Executor c = TaskExecutors.MAIN_THREAD;
    /** Fetched values (never filled here). */
    public final ConfigStore d = new ConfigStore();
    /** Activated values. */
    public final ConfigStore e = new ConfigStore();
    /** Default values. */
    public final ConfigStore f = new ConfigStore();

    private FirebaseRemoteConfig(Context context) {
        a = context;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : defaults.entrySet()) {
                json.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        } catch (org.json.JSONException ex) {
            return Tasks.forException(ex);
        }
        ConfigContainer.Builder builder = ConfigContainer.c();
        builder.a = json;
        f.d(builder.a());
        return Tasks.forResult(null);
    }

    /** No server: nothing is fetched and nothing new is activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    public Task<Boolean> activate() {
        ConfigContainer fetched = d.current();
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        e.d(fetched);
        d.d(null);
        return Tasks.forResult(true);
    }

    /** No server pushes updates here, so the listener is never called. */
    public void addOnConfigUpdateListener(ConfigUpdateListener listener) {
    }

    public String getString(String key) {
        String value = value(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        String value = value(key);
        if (value == null) {
            return false;
        }
        String v = value.trim().toLowerCase(java.util.Locale.ROOT);
        return v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("on");
    }

    public long getLong(String key) {
        String value = value(key);
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException ex) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        String value = value(key);
        try {
            return value == null ? 0.0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException ex) {
            return 0.0;
        }
    }

    private String value(String key) {
        for (ConfigStore store : new ConfigStore[] {e, f}) {
            ConfigContainer container = store.current();
            if (container != null && container.getConfigs().has(key)) {
                return container.getConfigs().optString(key);
            }
        }
        return null;
    }
}

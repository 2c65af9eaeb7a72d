// Stand-in for Firebase Remote Config's real-time update listener (Remote Config is not served here).
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListener {
    /** Called with the keys that changed. */
    void a(ConfigUpdate configUpdate);

    /** Called when the update stream fails. */
    void b(FirebaseRemoteConfigException error);
}

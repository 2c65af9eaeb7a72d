// Stand-in for the Firebase Remote Config Kotlin helpers (not served here): a() is the default instance, as the app's
// code calls it.
package com.google.firebase.remoteconfig.ktx;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigKt {

    private RemoteConfigKt() {
    }

    public static FirebaseRemoteConfig a() {
        return FirebaseRemoteConfig.getInstance();
    }
}

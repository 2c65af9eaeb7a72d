// Stand-in for the AppLovin SDK, which is not served here: one instance per process; initialize completes at
// once and reports "initialised" to the listener on the main thread. No ads are fetched.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private volatile boolean initialized;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        initialized = true;
        if (listener != null) {
            AppLovinSdkConfiguration result = new AppLovinSdkConfiguration();
            new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(result));
        }
    }
}

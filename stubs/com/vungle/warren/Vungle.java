// Stand-in for the Vungle publisher SDK 6.x (com.vungle.warren), which is not served here: the SDK entry. init completes and
// reports onSuccess on the main thread; consent settings are kept.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Vungle {

    public enum Consent {
        OPTED_IN,
        OPTED_OUT
    }

    private static volatile boolean initialized;
    private static Consent consent;
    private static String consentMessageVersion;
    private static boolean userCoppa;

    private Vungle() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(String appId, Context context, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public static void updateConsentStatus(Consent status, String messageVersion) {
        consent = status;
        consentMessageVersion = messageVersion;
    }

    public static void updateUserCoppaStatus(boolean isUserCoppa) {
        userCoppa = isUserCoppa;
    }
}

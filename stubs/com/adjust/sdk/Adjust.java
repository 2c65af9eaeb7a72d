// Stand-in for the Adjust attribution SDK, which is not served here: events, session parameters, push tokens and
// opened links are accepted and dropped. There is no attribution; getAdid() answers the device's Adjust id, made once
// per process, as the SDK does once its first session is tracked.
package com.adjust.sdk;

import android.content.Context;
import android.net.Uri;

public final class Adjust {

    private Adjust() {
    }

    public static void onCreate(AdjustConfig config) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(AdjustEvent event) {
    }

    public static void addSessionCallbackParameter(String key, String value) {
    }

    public static void removeSessionCallbackParameter(String key) {
    }

    public static void setPushToken(String token, Context context) {
    }

    public static void appWillOpenUrl(Uri url, Context context) {
    }

    private static final String ADID = java.util.UUID.randomUUID().toString().replace("-", "");

    public static String getAdid() {
        return ADID;
    }
}

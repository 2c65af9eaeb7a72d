// Stand-in for the AdColony SDK, which is not served here: the SDK entry. configure completes; every banner
// request answers onRequestNotFilled on the main thread.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class AdColony {

    private static AdColonyAppOptions appOptions;
    private static String appId;

    private AdColony() {
    }

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId) {
        AdColony.appOptions = options;
        AdColony.appId = appId;
        return true;
    }

    public static String getSDKVersion() {
        return "0.0.0-stand-in";
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRequestNotFilled(new AdColonyZone(zoneId)));
        return true;
    }
}

// Stand-in for the maio SDK (renamed package jp.obvanex), which is not served here: the static API. init completes and reports
// onInitialized on the main thread; no zone ever has an ad (canShow false) and show shows nothing.
package jp.obvanex.sdk.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class MaioAds {

    private static MaioAdsListener listener;
    private static boolean adTestMode;
    private static String mediaId;

    private MaioAds() {
    }

    public static void init(Activity activity, String mediaId, MaioAdsListener listener) {
        MaioAds.mediaId = mediaId;
        MaioAds.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            MaioAdsListener l = MaioAds.listener;
            if (l != null) {
                l.onInitialized();
            }
        });
    }

    public static void setMaioAdsListener(MaioAdsListener listener) {
        MaioAds.listener = listener;
    }

    public static void setAdTestMode(boolean adTestMode) {
        MaioAds.adTestMode = adTestMode;
    }

    public static String getSdkVersion() {
        return "0.0.0-stand-in";
    }

    public static boolean canShow(String zoneId) {
        return false;
    }

    public static void show(String zoneId) {
        // no zone has an ad, so nothing is shown
    }
}

// Stand-in for the Vungle publisher SDK 6.x (com.vungle.warren), which is not served here: banner loading. loadBanner answers
// onError (no serve) on the main thread; getBanner has no loaded banner to hand out and returns null.
package com.vungle.warren;

import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

public final class Banners {

    private Banners() {
    }

    public static void loadBanner(String placementId, BannerAdConfig config, LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onError(placementId, new VungleException(VungleException.NO_SERVE));
            }
        });
    }

    public static VungleBanner getBanner(String placementId, BannerAdConfig config, PlayAdCallback callback) {
        return null;
    }
}

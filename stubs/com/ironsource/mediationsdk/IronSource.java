// Stand-in for the ironSource (LevelPlay) mediation SDK, which is not served here: the static SDK entry. init
// completes; interstitial loads answer onInterstitialAdLoadFailed, rewarded loads onRewardedVideoAvailabilityChanged(false),
// banner loads onBannerAdLoadFailed (all on the main thread). Nothing is ever ready or shown.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

public final class IronSource {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, String> META_DATA = new HashMap<>();
    private static String appKey;
    private static Boolean consent;
    private static IronSourceSegment segment;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;

    private IronSource() {
    }

    /**
     * Here init only records the key and starts nothing, unlike the real SDK, which sets up its ad
     * units and mediated networks at this point.
     */
    public static void init(Activity activity, String appKey) {
        IronSource.appKey = appKey;
    }

    /**
     * Empty in this stub; the real onResume passes the activity's resume on to the SDK and its
     * mediated networks.
     */
    public static void onResume(Activity activity) {
    }

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static void setMetaData(String key, String value) {
        META_DATA.put(key, value);
    }

    public static void setSegment(IronSourceSegment segment) {
        IronSource.segment = segment;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void removeInterstitialListener() {
        interstitialListener = null;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void removeRewardedVideoListener() {
        rewardedVideoListener = null;
    }

    public static void loadInterstitial() {
        MAIN.post(() -> {
            InterstitialListener l = interstitialListener;
            if (l != null) {
                l.onInterstitialAdLoadFailed(IronSourceError.noFill());
            }
        });
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial() {
        // never ready, so nothing is shown
    }

    public static void loadRewardedVideo() {
        MAIN.post(() -> {
            RewardedVideoListener l = rewardedVideoListener;
            if (l != null) {
                l.onRewardedVideoAvailabilityChanged(false);
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return false;
    }

    public static void showRewardedVideo() {
        // never available, so nothing is shown
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        if (banner == null) {
            return;
        }
        MAIN.post(() -> {
            BannerListener l = banner.getBannerListener();
            if (l != null && !banner.isDestroyed()) {
                l.onBannerAdLoadFailed(IronSourceError.noFill());
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner != null) {
            banner.destroy();
        }
    }
}

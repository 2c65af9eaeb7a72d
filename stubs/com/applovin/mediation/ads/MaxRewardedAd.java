// Stand-in for the AppLovin MAX SDK, which is not served here: one rewarded ad per ad unit id. Every load
// answers "no fill" (onAdLoadFailed, code 204) on the main thread; it is never ready and nothing is shown.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public final class MaxRewardedAd {

    public static final int ERROR_CODE_NO_FILL = 204;

    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MaxRewardedAdListener listener;
    private MaxAdReviewListener adReviewListener;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setAdReviewListener(MaxAdReviewListener adReviewListener) {
        this.adReviewListener = adReviewListener;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    /**
     * Always false in this stub, while the MAX SDK reports true once a rewarded ad has loaded, so
     * callers never reach showAd with an ad.
     */
    public boolean isReady() {
        return false;
    }

    /**
     * Each call posts onAdLoadFailed with code 204 to the main looper and never onAdLoaded,
     * whereas the MAX SDK requests an ad.
     */
    public void loadAd() {
        mainHandler.post(() -> {
            MaxRewardedAdListener l = listener;
            if (l != null) {
                l.onAdLoadFailed(adUnitId, new NoFill());
            }
        });
    }

    public void showAd() {
        showAd(null, null);
    }

    public void showAd(String placement, String customData) {
        // nothing is loaded, so nothing is shown
    }

    private static final class NoFill implements MaxError {
        @Override
        public int getCode() {
            return ERROR_CODE_NO_FILL;
        }

        @Override
        public String getMessage() {
            return "No Fill";
        }

        @Override
        public String toString() {
            return "MaxError{code=" + ERROR_CODE_NO_FILL + ", message=No Fill}";
        }
    }
}

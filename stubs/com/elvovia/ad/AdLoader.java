// Stand-in for the FiveAd SDK (renamed package com.elvovia.ad), which is not served here: only the members the app's code calls.
package com.elvovia.ad;

public class AdLoader {
    public void a(h_2 request, com.elvovia.ad.internal.context.l context) {
    }

    public interface LoadNativeAdCallback {
        void onError(FiveAdErrorCode errorCode);
    }

    public interface LoadInterstitialAdCallback {
        void onError(FiveAdErrorCode errorCode);
    }

    public interface LoadBannerAdCallback {
        void onError(FiveAdErrorCode errorCode);
    }

    public interface LoadRewardAdCallback {
        void onError(FiveAdErrorCode errorCode);
    }

    public void b(h_2 request, com.elvovia.ad.internal.context.l context) {
    }
}

// Stand-in for the FiveAd SDK (renamed package com.elvovia.ad), which is not served here: only the members the app's code calls.
package com.elvovia.ad;

/**
 * Every method here has an empty body, so no request is made and no callback passed in is ever
 * called, unlike the FiveAd SDK's loader, which reports load results through such callbacks.
 */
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

    public void a(com.elvovia.ad.internal.ad.c ad, com.elvovia.ad.internal.context.i context, com.elvovia.ad.internal.context.h_2 listener, i renderer, com.elvovia.ad.internal.s adError) {}

    public void a(com.elvovia.ad.internal.context.j ad, com.elvovia.ad.internal.context.t_2 context, com.elvovia.ad.internal.context.h_2 listener, i renderer, com.elvovia.ad.internal.s adError) {}

    public void b(CollectSignalCallback callback, com.elvovia.ad.internal.context.t_2 context) {}

    public void b(CollectSignalCallback callback, com.elvovia.ad.internal.s adError) {}

    public static void a(CollectSignalCallback callback, com.elvovia.ad.internal.util.f result) {}

    public static void b(CollectSignalCallback callback, com.elvovia.ad.internal.util.f result) {}

    public interface CollectSignalCallback {}

    public static void a(CollectSignalCallback callback, com.elvovia.ad.internal.s adError) {}

    public void a(LoadBannerAdCallback callback, int index, com.elvovia.ad.internal.context.l adSelectionResult) {}

    public void b(LoadBannerAdCallback callback, int index, com.elvovia.ad.internal.context.l adSelectionResult) {}

    public void a(LoadNativeAdCallback callback, int index, com.elvovia.ad.internal.context.l adSelectionResult) {}

    public void b(LoadNativeAdCallback callback, int index, com.elvovia.ad.internal.context.l adSelectionResult) {}

    public void a(LoadInterstitialAdCallback callback, com.elvovia.ad.internal.context.l adSelectionResult) {}

    public void b(LoadInterstitialAdCallback callback, com.elvovia.ad.internal.context.l adSelectionResult) {}

    public void a(LoadRewardAdCallback callback, com.elvovia.ad.internal.context.l adSelectionResult) {}

    public void b(LoadRewardAdCallback callback, com.elvovia.ad.internal.context.l adSelectionResult) {}
}

// Stand-in for the FiveAd SDK (renamed package com.elvovia.ad), which is not served here: event callbacks of FiveAdInterstitial.
package com.elvovia.ad;

public interface FiveAdInterstitialEventListener {

    void onImpression(FiveAdInterstitial ad);

    void onClick(FiveAdInterstitial ad);

    void onFullScreenClose(FiveAdInterstitial ad);

    void onViewError(FiveAdInterstitial ad, FiveAdErrorCode errorCode);
}

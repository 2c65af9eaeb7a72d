// Stand-in for the FiveAd SDK (renamed package com.elvovia.ad), which is not served here: event callbacks of FiveAdNative.
package com.elvovia.ad;

public interface FiveAdNativeEventListener {

    void onImpression(FiveAdNative ad);

    void onClick(FiveAdNative ad);

    void onViewError(FiveAdNative ad, FiveAdErrorCode errorCode);
}

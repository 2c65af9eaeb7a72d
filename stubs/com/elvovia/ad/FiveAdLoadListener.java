// Stand-in for the FiveAd SDK (renamed package com.elvovia.ad), which is not served here: load callbacks.
package com.elvovia.ad;

public interface FiveAdLoadListener {

    void onFiveAdLoad(FiveAdInterface ad);

    void onFiveAdLoadError(FiveAdInterface ad, FiveAdErrorCode errorCode);
}

// Stand-in for the FiveAd SDK (renamed package com.elvovia.ad), which is not served here: event callbacks of FiveAdVideoReward.
package com.elvovia.ad;

public interface FiveAdVideoRewardEventListener {

    void onImpression(FiveAdVideoReward ad);

    void onClick(FiveAdVideoReward ad);

    void onFullScreenClose(FiveAdVideoReward ad);

    void onReward(FiveAdVideoReward ad);

    void onViewError(FiveAdVideoReward ad, FiveAdErrorCode errorCode);
}

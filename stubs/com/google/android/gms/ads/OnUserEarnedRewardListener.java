// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served here: the reward callback.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {

    void onUserEarnedReward(RewardItem rewardItem);
}

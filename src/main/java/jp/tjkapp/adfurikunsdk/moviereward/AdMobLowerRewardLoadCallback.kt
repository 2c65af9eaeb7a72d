/*
 * Reports load success or failure of AdMobLowerReward's ad to its listener, since AdMobLowerReward
 * already holds the ad object itself.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdMobLowerRewardLoadCallback(
    private val reward: AdMobLowerReward
) : RewardedAdLoadCallback() {
    override fun onRewardedAdFailedToLoad(errorCode: Int) {
        reward.listener?.onPrepareFailure(errorCode)
    }

    override fun onRewardedAdLoaded() {
        reward.listener?.onPrepareSuccess()
    }
}

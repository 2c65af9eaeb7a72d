/*
 * Receives the result of RewardedAd.load() for AdMobHighReward, stores the ad on success and
 * reports either outcome to its listener.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdMobHighRewardLoadCallback(
    private val reward: AdMobHighReward
) : RewardedAdLoadCallback() {
    override fun onAdLoaded(rewardedAd: RewardedAd) {
        // The ad is stored before the listener is told, so a listener that calls play() finds it.
        reward.rewardedAd = rewardedAd
        reward.listener?.onPrepareSuccess()
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        reward.rewardedAd = null
        reward.listener?.onPrepareFailure(adError.code, adError.message)
    }
}

/*
 * Turns show-time events from AdMobLowerReward's ad into listener calls.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAdCallback

class AdMobLowerRewardCallback(
    private val reward: AdMobLowerReward
) : RewardedAdCallback() {
    override fun onRewardedAdClosed() {
        // rewardEarned is cleared on open and set on reward, so closing without a reward reports
        // failure code -1 before the close.
        if (!reward.rewardEarned) {
            reward.listener?.onFailedPlaying(-1)
        }
        reward.listener?.onAdClose()
    }

    override fun onRewardedAdFailedToShow(errorCode: Int) {
        reward.listener?.onFailedPlaying(errorCode)
    }

    override fun onRewardedAdOpened() {
        reward.rewardEarned = false
        reward.listener?.onStartPlaying()
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        reward.rewardEarned = true
        reward.listener?.onFinishPlaying()
    }
}

/*
 * Turns AdMob full-screen events for AdMobHighReward into listener calls, and clears its
 * rewardedAd after a dismissal or a failure to show.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AdMobHighRewardContentCallback(
    private val reward: AdMobHighReward
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        // rewardEarned is reset when the ad shows, so a dismissal with no reward callback is
        // reported as failure code -1 before the close.
        if (!reward.rewardEarned) {
            reward.listener?.onFailedPlaying(-1, "")
        }
        reward.listener?.onAdClose()
        // isPrepared() now returns false, which lets load() fetch a new ad.
        reward.rewardedAd = null
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        reward.listener?.onFailedPlaying(adError.code, adError.message)
        reward.rewardedAd = null
    }

    override fun onAdImpression() {
        super.onAdImpression()
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        reward.rewardEarned = false
        reward.listener?.onStartPlaying()
    }
}

/*
 * Wraps the newer AdMob rewarded-ad API. init() stores the unit ID, and load() requests an ad that
 * AdMobHighRewardLoadCallback stores back into rewardedAd. play() then shows that ad with
 * AdMobHighRewardContentCallback attached. The callbacks write rewardedAd, rewardEarned and
 * listener directly, which is why those fields are internal.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd

class AdMobHighReward {
    internal var rewardedAd: RewardedAd? = null
    internal var rewardEarned = false
    private var adUnitId: String? = null
    private var loadCallback: AdMobHighRewardLoadCallback? = null
    internal var listener: AdMobHighFullScreenListener? = null

    fun load(activity: Activity?, npa: Boolean?) {
        activity ?: return
        // Nothing is requested until init() has given a non-blank unit ID, and nothing is
        // requested while an ad is already held.
        if (adUnitId.isNullOrBlank() || isPrepared()) return

        val builder = AdRequest.Builder()
        // A null npa adds no extra, true sends "1" and false sends "0".
        if (npa != null) {
            val npaBundle = Bundle().also {
                it.putString("npa", if (npa) "1" else "0")
            }
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, npaBundle)
        }
        val adRequest = builder.build()
        // The load callback is made once and reused by later loads until destroy() clears it.
        loadCallback ?: AdMobHighRewardLoadCallback(this).also { loadCallback = it }
        RewardedAd.load(activity, adUnitId!!, adRequest, loadCallback!!)
    }

    fun play(activity: Activity?) {
        activity ?: return
        rewardedAd ?: return
        // This is set before show() so that dismissal and show failures reach the content
        // callback.
        rewardedAd!!.fullScreenContentCallback = AdMobHighRewardContentCallback(this)
        rewardedAd!!.show(activity, object : OnUserEarnedRewardListener {
            override fun onUserEarnedReward(rewardItem: RewardItem) {
                rewardEarned = true
                listener?.onFinishPlaying()
            }
        })
    }

    fun destroy() {
        rewardedAd = null
        loadCallback = null
        listener = null
        adUnitId = null
    }

    fun init(adUnitId: String?) {
        this.adUnitId = adUnitId
    }

    fun isPrepared() = rewardedAd != null

    fun setListener(listener: AdMobHighFullScreenListener?) {
        this.listener = listener
    }
}

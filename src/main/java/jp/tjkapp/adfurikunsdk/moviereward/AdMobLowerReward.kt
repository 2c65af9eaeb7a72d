/*
 * Wraps the older AdMob RewardedAd object, which is built anew for each load. init() stores the
 * unit ID, load() creates the ad and requests content through AdMobLowerRewardLoadCallback, and
 * play() shows it with a fresh AdMobLowerRewardCallback. Those callbacks read listener and write
 * rewardEarned directly.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd

class AdMobLowerReward {
    private var rewardedAd: RewardedAd? = null
    internal var rewardEarned = false
    private var adUnitId: String? = null
    private var loadCallback: AdMobLowerRewardLoadCallback? = null
    internal var listener: AdMobLowerFullScreenListener? = null

    @SuppressLint("MissingPermission")
    fun load(activity: Activity?, npa: Boolean?) {
        activity ?: return
        // Loading is skipped without a non-blank unit ID, or while the current ad reports that it
        // is loaded.
        if (adUnitId.isNullOrBlank() || isPrepared()) return

        val builder = AdRequest.Builder()
        if (npa != null) {
            val npaBundle = Bundle().also {
                it.putString("npa", if (npa) "1" else "0")
            }
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, npaBundle)
        }
        val adRequest = builder.build()
        // Each load replaces rewardedAd with a new object, so isPrepared() reflects only the
        // latest request.
        rewardedAd = RewardedAd(activity, adUnitId!!)
        // The load callback is created once and reused until destroy() clears it.
        loadCallback ?: AdMobLowerRewardLoadCallback(this).also { loadCallback = it }
        rewardedAd!!.loadAd(adRequest, loadCallback!!)
    }

    fun play(activity: Activity?) {
        activity ?: return
        rewardedAd ?: return
        rewardedAd!!.show(activity, AdMobLowerRewardCallback(this))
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

    fun isPrepared() = rewardedAd?.isLoaded == true

    fun setListener(listener: AdMobLowerFullScreenListener?) {
        this.listener = listener
    }
}

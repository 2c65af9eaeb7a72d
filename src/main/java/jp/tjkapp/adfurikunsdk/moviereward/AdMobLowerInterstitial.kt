/*
 * Wraps the older AdMob InterstitialAd object. init() builds the ad with its unit ID and an
 * AdMobLowerInterstitialListener, load() requests content and play() shows it. The SDK reports
 * back through that adapter, which reads listener. init() must therefore come first, and until it
 * succeeds, load() and play() do nothing.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

class AdMobLowerInterstitial {
    private var interstitialAd: InterstitialAd? = null
    internal var listener: AdMobLowerFullScreenListener? = null
    private var listenerAdapter: AdMobLowerInterstitialListener? = null

    fun init(activity: Activity?, adUnitId: String?) {
        activity ?: return
        if (adUnitId.isNullOrBlank()) return
        interstitialAd = InterstitialAd(activity).also {
            it.adUnitId = adUnitId
            // The adapter is made once and reused if init() runs again, until destroy() clears it.
            listenerAdapter ?: AdMobLowerInterstitialListener(this).also { l -> listenerAdapter = l }
            it.adListener = listenerAdapter
        }
    }

    fun destroy() {
        interstitialAd = null
        listenerAdapter = null
        listener = null
    }

    /**
     * Both checks read the SDK object's state and are false before init().
     */
    fun isLoading() = interstitialAd?.isLoading == true

    fun isPrepared() = interstitialAd?.isLoaded == true

    @SuppressLint("MissingPermission")
    fun load(npa: Boolean?) {
        val builder = AdRequest.Builder()
        // A null npa adds no extra, true sends "1" and false sends "0".
        if (npa != null) {
            Bundle().also {
                it.putString("npa", if (npa) "1" else "0")
                builder.addNetworkExtrasBundle(AdMobAdapter::class.java, it)
            }
        }
        val adRequest = builder.build()
        interstitialAd?.loadAd(adRequest)
    }

    fun play() {
        interstitialAd?.show()
    }

    fun setListener(listener: AdMobLowerFullScreenListener?) {
        this.listener = listener
    }
}

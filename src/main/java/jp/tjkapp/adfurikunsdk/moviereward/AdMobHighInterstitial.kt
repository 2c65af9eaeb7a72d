/*
 * Wraps one AdMob interstitial, and its calls must run in order. init sets the ad unit ID, and
 * load requests an ad that InterstitialLoadCallback stores in mInterstitial. play shows that ad
 * with a FullScreenCallback, which clears mInterstitial when the ad is dismissed or fails to show.
 * isPrepared only checks mInterstitial, so load is skipped while an ad is waiting and can run
 * again after each show.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

class AdMobHighInterstitial {

    internal var mFullScreenListener: AdMobHighFullScreenListener? = null

    // 広告ID
    private var adUnitId: String? = null

    // フルスクリーンインタースティシャル広告要素
    internal var mInterstitial: InterstitialAd? = null
    /**
     * This is created on the first load, reused on later loads, and set to null by destroy.
     */
    private var adLoadCallback: InterstitialLoadCallback? = null

    // 準備
    fun load(activity: Activity?, userConsent: Boolean?) {

        // 引数チェック
        if (activity == null || adUnitId.isNullOrBlank() || isPrepared()) return

        // リクエスト
        val request = AdRequest.Builder().apply {
            // ユーザー同意成否設定
            userConsent?.also {
                // パーソナライズド広告が許可されているか
                val npa = if (it) "0" else "1"
                // npa is "0" for true consent and "1" for false; null consent adds no extra.
                val bundle = Bundle()
                bundle.putString("npa", npa)
                addNetworkExtrasBundle(
                    AdMobAdapter::class.java,
                    bundle
                )
            }
        }.build()

        // コールバック生成
       adLoadCallback = adLoadCallback ?: InterstitialLoadCallback(this)

        // 広告ロード
        InterstitialAd.load(activity, adUnitId, request, adLoadCallback!!)
    }

    // 再生開始
    fun play(activity: Activity?) {
        // With a null activity nothing happens. With no loaded ad, both calls are skipped and no
        // listener is notified.
        activity?.let {
            mInterstitial?.fullScreenContentCallback = FullScreenCallback(this)
            mInterstitial?.show(it)
        }
    }

    /**
     * This also clears the ad unit ID, so init must run again before load will do anything.
     */
    fun destroy() {
        this.mInterstitial = null
        this.adLoadCallback = null
        this.mFullScreenListener = null
        this.adUnitId = null
    }

    fun init(adUnitId: String?) {
        this.adUnitId = adUnitId
    }

    fun isPrepared() = mInterstitial != null

    fun setListener(listener: AdMobHighFullScreenListener?) {
        mFullScreenListener = listener
    }
}

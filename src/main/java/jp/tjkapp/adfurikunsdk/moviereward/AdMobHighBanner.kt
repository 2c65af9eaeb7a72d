/*
 * Wraps one Ad Manager banner view. load builds a new request and view, attaches a
 * BannerAdListener that reports through mBannerListener and sets loaded, and then starts loading.
 * isPrepared becomes true once a view exists and its first onAdLoaded has arrived. destroy removes
 * the view, listener and request so the next load starts again, and pause and resume go straight
 * to the view.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.mediation.customevent.CustomEvent

class AdMobHighBanner {

    /**
     * BannerAdListener reads this when each callback fires, so it can be set before or after load.
     */
    internal var mBannerListener: AdMobHighBannerListener? = null

    //　バナー広告要素
    private var adView: AdManagerAdView? = null
    private var adListener: BannerAdListener? = null
    private var requestBuilder: AdManagerAdRequest.Builder? = null

    // 準備済みフラグ
    internal var loaded = false

    /**
     * A null activity or a null or blank adUnitId returns without changing any state. load does
     * not reset loaded, so after one success a later load reports no onLoadSuccess unless destroy
     * ran in between.
     */
    @SuppressLint("MissingPermission")
    fun load(
        activity: Activity?,
        adUnitId: String?,
        isRectangle: Boolean = false,
        isCustomEvent: Boolean = false,
        customEventAdapter: Class<out CustomEvent>? = null,
        customEventBundle: Bundle? = null,
        userConsent: Boolean?
    ) {
        // 引数チェック
        if (activity == null || adUnitId.isNullOrBlank()) return

        // リクエスト
        this.requestBuilder = AdManagerAdRequest.Builder()

        // バナー広告インスタンス
        adView?.destroy()
        // The previous view is destroyed just above. The BannerAdListener is created once and
        // reused until destroy sets it to null.
        adView = AdManagerAdView(activity).apply {
            // 広告ID設定
            this.adUnitId = adUnitId

            // サイズ設定
            adSize = if (isRectangle) AdSize.MEDIUM_RECTANGLE else AdSize.BANNER

            // リスナー設定
            this@AdMobHighBanner.adListener = this@AdMobHighBanner.adListener ?: run {
                BannerAdListener(this@AdMobHighBanner)
            }
            this.adListener = this@AdMobHighBanner.adListener
        }

        // カスタムイベント設定
        if (isCustomEvent) {
            // customEventAdapter and customEventBundle are used only when isCustomEvent is true.
            requestBuilder?.addCustomEventExtrasBundle(customEventAdapter, customEventBundle)
        }

        // ユーザー同意成否設定
        userConsent?.also {
            // パーソナライズド広告が許可されているか
            val npa = if (it) "0" else "1"
            // npa is "0" when userConsent is true and "1" when false; null consent adds no extra
            // at all.
            val bundle = Bundle()
            bundle.putString("npa", npa)
            requestBuilder?.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
        }

        // 広告取得
        adView?.loadAd(requestBuilder?.build())
    }

    /**
     * loaded is reset; mBannerListener is left as it is.
     */
    fun destroy() {
        loaded = false
        adView?.destroy()
        adView = null
        adListener = null
        requestBuilder = null
    }

    fun getBannerView(): View? = adView

    fun isPrepared() = adView != null && loaded

    fun pause() {
        adView?.pause()
    }

    fun resume() {
        adView?.resume()
    }

    fun setListener(listener: AdMobHighBannerListener?) {
        mBannerListener = listener
    }
}

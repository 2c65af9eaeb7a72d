/*
 * Passes Google banner events on to the listener of the owning AdMobHighBanner. A load failure
 * becomes onLoadFail with its code and message, the first onAdLoaded becomes onLoadSuccess, and
 * onAdOpened becomes onClick. Click, close and impression events only reach the superclass.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class BannerAdListener(private val banner: AdMobHighBanner) : AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
    }

    override fun onAdClosed() {
        super.onAdClosed()
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        banner.mBannerListener?.onLoadFail(adError.code, adError.message)
    }

    override fun onAdImpression() {
        super.onAdImpression()
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        // 初回のみ通知
        if (!banner.loaded) {
            // loaded is set after the notification, so isPrepared is still false inside
            // onLoadSuccess.
            banner.mBannerListener?.onLoadSuccess()
            banner.loaded = true
        }
    }

    override fun onAdOpened() {
        super.onAdOpened()
        banner.mBannerListener?.onClick()
    }
}

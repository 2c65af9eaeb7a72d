/*
 * Passes the full-screen events of a shown interstitial to the owner's listener. It clears
 * mInterstitial after a dismissal or a failure to show, so isPrepared turns false and load can run
 * again.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class FullScreenCallback(private val interstitial: AdMobHighInterstitial) : FullScreenContentCallback() {

    // 再生終了
    override fun onAdDismissedFullScreenContent() {
        // Listeners get onFinishPlaying and then onAdClose. The ad is cleared only after both, so
        // isPrepared is still true inside them.
        super.onAdDismissedFullScreenContent()

        // 再生成功扱い
        interstitial.mFullScreenListener?.onFinishPlaying()

        // クローズ通知
        interstitial.mFullScreenListener?.onAdClose()

        // 破棄
        interstitial.mInterstitial = null
    }

    // 再生失敗
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // A failure is reported with the SDK code and message, and no close event follows it.
        super.onAdFailedToShowFullScreenContent(adError)
        // 再生失敗通知
        interstitial.mFullScreenListener?.onFailedPlaying(adError.code, adError.message)

        // 破棄
        interstitial.mInterstitial = null
    }

    // impression
    override fun onAdImpression() {
        super.onAdImpression()
    }

    // 開始
    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        interstitial.mFullScreenListener?.onStartPlaying()
    }
}

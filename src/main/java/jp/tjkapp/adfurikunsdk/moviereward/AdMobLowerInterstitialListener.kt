/*
 * Forwards InterstitialAd events from the SDK to the listener of the AdMobLowerInterstitial it was
 * built with.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.google.android.gms.ads.AdListener

class AdMobLowerInterstitialListener(
    private val interstitial: AdMobLowerInterstitial
) : AdListener() {
    override fun onAdClosed() {
        interstitial.also {
            // An interstitial has no reward step, so every close is reported as a finished play
            // followed by the close.
            it.listener?.onFinishPlaying()
            it.listener?.onAdClose()
        }
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        interstitial.listener?.onPrepareFailure(errorCode)
    }

    override fun onAdImpression() {}

    override fun onAdLoaded() {
        interstitial.listener?.onPrepareSuccess()
    }

    override fun onAdOpened() {
        interstitial.listener?.onStartPlaying()
    }

    override fun onAdClicked() {
        interstitial.listener?.onAdClicked()
    }
}

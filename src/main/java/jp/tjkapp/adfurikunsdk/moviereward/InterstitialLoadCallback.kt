/*
 * Receives the result of InterstitialAd.load for an AdMobHighInterstitial. On success it stores
 * the ad, which makes isPrepared true, and calls onPrepareSuccess. On failure it clears any stored
 * ad and reports the code and message through onPrepareFailure.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(private val interstitial: AdMobHighInterstitial) : InterstitialAdLoadCallback() {

    // ロード成功
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // The ad is stored before the listener runs, so play already has an ad to show inside
        // onPrepareSuccess.
        interstitial.mInterstitial = interstitialAd
        interstitial.mFullScreenListener?.onPrepareSuccess()
    }

    // ロード失敗
    override fun onAdFailedToLoad(adError: LoadAdError) {
        interstitial.mInterstitial = null
        interstitial.mFullScreenListener?.onPrepareFailure(adError.code, adError.message)
    }
}

/*
 * Connects the IronSource SDK to the AdNetworkWorker lifecycle and serves either interstitials or
 * rewarded video, depending on isInterstitial(). initWorker reads app_key from params, starts
 * IronSource with the current activity, and passes consent, age and gender settings to the SDK.
 * Both preload and play create the listener for the active format on first use, register it with
 * IronSource, and then load or show. The listener callbacks turn SDK events into the base class
 * notify calls. The two listener fields are shared by preload and play, so whichever runs first
 * builds the object and the other reuses it; destroy unregisters the listener for the current
 * format.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceSegment
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.ironsource.mediationsdk.sdk.RewardedVideoListener

/**
 * IRONSOURCEのAdapterクラス
 */
internal class AdNetworkWorker_6110 : AdNetworkWorker() {
    /**
     * Rewarded video listener. It stays null until preload or play first needs it, and the same
     * instance is then registered again on every later load or show.
     */
    private var rewardListener: RewardedVideoListener? = null
    /**
     * Interstitial listener. Like rewardListener, it is created lazily by whichever of preload or
     * play runs first and reused after that.
     */
    private var interstitialListener: InterstitialListener? = null

    /**
     * Starts IronSource once per worker. Targeting data is pushed only after init has been called
     * with the app key.
     */
    override fun initWorker() {
        LogUtil.debug("adfurikun", "${adLogName()}: init")
        // With no current activity the method returns without calling notifyInitError, so
        // IronSource stays uninitialized and nothing is reported.
        val act = AdfurikunSdk.currentActivity ?: return
        val appKey = params?.getString("app_key")
        val placementId = params?.getString("placement")
        // Only a missing key is rejected here. An empty string still reaches IronSource.init.
        if (appKey == null) {
            val message = "${adLogName()}: init is failed. app_key is empty"
            LogUtil.debug_e("adfurikun", message)
            notifyInitError(message)
            return
        }

        // init and onResume both receive the same activity captured above, and they run before any
        // consent or segment values are set.
        IronSource.init(act, appKey)
        IronSource.onResume(act)
        // Consent is forwarded only when the option has been set. A null value leaves IronSource's
        // own default in place.
        AdfurikunMovieOptions.hasUserConsent?.let {
            IronSource.setConsent(it)
        }
        val userAge = AdfurikunMovieOptions.commonUserAge
        // Worked example: an age of 10 gives "true" and an age of 20 gives "false". An unset age
        // of 0 would also give "true", but the guard below sends the flag only when the age is
        // positive.
        val userMetaData = if (userAge < 13) "true" else "false"
        val userGender = AdfurikunMovieOptions.commonUserGender

        // The segment is built only when an age or a gender is known, so setSegment is skipped
        // when neither is present.
        var segment: IronSourceSegment? = null
        if (userAge > 0) {
            segment = IronSourceSegment().apply {
                setAge(userAge)
            }
            IronSource.setMetaData(
                "is_child_directed",
                userMetaData
            )
        }

        // OTHER means no gender is sent. MALE maps to "Male", and every other value maps to
        // "female"; the strings are passed as written.
        if (userGender != AdfurikunSdk.Gender.OTHER) {
            if (segment == null) segment = IronSourceSegment()
            segment.setGender(
                if (userGender == AdfurikunSdk.Gender.MALE) {
                    "Male"
                } else {
                    "female"
                }
            )
        }
        segment?.let {
            IronSource.setSegment(it)
        }
    }

    override val adNetworkKey: String
        get() = "6110"

    override val adNetworkName: String
        get() = "IronSource"

    /**
     * Returns true only when options is non-null and its app_key passes isAdNetworkParamsValid. A
     * null bundle or any exception while reading yields false.
     */
    override fun isCheckParams(options: Bundle?): Boolean {
        var result = false
        if (options != null) {
            try {
                val appKey = options.getString("app_key")
                result = isAdNetworkParamsValid(appKey)
            } catch (ignored: Exception) {
            }
        }
        return result
    }

    /**
     * Keeps no readiness state of its own and asks IronSource directly, using interstitial
     * readiness or rewarded availability depending on the format.
     */
    override fun isPrepared(): Boolean {
        val bol = if (isInterstitial()) {
            IronSource.isInterstitialReady()
        } else {
            IronSource.isRewardedVideoAvailable()
        }
        LogUtil.debug("adfurikun", "${adLogName()}: try isPrepared: $bol")
        return bol
    }

    /**
     * Shows the ad for the configured format. The listener is registered just before the show, so
     * callbacks from this show reach this worker even if play runs before preload.
     */
    override fun play() {
        super.play()

        if (isInterstitial()) {
            if (interstitialListener == null) {
                interstitialListener = object : InterstitialListener {
                    override fun onInterstitialAdClosed() {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: InterstitialListener.onInterstitialAdClosed"
                        )
                        // Closing reports completion first and then close. For rewarded video the
                        // same order applies, and onRewardedVideoAdRewarded only logs, so
                        // completion is tied to the close event.
                        notifyCompleted()
                        notifyClose()
                    }

                    override fun onInterstitialAdLoadFailed(ironSourceError: IronSourceError?) {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: InterstitialListener.onInterstitialAdLoadFailed errorCode: ${ironSourceError?.errorCode}, errorMessage: ${ironSourceError?.errorMessage}"
                        )
                        // A null error becomes code 0 with an empty message, so notifyLoadError
                        // always receives an AdNetworkError.
                        notifyLoadError(AdNetworkError(adNetworkKey, ironSourceError?.errorCode ?: 0, ironSourceError?.errorMessage ?: ""))
                    }

                    override fun onInterstitialAdReady() {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: InterstitialListener.onInterstitialAdReady"
                        )
                        // An interstitial becomes ready through this callback. For rewarded video
                        // the availability callback only logs, so that readiness is visible
                        // through isPrepared.
                        notifyPrepareSuccess()
                    }

                    override fun onInterstitialAdShowFailed(ironSourceError: IronSourceError?) {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: InterstitialListener.onInterstitialAdShowFailed errorCode: ${ironSourceError?.errorCode}, errorMessage: ${ironSourceError?.errorMessage}"
                        )
                        // Show failures are reported with the same null fallbacks as load
                        // failures: code 0 and an empty message.
                        notifyShowError(ironSourceError?.errorCode ?: 0, ironSourceError?.errorMessage ?: "")
                    }

                    override fun onInterstitialAdShowSucceeded() {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: InterstitialListener.onInterstitialAdShowSucceeded"
                        )
                        // For interstitials, the start is signalled when the show succeeds. The
                        // rewarded path signals it from onRewardedVideoAdOpened instead.
                        notifyStart()
                    }

                    override fun onInterstitialAdClicked() {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: InterstitialListener.onInterstitialAdClicked"
                        )
                    }

                    override fun onInterstitialAdOpened() {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: InterstitialListener.onInterstitialAdOpened"
                        )
                    }
                }
            }

            // The listener is set before showing, so the show's callbacks are delivered to this
            // worker's listener.
            IronSource.setInterstitialListener(interstitialListener)
            IronSource.showInterstitial()
        } else {
            if (rewardListener == null) {
                rewardListener = object : RewardedVideoListener {
                    override fun onRewardedVideoAdOpened() {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: RewardedVideoListener.onRewardedVideoAdOpened"
                        )
                        // The rewarded start is tied to the opened event. onRewardedVideoAdStarted
                        // below only logs.
                        notifyStart()
                    }

                    override fun onRewardedVideoAdClosed() {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: RewardedVideoListener.onRewardedVideoAdClosed"
                        )
                        notifyCompleted()
                        notifyClose()
                    }

                    override fun onRewardedVideoAvailabilityChanged(isAvailability: Boolean) {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: RewardedVideoListener.onRewardedVideoAvailabilityChanged isAvailability: $isAvailability"
                        )
                    }

                    override fun onRewardedVideoAdStarted() {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: RewardedVideoListener.onRewardedVideoAdStarted"
                        )
                    }

                    override fun onRewardedVideoAdShowFailed(ironSourceError: IronSourceError?) {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: RewardedVideoListener.onRewardedVideoAdShowFailed errorCode: ${ironSourceError?.errorCode}, errorMessage: ${ironSourceError?.errorMessage}"
                        )
                        // A rewarded show failure is reported like an interstitial one. The
                        // rewarded listener has no load-failure callback in this file.
                        notifyShowError(ironSourceError?.errorCode ?: 0, ironSourceError?.errorMessage ?: "")
                    }

                    override fun onRewardedVideoAdEnded() {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: RewardedVideoListener.onRewardedVideoAdEnded"
                        )
                    }

                    override fun onRewardedVideoAdRewarded(placement: Placement?) {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: RewardedVideoListener.onRewardedVideoAdRewarded placementId: ${placement?.placementId}"
                        )
                    }

                    override fun onRewardedVideoAdClicked(placement: Placement?) {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: RewardedVideoListener.onRewardedVideoAdClicked placementId: ${placement?.placementId}"
                        )
                    }
                }
            }
            IronSource.setRewardedVideoListener(rewardListener)
            IronSource.showRewardedVideo()
        }
        // The playing flag is set as soon as the show call is issued, not when a start callback
        // arrives.
        mIsPlaying = true
    }

    /**
     * Starts a load for the configured format. While mIsLoading is set the call returns early, so
     * repeated preloads do not start overlapping loads.
     */
    override fun preload() {
        if (mIsLoading) {
            LogUtil.debug("adfurikun", "${adLogName()}: preload - already loading... skip")
            return
        }

        // The base preload runs only after the skip check, so a skipped call leaves the base class
        // state untouched.
        super.preload()
        if (isInterstitial()) {
            if (interstitialListener == null) {
                interstitialListener = object : InterstitialListener {
                    override fun onInterstitialAdClosed() {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: InterstitialListener.onInterstitialAdClosed"
                        )
                        notifyCompleted()
                        notifyClose()
                    }

                    override fun onInterstitialAdLoadFailed(ironSourceError: IronSourceError?) {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: InterstitialListener.onInterstitialAdLoadFailed errorCode: ${ironSourceError?.errorCode}, errorMessage: ${ironSourceError?.errorMessage}"
                        )
                        // A load failure reports the network key together with the SDK's code and
                        // message, falling back to 0 and an empty message when the error is null.
                        notifyLoadError(AdNetworkError(adNetworkKey, ironSourceError?.errorCode ?: 0, ironSourceError?.errorMessage ?: ""))
                    }

                    override fun onInterstitialAdReady() {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: InterstitialListener.onInterstitialAdReady"
                        )
                        // A successful interstitial load notifies the base class through this same
                        // callback, whether the listener was created here or in play.
                        notifyPrepareSuccess()
                    }

                    override fun onInterstitialAdShowFailed(ironSourceError: IronSourceError?) {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: InterstitialListener.onInterstitialAdShowFailed errorCode: ${ironSourceError?.errorCode}, errorMessage: ${ironSourceError?.errorMessage}"
                        )
                        notifyShowError(ironSourceError?.errorCode ?: 0, ironSourceError?.errorMessage ?: "")
                    }

                    override fun onInterstitialAdShowSucceeded() {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: InterstitialListener.onInterstitialAdShowSucceeded"
                        )
                        notifyStart()
                    }

                    override fun onInterstitialAdClicked() {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: InterstitialListener.onInterstitialAdClicked"
                        )
                    }

                    override fun onInterstitialAdOpened() {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: InterstitialListener.onInterstitialAdOpened"
                        )
                    }
                }
            }

            // The shared listener is registered before loading, so the ready or failed callback
            // for this load reaches it.
            IronSource.setInterstitialListener(interstitialListener)
            IronSource.loadInterstitial()
        } else {
            if (rewardListener == null) {
                rewardListener = object : RewardedVideoListener {
                    override fun onRewardedVideoAdOpened() {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: RewardedVideoListener.onRewardedVideoAdOpened"
                        )
                        notifyStart()
                    }

                    override fun onRewardedVideoAdClosed() {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: RewardedVideoListener.onRewardedVideoAdClosed"
                        )
                        notifyCompleted()
                        notifyClose()
                    }

                    override fun onRewardedVideoAvailabilityChanged(isAvailability: Boolean) {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: RewardedVideoListener.onRewardedVideoAvailabilityChanged isAvailability: $isAvailability"
                        )
                    }

                    override fun onRewardedVideoAdStarted() {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: RewardedVideoListener.onRewardedVideoAdStarted"
                        )
                    }

                    override fun onRewardedVideoAdShowFailed(ironSourceError: IronSourceError?) {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: RewardedVideoListener.onRewardedVideoAdShowFailed errorCode: ${ironSourceError?.errorCode}, errorMessage: ${ironSourceError?.errorMessage}"
                        )
                        notifyShowError(ironSourceError?.errorCode ?: 0, ironSourceError?.errorMessage ?: "")
                    }

                    override fun onRewardedVideoAdEnded() {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: RewardedVideoListener.onRewardedVideoAdEnded"
                        )
                    }

                    override fun onRewardedVideoAdRewarded(placement: Placement?) {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: RewardedVideoListener.onRewardedVideoAdRewarded placementId: ${placement?.placementId}"
                        )
                    }

                    override fun onRewardedVideoAdClicked(placement: Placement?) {
                        LogUtil.debug(
                            "adfurikun",
                            "${adLogName()}: RewardedVideoListener.onRewardedVideoAdClicked placementId: ${placement?.placementId}"
                        )
                    }
                }
            }
            // The rewarded listener must be registered before loadRewardedVideo, or the SDK's
            // callbacks for this load would go to whatever listener was set before.
            IronSource.setRewardedVideoListener(rewardListener)
            IronSource.loadRewardedVideo()
        }
    }

    /**
     * This adapter offers no test mode, so it always returns false.
     */
    override fun isProvideTestMode(): Boolean {
        return false
    }

    /**
     * Runs the base cleanup, then removes only the listener for the current format from
     * IronSource. The listener fields themselves are not cleared, so this instance still holds the
     * objects.
     */
    override fun destroy() {
        super.destroy()
        if (isInterstitial()) {
            IronSource.removeInterstitialListener()
        } else {
            IronSource.removeRewardedVideoListener()
        }
    }

    /**
     * An empty companion object with no members.
     */
    companion object
}

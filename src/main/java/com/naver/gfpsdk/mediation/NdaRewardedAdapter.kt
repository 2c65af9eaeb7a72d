/*
 * Adapts a full-screen NDA video ad to the rewarded ad flow. doRequestAd resolves a FullScreenAd
 * from the ad info, sets this adapter as its error and event listener, and builds a broadcast
 * receiver keyed by a per-load channel id. showAd registers that receiver on the caller's activity
 * and starts FullScreenActivity with the same id, so that activity's lifecycle broadcasts drive
 * rendering, configuration changes and show, hide and destroy of the ad. Ad events become
 * base-class callbacks, and releaseActivity tears everything down on destroy, on ad errors and on
 * close.
 */
package com.naver.gfpsdk.mediation

import com.naver.ads.deferred.DeferredExecutors
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.Validate
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpRewardItem
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.mediation.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.nda.AdErrorListener
import com.naver.gfpsdk.internal.mediation.nda.AdEvent
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.FullScreenActivity
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.FullScreenActivityListener
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.FullScreenAd
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.FullScreenBroadcastReceiver
import com.naver.gfpsdk.internal.services.adcall.Ad
import com.naver.gfpsdk.internal.services.adcall.CreativeType
import com.naver.gfpsdk.internal.services.adcall.ProductType
import com.naver.gfpsdk.internal.services.adcall.RenderType
import java.lang.ref.WeakReference

@Provider(
    creativeType = [CreativeType.VIDEO], productType = ProductType.REWARDED, renderType = [RenderType.NDA_VIDEO]
)
class NdaRewardedAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameter: Bundle
) : GfpRewardedAdAdapter(context, adParam, ad, eventReporter, extraParameter), AdEvent.AdEventListener,
    AdErrorListener {
    companion object {
        private const val LOG_TAG = "NdaRewardedAdapter"

        const val KEY_PREVENT_LEAVE = "prevent_leave"
        const val KEY_REWARD_GRANT = "reward_grant"
        const val KEY_SHOW_CLOSE_BUTTON = "show_close_button"

        /**
         * Reward item handed to adCompleted on every FULL_SCREEN_AD_COMPLETE event; the same
         * instance is reused for each completion.
         */
        @VisibleForTesting
        internal val DEF_REWARD = GfpRewardItem("NDA")
    }

    /**
     * Set only when resolution succeeds; isLoaded is true exactly when this is non-null, and the
     * receiver callbacks reach it through safe calls.
     */
    @VisibleForTesting
    internal var fullScreenAd: FullScreenAd? = null
    /**
     * Held weakly so the adapter does not keep the showing activity alive; releaseActivity
     * unregisters the receiver from this same context.
     */
    @VisibleForTesting
    internal var activityRef: WeakReference<Activity>? = null
    @VisibleForTesting
    internal var receiver : FullScreenBroadcastReceiver? = null
    /**
     * Empty until a load succeeds; the same id goes to the receiver and into the launch intent so
     * the full-screen activity's broadcasts reach this adapter's receiver.
     */
    @VisibleForTesting
    internal var receiveChannelId = ""

    /**
     * Base cleanup runs first, then the ad, receiver and activity references are released.
     */
    override fun destroy() {
        super.destroy()

        releaseActivity()
    }

    override fun doRequestAd() {
        // Bundle.getInt yields 0 when the key is absent.
        val adChoicePosition = extraParameters.getInt("video_adchoice")
        val videoAdCommonParam = VideoAdCommonParam.fromBundle(extraParameters)

        // Any failure inside runCatching, including a null result rejected by checkNotNull or a
        // result of another type failing the cast, is reported as LOAD_PARAM_ERROR with the
        // exception message.
        FullScreenAd.resolve(adInfo, adChoicePosition, videoAdCommonParam).a({ deferred ->
            runCatching {
                val result = deferred.result
                Validate.checkNotNull(result)
                result as FullScreenAd
            }.onSuccess { ad ->
                this.fullScreenAd = ad
                ad.setAdErrorListener(this@NdaRewardedAdapter)
                ad.setAdEventListener(this@NdaRewardedAdapter)

                // Combines current time and the ad's hash so ids differ between loads; for example
                // time 1000 and hash 42 give "1000_42".
                receiveChannelId = "${System.currentTimeMillis()}_${ad.hashCode()}"
                receiver = FullScreenBroadcastReceiver(object : FullScreenActivityListener {
                    // Rendering waits until the full-screen activity signals it is ready, using
                    // the base class click handler.
                    override fun onAdReadyToStart() {
                        NasLogger.info(LOG_TAG, "onAdReadyToStart")
                        fullScreenAd?.render(getClickHandler())
                    }

                    override fun onConfigurationChanged(newConfig: Configuration) {
                        NasLogger.info(LOG_TAG, "onConfigurationChanged")
                        newConfig?.let {
                            fullScreenAd?.dispatchConfigurationChanged(it)
                        }
                    }

                    override fun onAdShown() {
                        NasLogger.info(LOG_TAG, "onAdShown")
                        fullScreenAd?.onAdShown()
                    }

                    override fun onAdHidden() {
                        NasLogger.info(LOG_TAG, "onAdHidden")
                        fullScreenAd?.onAdHidden()
                    }

                    // Only frees the ad's resources here; the ad itself is destroyed in
                    // releaseActivity.
                    override fun onAdDestroyed() {
                        NasLogger.info(LOG_TAG, "onAdDestroyed")
                        fullScreenAd?.destroyResources()
                    }
                }, receiveChannelId)

                // Reported only after the receiver exists, so a later showAd has something to
                // register.
                adLoaded()
            }.onFailure {
                adError(
                    GfpError.create(
                        GfpErrorType.LOAD_PARAM_ERROR,
                        "GFP_FAILED_TO_RESOLVE",
                        it.message
                    )
                )
            }
        }, DeferredExecutors.MAIN)


        // Reported by doRequestAd itself, whatever the resolution outcome.
        adRequested()
    }

    override fun getExpirationDelay(): Long {
        return computeExpirationDelay()
    }

    /**
     * With no positive expire time the ad is never treated as invalidated; otherwise the base
     * class isAdExpiration flag decides.
     */
    override fun isAdInvalidated(): Boolean {
        return if (computeExpirationDelay() > 0L) {
            isAdExpiration.get()
        } else {
            false
        }
    }

    override fun isLoaded(): Boolean {
        return fullScreenAd != null
    }

    /**
     * The error is logged and passed up before the activity and receiver are released.
     */
    override fun onAdError(error: GfpError) {
        NasLogger.warn(
            LOG_TAG,
            "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s",
            error.errorType.errorCode,
            error.errorSubCode,
            error.errorMessage,
        )
        adError(error)
        releaseActivity()
    }

    override fun onAdEvent(adEvent: AdEvent) {
        when (adEvent.type) {
            AdEvent.AdEventType.FULL_SCREEN_AD_IMPRESSION -> {
                adViewableImpression()
            }

            AdEvent.AdEventType.FULL_SCREEN_AD_START -> {
                adStarted()
            }

            AdEvent.AdEventType.FULL_SCREEN_AD_COMPLETE -> {
                adCompleted(DEF_REWARD)
            }

            AdEvent.AdEventType.FULL_SCREEN_AD_CLOSED -> {
                // A missing elapsed_time entry passes null to adClosed.
                adClosed(adEvent.extra["elapsed_time"]?.toLong())
                // Closing ends the show, so the ad, receiver and activity are released right after
                // reporting.
                releaseActivity()
            }

            AdEvent.AdEventType.AD_CLICKED -> {
                adClicked()
            }

            else -> {
                NasLogger.debug(LOG_TAG, "Do not handle event: " + adEvent.type.name)
            }
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun showAd(activity: Activity?): Boolean {
        // The base class check runs first; if it refuses, nothing is registered or started.
        if (!super.showAd(activity)) {
            return false
        }

        // A destroyed activity is rejected the same way as a null one, since a receiver cannot be
        // registered on it or an activity started from it.
        if (activity == null || activity.isDestroyed) {
            adError(
                GfpError.create(
                    GfpErrorType.REWARDED_RENDERING_ERROR,
                    "GFP_INTERNAL_ERROR",
                    "Null activity."
                )
            )

            return false
        }

        // Stored before registration so releaseActivity can unregister from this activity even if
        // a later step throws.
        activityRef = WeakReference(activity)

        return runCatching {
            // The caller's orientation is captured so it can be passed to the full-screen
            // activity; it is left out of the intent when null.
            val currentOrientation = DeviceUtils.getOrientationType(activity)
            // From API 33 the receiver is registered as not exported, limiting it to broadcasts
            // from within the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(receiver, receiver?.intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                activity.registerReceiver(receiver, receiver?.intentFilter)
            }
            val intent = FullScreenActivity.create(activity).apply {
                putExtra("gfp_receive_channel_id", receiveChannelId)
                currentOrientation?.let { putExtra("gfp_orientation", it) }
            }
            FullScreenActivity.start(activity, intent)
        }.onFailure {
            adError(
                GfpError.create(
                    GfpErrorType.REWARDED_RENDERING_ERROR,
                    "GFP_INTERNAL_ERROR",
                    it.message ?: "Failed to show"
                )
            )
        }.isSuccess
    }

    /**
     * A non-positive expireTimeMillis falls back to INVALID_EXPIRE_TIME; for example 0 or -5 give
     * INVALID_EXPIRE_TIME, while 3000 gives 3000.
     */
    fun computeExpirationDelay(): Long = adInfo.expireTimeMillis.takeIf { it > 0 }
        ?: GfpRewardedAdAdapter.INVALID_EXPIRE_TIME

    /**
     * Each phase is guarded separately so a failure destroying the ad does not skip unregistering
     * the receiver, and the finally block clears both references even if unregistering or
     * finishing throws. A second call skips unregistering because activityRef is already null.
     */
    @VisibleForTesting
    internal fun releaseActivity() {
        try {
            fullScreenAd?.destroyResources()
            fullScreenAd?.destroy()
        } catch (e: Throwable) {
            // Failures while destroying the ad are ignored.
        }
        try {
            try {
                activityRef?.let {
                    val context = it.get()
                    context?.unregisterReceiver(receiver)
                }

                // FullScreenAd keeps its own shared weak reference to the full-screen activity,
                // which is finished here to close the ad screen.
                FullScreenAd.activityRef?.get()?.finish()
            } catch (e: Exception) {
                NasLogger.warn(LOG_TAG, "Failed to finish activity successfully. (errorMessage: ${e.message})")
            }
        } finally {
            FullScreenAd.activityRef?.clear()
            FullScreenAd.activityRef = null
            activityRef?.clear()
            activityRef = null
        }
    }
}

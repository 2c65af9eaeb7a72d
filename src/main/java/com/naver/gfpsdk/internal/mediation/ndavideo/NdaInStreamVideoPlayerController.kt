/*
 * Drives one NDA in-stream video ad for the mediation layer and turns the video SDK's loader and
 * manager callbacks into VideoPlayerControllerListener calls. requestAds builds a VAST request and
 * a loader bound to the playback view's overlay. adsLoadedListener receives the manager and
 * initializes it, and adEventListener then reacts to its events. On LOADED the controller caches
 * click, QoE, loudness and non-linear data from the current ad, which the getters and clickVideoAd
 * expose. start arms a one-shot load timeout that a STARTED event cancels, and destroy clears the
 * flags and per-ad state so the instance can request again.
 */
package com.naver.gfpsdk.internal.mediation.ndavideo

import android.content.Context
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.internal.video.VastAdsLoader
import com.naver.ads.util.OneTimeAction
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdError
import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdErrorListener
import com.naver.ads.video.VideoAdErrorType
import com.naver.ads.video.VideoAdEvent
import com.naver.ads.video.VideoAdEventType
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoAdsLoader
import com.naver.ads.video.VideoAdsManager
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.player.ContentProgressProvider
import com.naver.ads.video.player.VideoAdDisplayContainer
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpNonLinearAdView
import com.naver.gfpsdk.GfpVideoAdQoeInfo
import com.naver.gfpsdk.NonLinearAdInfo
import com.naver.gfpsdk.VastApiFrameworkType
import com.naver.gfpsdk.adplayer.InStreamVideoAdPlayback
import com.naver.gfpsdk.internal.NonProgressEventTracker
import com.naver.gfpsdk.internal.mediation.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.VideoAdMutableParam
import com.naver.gfpsdk.mediation.InStreamVideoPlayerController
import com.naver.gfpsdk.mediation.VideoPlayerControllerListener
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal class NdaInStreamVideoPlayerController(
    private val context: Context,
    private val videoAdMutableParam: VideoAdMutableParam,
    listener: VideoPlayerControllerListener,
) : InStreamVideoPlayerController {
    /**
     * Playback view whose overlay hosts the ad display container and whose adProgress feeds both
     * the request's content progress and the progress checks; it is removed from uiContainer on
     * error, on completion and on destroy.
     */
    private val inStreamVideoAdPlayback = InStreamVideoAdPlayback(videoAdMutableParam, context)

    /**
     * Holds the timeout armed in start; STARTED, pause, skip and destroy reset it, so the error
     * fires only if none of these happens first.
     */
    private val loadVideoTimeoutAction = OneTimeAction()

    /**
     * Every callback goes through this with ?., so setting it to null silences the controller
     * without other changes.
     */
    @VisibleForTesting
    internal var controllerListener: VideoPlayerControllerListener? = listener

    /**
     * Set once by onAdStarted and cleared in destroy; pause and resume act on the manager only
     * while it is true.
     */
    @VisibleForTesting
    internal val isStarted: AtomicBoolean
            = AtomicBoolean(false)

    /**
     * Guards onAdViewableImpression so it is reported at most once per ad until destroy resets it.
     */
    @VisibleForTesting
    internal val isCheckedViewableImpression: AtomicBoolean
            = AtomicBoolean(false)

    /**
     * Filled on LOADED from the first linear creative's click tracking URL templates, each wrapped
     * as a non-fallback tracker, and passed with clickThrough by clickVideoAd.
     */
    @VisibleForTesting
    internal var clickEventTrackers: List<NonProgressEventTracker>? = null

    @VisibleForTesting
    internal var clickThrough: String? = null

    @VisibleForTesting
    internal var nonLinearAdInfo: NonLinearAdInfo? = null

    /**
     * Value of the loudness extension parsed on LOADED; null before that and after destroy.
     */
    private var loudnessInfo: String? = null

    private var adsLoader: VideoAdsLoader? = null

    /**
     * Set by adsLoadedListener and set back to null on ALL_ADS_COMPLETED and destroy, so click,
     * pause, resume, skip and start do nothing outside that window.
     */
    @VisibleForTesting
    internal var adsManager: VideoAdsManager? = null

    /**
     * Saved by requestAds for the later initialize call, which falls back to a default instance
     * when this is null.
     */
    @VisibleForTesting
    internal var adsRenderingOptions: VideoAdsRenderingOptions? = null

    private var adsRequest: VideoAdsRequest? = null

    private var qoeInfo: GfpVideoAdQoeInfo? = null

    /**
     * Returns without reporting until a manager exists, so clicks before load or after completion
     * are dropped.
     */
    override fun clickVideoAd() {
        adsManager ?: return

        controllerListener?.onAdClicked(
            trackers = clickEventTrackers,
            clickThrough = clickThrough,
        )
    }

    override fun getLoudnessInfo(): String? {
        return loudnessInfo
    }

    override fun getGfpVideoAdQoeInfo(): GfpVideoAdQoeInfo? {
        return qoeInfo
    }

    override fun getNonLinearAdInfo(): NonLinearAdInfo? {
        return nonLinearAdInfo
    }

    /**
     * Starts as "pre" and is replaced by requestAds only when the extras carry "linear_ad_type".
     */
    private var linearAdType = DEFAULT_LINEAR_TYPE

    /**
     * Listeners are added before initialize, so any event or error that initialize emits already
     * reaches this controller.
     */
    @VisibleForTesting
    internal val adsLoadedListener = VideoAdsLoader.AdsLoadedListener { adsManager ->
        this.adsManager = adsManager
        adsManager.addAdErrorListener(adErrorListener)
        adsManager.addAdEventListener(adEventListener)
        adsManager.initialize(adsRenderingOptions ?: VideoAdsRenderingOptions())
    }

    /**
     * Shared by the loader, the manager and the start timeout: each error detaches the playback
     * view and is reported as a converted GfpError.
     */
    private val adErrorListener = VideoAdErrorListener { videoAdError ->
        videoAdMutableParam.uiContainer.removeView(inStreamVideoAdPlayback)
        controllerListener?.onError(convertErrorCode(videoAdError))
    }

    @VisibleForTesting
    internal val adEventListener = VideoAdEvent.VideoAdEventListener { videoAdEvent ->
        when (videoAdEvent.type) {
            // Manager-originated clicks report null trackers and an empty click-through, unlike
            // clickVideoAd, which passes the cached values.
            VideoAdEventType.AD_CLICKED -> controllerListener?.onAdClicked(null, "")

            VideoAdEventType.LOADED -> {
                // Only the first ResolvedLinear supplies click and QoE data; when the current ad
                // or its creatives are null the cached fields stay unchanged, but onAdLoaded is
                // still reported.
                adsManager?.currentAd?.creatives?.let { creatives ->
                    val linearCreative =
                        creatives.filterIsInstance<ResolvedLinear>().firstOrNull()
                    clickEventTrackers =
                        linearCreative?.clickTrackingUrlTemplates?.map { urlTemplate ->
                            NonProgressEventTracker(url = urlTemplate, isFallback = false)
                        }
                    clickThrough = linearCreative?.clickThroughUrlTemplate

                    qoeInfo = createQoeInfo(linearCreative)

                    loudnessInfo = parsingLoudnessInfo(creatives)

                    // The previous nonLinearAdInfo is kept when fromCreatives yields null.
                    NonLinearAdInfo.fromCreatives(adCreatives = creatives)?.let { nonLinearAdInfo ->
                        this.nonLinearAdInfo = nonLinearAdInfo
                    }
                }
                controllerListener?.onAdLoaded()
                // Runs after onAdLoaded and reads the nonLinearAdInfo set just above.
                initNonLinearView()
            }

            VideoAdEventType.STARTED -> {
                // onAdStarted is idempotent, and the reset cancels the pending load timeout.
                onAdStarted()
                loadVideoTimeoutAction.reset()
            }

            VideoAdEventType.PAUSED -> controllerListener?.onAdPaused()

            VideoAdEventType.RESUMED -> controllerListener?.onAdResumed()

            VideoAdEventType.AD_PROGRESS -> {
                val currentProgress = inStreamVideoAdPlayback.adProgress
                qoeInfo?.run {
                    currentProgress.currentTimeMillis / ONE_SECOND
                }

                // Threshold is in milliseconds: progress of 1999 ms does not qualify, 2000 ms
                // does, and compareAndSet lets only the first qualifying event report.
                if (currentProgress.currentTimeMillis >= VIEWABLE_IMPRESSION_SECOND && isCheckedViewableImpression.compareAndSet(
                        false,
                        true
                    )
                ) {
                    controllerListener?.onAdViewableImpression()
                }

                // Before start, the first non-empty progress update also triggers onAdStarted;
                // once started, later updates skip this check.
                if (isStarted.get()) return@VideoAdEventListener
                if (currentProgress != VideoProgressUpdate.EMPTY) {
                    onAdStarted()
                }
            }

            VideoAdEventType.ALL_ADS_COMPLETED -> {
                // The view is removed and completion reported before the manager is destroyed;
                // nulling it turns later manager calls into no-ops.
                videoAdMutableParam.uiContainer.removeView(inStreamVideoAdPlayback)
                controllerListener?.onAdCompleted()
                adsManager?.destroy()
                adsManager = null
            }

            VideoAdEventType.SKIPPED -> controllerListener?.onAdSkipped()

            else -> {

            }
        }
    }

    @VisibleForTesting
    internal fun convertErrorCode(videoAdError: VideoAdError): GfpError {
        val eventTrackingStatType = videoAdError.errorCode.run {
            if (this == VideoAdErrorCode.VAST_LOAD_TIMEOUT || this == VideoAdErrorCode.VAST_MEDIA_LOAD_TIMEOUT) {
                EventTrackingStatType.TIMEOUT
            } else {
                EventTrackingStatType.ERROR
            }
        }
        val gfpErrorType = videoAdError.run {
            if (errorType == VideoAdErrorType.LOAD) GfpErrorType.LOAD_NO_FILL_ERROR else GfpErrorType.VIDEO_PLAYBACK_ERROR
        }
        return GfpError.create(
            gfpErrorType,
            videoAdError.errorCode.name,
            videoAdError.message,
            eventTrackingStatType
        )
    }

    @VisibleForTesting
    internal fun onAdStarted(){
        if ((isStarted.compareAndSet(false, true))) {
            NasLogger.debug(LOG_TAG, "start ad")
            controllerListener?.onAdStarted()
            inStreamVideoAdPlayback.adOverlayView.visibility = VISIBLE
        }
    }

    /**
     * Cancels the timeout and detaches the view first, resets and releases the player, then
     * removes listeners from loader and manager before releasing them so their teardown cannot
     * call back; qoeInfo is cleared by the next requestAds instead.
     */
    override fun destroy() {
        loadVideoTimeoutAction.reset()
        videoAdMutableParam.uiContainer.removeView(inStreamVideoAdPlayback)

        inStreamVideoAdPlayback.run {
            videoAdPlayer.removePlayerCallback(null)
            lastMuted = false
            lastAdProgress = VideoProgressUpdate.EMPTY
            adMediaInfo = null
            adState = VideoAdState.STATE_NONE
            adsMediaSource = null
            videoAdPlayer.release()
        }

        adsLoader?.run {
            removeAdsLoadedListener(adsLoadedListener)
            removeAdErrorListener(adErrorListener)
            release()
        }
        adsLoader = null

        adsManager?.run {
            removeAdEventListener(adEventListener)
            removeAdErrorListener(adErrorListener)
            destroy()
        }
        adsManager = null

        isStarted.set(false)
        isCheckedViewableImpression.set(false)

        adsRenderingOptions = null
        adsRequest = null

        nonLinearAdInfo = null
        loudnessInfo = null

        clickEventTrackers = null
        clickThrough = null
    }

    /**
     * The timeout is reset even when not started, so pausing before playback begins prevents the
     * load-timeout error.
     */
    override fun pause() {
        if (isStarted.get()) {
            adsManager?.pause()
        }
        loadVideoTimeoutAction.reset()
    }

    /**
     * Destroys any previous manager, then builds a non-autoplay, unmuted in-stream request whose
     * redirect limit comes from the extras; a new loader is created per call with listeners added
     * before requestAds so the result is delivered.
     */
    fun requestAds(
        requestSource: VastRequestSource,
        extraParameters: Bundle,
        adsRenderingOptions: VideoAdsRenderingOptions
    ) {
        adsManager?.destroy()

        val videoAdCommonParam = VideoAdCommonParam.fromBundle(extraParameters)
        val adsRequest = VideoAdsRequest.Builder(requestSource).run {
            extra = extraParameters; adWillAutoPlay = false
            adWillPlayMuted = false; maxRedirects = videoAdCommonParam.vastMaxRedirect
            inStreamAd = true
            contentProgressProvider =
                ContentProgressProvider { inStreamVideoAdPlayback.adProgress }
            build()
        }

        extraParameters.getString("linear_ad_type")?.let { linearAdType = it }
        this.adsRenderingOptions = adsRenderingOptions
        this.adsRequest = adsRequest
        adsLoader = VastAdsLoader(
            context = context,
            adDisplayContainer = VideoAdDisplayContainer(inStreamVideoAdPlayback.adOverlayView, null, null)
        ).apply {
            addAdErrorListener(adErrorListener)
            addAdsLoadedListener(adsLoadedListener)
            requestAds(adsRequest)
        }

        inStreamVideoAdPlayback.apply {
            // lastMuted follows the request's adWillPlayMuted, which is set to false above.
            lastMuted = adsRequest.adWillPlayMuted
            val initialState = VideoAdState.STATE_NONE
            adState = if (lastAdProgress.currentTimeMillis > 0) {
                VideoAdState.STATE_NONE
            } else {
                initialState
            }
        }

        // Cleared so getGfpVideoAdQoeInfo returns null until the new ad's LOADED event rebuilds
        // it.
        qoeInfo = null
    }

    override fun resume() {
        // Resumes only after the ad has started, mirroring pause.
        if (isStarted.get()) {
            adsManager?.resume() ?: return
        }
    }

    override fun hideOverlayUi() {
        // These two toggle only the overlay; the playback view's own visibility is set by start.
        inStreamVideoAdPlayback.adOverlayView.visibility = GONE
    }

    override fun showOverlayUi() {
        inStreamVideoAdPlayback.adOverlayView.visibility = VISIBLE
    }

    override fun skip() {
        adsManager?.skip()
        // The timeout is cancelled even when no manager exists yet.
        loadVideoTimeoutAction.reset()
    }

    override fun start(enabled: Boolean) {
        // With enabled false the view is only hidden; an already armed timeout and the manager are
        // left as they are.
        if (enabled) {
            val videoAdOptions = videoAdMutableParam.videoAdOptions
            // Reports an internal error if playback has not started within the configured time.
            loadVideoTimeoutAction.runDelayed(videoAdOptions.videoLoadTimeout) {
                // Routed through adErrorListener so the timeout removes the view and is reported
                // like any other error.
                adErrorListener.onAdError(
                    VideoAdError(
                        VideoAdErrorCode.INTERNAL_ERROR,
                        "Video load timeout (${videoAdMutableParam.videoAdOptions.videoLoadTimeout}ms)."
                    )
                )
            }
            inStreamVideoAdPlayback.visibility = VISIBLE
            adsManager?.start()
        } else {
            inStreamVideoAdPlayback.visibility = GONE
        }
    }

    @VisibleForTesting
    fun initNonLinearView() {
        var nonLinearView: GfpNonLinearAdView? = null
        var container: ViewGroup? = null
        when (nonLinearAdInfo?.apiFrameworkType) {
            VastApiFrameworkType.REMIND_BANNER -> {
                container = RemindBannerAdView(context)
                nonLinearView = container
            }
            VastApiFrameworkType.REMIND_TEXT -> {
                container = RemindTextAdView(context)
                nonLinearView = container
            }
            else -> {
                if (nonLinearAdInfo != null) {
                    NasLogger.warn(
                        LOG_TAG,
                        "Not a valid Non Linear Ad Type. (Type: ${nonLinearAdInfo?.apiFrameworkType})"
                    )
                }
            }
        }

        // Returns when no info exists or the type produced no view.
        if (nonLinearAdInfo == null || nonLinearView == null) return

        nonLinearView.init(nonLinearAdInfo!!)

        // Non-linear clicks forward their single tracker and click-through through the same
        // onAdClicked path.
        nonLinearView.setNonLinearClickListener { eventTracker, clickThrough ->
            controllerListener?.onAdClicked(
                trackers = listOf(eventTracker),
                clickThrough = clickThrough
            )
        }

        NasLogger.debug(
            LOG_TAG,
            "Set nonLinearAdInfo view. (Type: ${nonLinearAdInfo!!.apiFrameworkType})"
        )
        // The created view is attached to the info object, which getNonLinearAdInfo returns.
        nonLinearAdInfo!!.container = container
    }

    @VisibleForTesting
    internal fun createQoeInfo(linearCreative: ResolvedLinear?): GfpVideoAdQoeInfo {
        return GfpVideoAdQoeInfo().run {
            linearCreative?.apply {
                val playTimeToSec = TimeUnit.MILLISECONDS.toSeconds(duration)
                val skipOffsetToSec = TimeUnit.MILLISECONDS.toSeconds(skipOffset)
                this@run.playTimeToSec = playTimeToSec
                skipButtonDuration = skipOffsetToSec
                isClickThrough = !clickThroughUrlTemplate.isNullOrBlank()
                mediaWidth = mediaFiles.firstOrNull()?.width
                mediaHeight = mediaFiles.firstOrNull()?.height
            }
            this
        }
    }

    @VisibleForTesting
    internal fun parsingLoudnessInfo(creatives: List<ResolvedCreative>?): String? {
        // Extensions without a String "name" attribute are skipped. The name is matched
        // case-insensitively and the first match wins. The result is null when creatives is null
        // or nothing matches.
        val loudnessExtension = creatives?.flatMap { creative ->
            creative.creativeExtensions
        }?.find { extension ->
            LOUDNESS_TYPE_KEY.equals(
                extension.attributes[CREATIVE_EXTENSION_ATTR_NAME_KEY] as? String,
                ignoreCase = true
            )
        }
        return loudnessExtension?.value
    }

    companion object {
        /**
         * VIEWABLE_IMPRESSION_SECOND is compared with currentTimeMillis, so it counts
         * milliseconds; ONE_SECOND is a Double divisor for millisecond values.
         */
        private const val CREATIVE_EXTENSION_ATTR_NAME_KEY = "name"
        private const val LOUDNESS_TYPE_KEY = "NDA.loudnessNormalization"
        private const val DEFAULT_LINEAR_TYPE = "pre"
        private const val ONE_SECOND = 1000.0
        private const val VIEWABLE_IMPRESSION_SECOND = 2000L
        private val LOG_TAG = NdaInStreamVideoPlayerController::class.java.simpleName
    }
}

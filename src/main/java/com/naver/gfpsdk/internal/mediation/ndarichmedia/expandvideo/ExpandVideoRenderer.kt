/*
 * Renders an expandable rich media ad whose expanded state plays an out-stream video. When the
 * view is rendered, the renderer gives it the ad data and either builds a fresh VideoAdsManager
 * or, after an earlier ad error, shows the error state. Playback begins when the ad is already
 * expanded or when the "startExpandVideo" event arrives. Pause, suspend and close save the
 * playWhenReady, progress and mute state, and the next initializeVideo feeds that state into a
 * copied request. Every video operation goes through withApplicableVideo, so it runs only while
 * both the manager and the view exist.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideo

import android.content.Context
import android.view.View
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.video.AudioFocusManager
import com.naver.ads.video.VideoAdEventType
import com.naver.ads.video.VideoAdsManager
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.player.OutStreamVideoAdPlayback
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.SimpleEventReporter
import com.naver.gfpsdk.internal.mediation.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderer
import com.naver.gfpsdk.internal.mediation.nda.NdaUtils
import com.naver.gfpsdk.internal.mediation.nda.getVideoLoadTimeout
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.mediation.ndarichmedia.ExpandableRichMediaRenderer
import java.util.concurrent.atomic.AtomicBoolean

class ExpandVideoRenderer(resolvedAd: ResolvedAd) :
    ExpandableRichMediaRenderer<ExpandVideoView>(resolvedAd) {

    /**
     * Built once from the resolved ad and kept for the renderer's lifetime, so re-rendering reuses
     * the same resources and request template.
     */
    private val expandVideoData = ExpandVideoData(resolvedAd)
    private val videoResource = expandVideoData.expandVideoResource
    private val videoAdsRequest = expandVideoData.expandVideoAdsRequest

    private var videoAdsManager: VideoAdsManager? = null
    /**
     * Guards VideoAdsManager.initialize so it runs once per manager. initializeVideo and
     * onUnrendered clear it, and later playVideo calls rewind the video instead of initializing it
     * again.
     */
    private val videoAdsManagerInitialized = AtomicBoolean(false)

    @VisibleForTesting
    internal var lastPlayWhenReady = videoAdsRequest.adWillAutoPlay

    @VisibleForTesting
    internal var lastAdProgress = VideoProgressUpdate.EMPTY

    @VisibleForTesting
    internal var lastMuted = videoAdsRequest.adWillPlayMuted

    /**
     * Set by the first ad error and never cleared here, so every later render or expand shows the
     * error view instead of building a new player.
     */
    private val hasErrorOnExpand = AtomicBoolean(false)

    override fun getMediaExtensionViewFactory() =
        ExpandVideoView.ExpandVideoViewFactory()

    override fun onRendered(mediaExtensionView: ExpandVideoView) {
        super.onRendered(mediaExtensionView)
        mediaExtensionView.setExpandVideoData(expandVideoData)
        NdaUtils.configureOutStreamVideoCache()

        // The error path marks the expand video as played before showing the error, matching the
        // same branch in onCustomEvent.
        if (hasErrorOnExpand.get()) {
            mediaExtensionView.onExpandVideoPlayed()
            mediaExtensionView.onVideoError()
        } else {
            initializeVideo(mediaExtensionView)
            // If the ad is re-rendered while already expanded, playback must restart at once,
            // because no "startExpandVideo" event will come again.
            if (isExpanded()) {
                playVideo()
            }
        }
    }

    override val unobserveAfterInitialAction = false

    // media control
    override fun restore(forcePlayWhenReady: Boolean?) {
        withApplicableVideo { adsManager, adPlayback, _ ->
            val playWhenReady = forcePlayWhenReady ?: lastPlayWhenReady

            // Records an automatic pause only when playback is forced off while it was playing.
            // For example, lastPlayWhenReady true with forcePlayWhenReady false sets autoPaused,
            // which initializeVideo later reads to disable autoplay.
            if (!playWhenReady && lastPlayWhenReady) {
                autoPaused.set(true)
            }

            adPlayback.resumePlayback(adsManager, playWhenReady)
        }
    }

    override fun resume() {
        // Resumes only if the video was playing before, so a video the user paused stays paused.
        if (lastPlayWhenReady) {
            videoAdsManager?.resume()
        }
    }

    override fun pause(updatePlayWhenReady: Boolean) {
        withApplicableVideo { adsManager, adPlayback, _ ->
            if (updatePlayWhenReady) {
                lastPlayWhenReady = adPlayback.playWhenReady
            }
            lastAdProgress = adPlayback.adProgress
            lastMuted = adPlayback.isMuted()

            if (lastPlayWhenReady) {
                adsManager.pause()
            }
        }
    }

    override fun suspend() {
        withApplicableVideo { adsManager, adPlayback, _ ->
            lastAdProgress = adPlayback.adProgress
            lastMuted = adPlayback.isMuted()

            // Unlike pause, this frees the playback. The saved progress and mute state let a later
            // restore continue from the same point.
            adPlayback.release(adsManager)
        }
    }

    override fun onUnrendered() {
        // The manager is destroyed first, then the flag is cleared so the next render initializes
        // its new manager.
        releaseVideo()
        videoAdsManagerInitialized.set(false)
        super.onUnrendered()
    }

    override fun onCustomEvent(context: Context, event: String) {
        // Unknown event names fall through silently. "startExpand" and "startClose" only fire
        // trackers when the matching tracking resource exists.
        when (event) {
            "startExpand" -> {
                expandVideoData.expandTrackingResource?.let {
                    SimpleEventReporter.fireTrackers(it.trackers)
                }
            }
            "startExpandVideo" -> {
                // Expanding after an error never tries to play and only shows the error view.
                if (!hasErrorOnExpand.get()) {
                    playVideo()
                } else {
                    mediaExtensionView?.onExpandVideoPlayed()
                    mediaExtensionView?.onVideoError()
                }
            }
            "startClose" -> {
                expandVideoData.collapseTrackingResource?.let {
                    SimpleEventReporter.fireTrackers(it.trackers)
                }
            }
        }
    }

    private fun initializeVideo(expandVideoView: ExpandVideoView) {
        videoAdsManagerInitialized.set(false)

        val context = expandVideoView.context
        val adPlayback = expandVideoView.expandVideo
        // autoPaused takes precedence over the saved intent. If autoPaused is set, autoplay is off
        // even when lastPlayWhenReady is true.
        val adsRequest = videoAdsRequest.copy(
            adWillAutoPlay = if (autoPaused.get()) false else lastPlayWhenReady,
            adWillPlayMuted = lastMuted
        )
        val adResolvedVast = videoResource.resolvedVast
        // Seeding setupAd with lastAdProgress lets a rebuilt player continue from the saved
        // position, or from the start when the value is EMPTY.
        adPlayback.setupAd(adsRequest, lastAdProgress, 0, dimmedBelowBackgroundColor = null, videoEnded = false)
        val adsManager = VideoAdsManager.createAdsManager(
            context, adsRequest, adResolvedVast,
            adPlayback.getAdDisplayContainer()
        )
        videoAdsManager = adsManager

        // On any error the view shows the error state and the manager is destroyed, which turns
        // later withApplicableVideo calls into no-ops.
        adsManager.addAdErrorListener { adError ->
            NasLogger.warn(LOG_TAG, "onAdError. $adError")
            mediaExtensionView?.onVideoError()
            releaseVideo()

            // getAndSet reports only the first error, even if several listeners or renders fail.
            if (!hasErrorOnExpand.getAndSet(true)) {
                onAdError(
                    GfpError(
                        errorType = GfpErrorType.NATIVE_RENDERING_ERROR,
                        errorSubCode = adError.errorCode.name,
                        errorMessage = adError.message ?: "Failed to render Expand Video Ad.",
                        stat = EventTrackingStatType.ERROR
                    )
                )
            }
        }

        adsManager.addAdEventListener { adEvent ->
            when (adEvent.type) {
                VideoAdEventType.AD_CLICKED -> onAdClicked()
                // LOADED follows the initialize call in playVideo, so the video starts only after
                // the player has been set up.
                VideoAdEventType.LOADED -> {
                    withApplicableVideo { adsManager, _, _ ->
                        adsManager.start()
                    }
                }
                // The thumbnail is shown fully opaque while buffering, and MEDIA_LOADED fades it
                // out again.
                VideoAdEventType.AD_BUFFERING -> {
                    withApplicableVideo { _, _, expandVideoView ->
                        with(expandVideoView.thumbImage) {
                            visibility = View.VISIBLE
                            alpha = 1.0f
                        }
                    }
                }
                VideoAdEventType.MEDIA_LOADED -> {
                    withApplicableVideo { _, _, expandVideoView ->
                        expandVideoView.startDisappearThumbnailAnim()
                    }
                }
                VideoAdEventType.RESUME_CLICKED -> {
                    lastPlayWhenReady = true
                    expandVideoData.resumeTrackingResource?.let { resource ->
                        SimpleEventReporter.fireTrackers(resource.trackers)
                    }
                }
                // A user pause records the state right away, so the next rebuild does not
                // autoplay.
                VideoAdEventType.PAUSE_CLICKED -> {
                    withApplicableVideo { _, adPlayback, _ ->
                        lastAdProgress = adPlayback.adProgress
                        lastMuted = adPlayback.isMuted()
                        lastPlayWhenReady = false
                    }
                    expandVideoData.pauseTrackingResource?.let { resource ->
                        SimpleEventReporter.fireTrackers(resource.trackers)
                    }
                }
                // A close request fires the collapse trackers through the same "startClose" path,
                // then runs the normal close.
                VideoAdEventType.AD_CLOSE_REQUESTED -> {
                    onCustomEvent(context, "startClose")
                    closeVideo()
                }
                VideoAdEventType.COMPLETED -> {
                    closeVideo()
                }
                else -> {
                    // no-op
                }
            }
        }

        enableAudioFocusManager()
    }

    private fun playVideo() {
        withApplicableVideo { adsManager, adPlayback, expandVideoView ->
            savedInstanceState.putBoolean("isPlayingVideo", true)
            // The first play initializes the manager. Later plays on the same manager hide the
            // thumbnail, show the overlay and rewind, which restarts the video.
            if (videoAdsManagerInitialized.compareAndSet(false, true)) {
                adsManager.initialize(
                    VideoAdsRenderingOptions(
                        loadVideoTimeout = videoAdsRequest.getVideoLoadTimeout(),
                        clickHandler = clickHandler
                    )
                )
            } else {
                expandVideoView.startDisappearThumbnailAnim()
                adPlayback.adOverlayView.alpha = 1.0f
                adsManager.rewind()
            }
        }
    }

    /**
     * Closing resets progress to EMPTY and playWhenReady to the request default, so the next
     * expand starts from the beginning with the default autoplay setting, while the mute choice is
     * kept.
     */
    private fun closeVideo() {
        withApplicableVideo { adsManager, adPlayback, expandVideoView ->
            savedInstanceState.putBoolean("isPlayingVideo", false)
            adPlayback.adOverlayView.alpha = 0.0f
            lastAdProgress = VideoProgressUpdate.EMPTY
            lastMuted = adPlayback.isMuted()
            lastPlayWhenReady = videoAdsRequest.adWillAutoPlay
            adsManager.pause()
            expandVideoView.startCloseAnim()
        }
        disableAudioFocusManager()
    }

    private fun releaseVideo() {
        withApplicableVideo { adsManager, adPlayback, _ ->
            adsManager.destroy()
            adPlayback.reset()
        }
        // Clearing the field turns later calls that depend on withApplicableVideo into no-ops
        // until initializeVideo runs again.
        videoAdsManager = null
    }

    /**
     * Read live from the current view, so it is null while nothing is rendered.
     */
    override val audioFocusManager: AudioFocusManager?
        get() = mediaExtensionView?.expandVideo?.getAudioFocusManager()

    private fun withApplicableVideo(
        block: (
            videoAdsManager: VideoAdsManager,
            adPlayback: OutStreamVideoAdPlayback,
            expandVideoView: ExpandVideoView
        ) -> Unit
    ) {
        val adsManager = videoAdsManager
        val extensionView = mediaExtensionView
        // Both values are read into locals first, so one consistent pair is passed to the block
        // even if the fields change.
        if (adsManager != null && extensionView != null) {
            block(adsManager, extensionView.expandVideo, extensionView)
        }
    }

    class Factory : MediaExtensionRenderer.Factory<ExpandVideoView> {
        override fun create(resolvedAd: ResolvedAd): MediaExtensionRenderer<ExpandVideoView> {
            return ExpandVideoRenderer(resolvedAd)
        }
    }

    class RequiredAssetsProvider(videoAdCommonParam: VideoAdCommonParam) :
        MediaExtensionRenderer.RequiredAssetsProvider {
        override val requiredImageKeys = setOf("premium", "thumb")
        override val requiredLabelKeys = emptySet<String>()
        override val requiredVideoKeys = setOf("expand")
        /**
         * Properties use the same empty set as labels, so this ad needs no label or property
         * assets.
         */
        override val requiredProperties = requiredLabelKeys

        override val imageRequestFactoryMap = mapOf(
            "premium" to listOf(ExpandVideoData.premiumImageRequestFactory),
            "thumb" to listOf(ExpandVideoData.thumbnailImageRequestFactory)
        )

        override val videoAdsRequestFactoryMap = mapOf(
            "expand" to ExpandVideoData.getExpandVideoAdsRequestFactory(videoAdCommonParam)
        )
    }

    companion object {
        private const val LOG_TAG = "ExpandVideoRenderer"
    }
}

/*
 * Plays a two-stage rich-media video ad: an optional cover video in the collapsed state and an
 * expand video after expansion. Each video has its own VideoAdsManager, bound to the view's
 * coverVideo or expandVideo playback. onRendered builds the managers from ExpandVideoPlusData,
 * playCoverVideo and playExpandVideo initialize them, and their event listeners start playback,
 * swap thumbnails, fire trackers and start the view's animations. Lifecycle calls save
 * play-when-ready, progress and mute into the *Last* fields, and the next initialization copies
 * them into the ads request so playback carries on. Once the cover manager is released, those
 * calls act on the expand video.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplus

import android.content.Context
import android.view.View
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.video.AudioFocusManager
import com.naver.ads.video.VideoAdError
import com.naver.ads.video.VideoAdEventType
import com.naver.ads.video.VideoAdsManager
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.player.DefaultResolvedAdViewGroup
import com.naver.ads.video.player.OutStreamVideoAdPlayback
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.SimpleEventReporter
import com.naver.gfpsdk.internal.mediation.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionImageRequestFactory
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionVideoAdsRequestFactory
import com.naver.gfpsdk.internal.mediation.nda.RendererVideoAdErrorListener
import com.naver.gfpsdk.internal.mediation.nda.NdaUtils
import com.naver.gfpsdk.internal.mediation.nda.getVideoLoadTimeout
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.mediation.ndarichmedia.ExpandableRichMediaRenderer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Renderer for one resolved ad; the Factory below creates a new instance for each ad, so all
 * playback state here belongs to that single ad.
 */
internal class ExpandVideoPlusRenderer(resolvedAd: ResolvedAd) :
    ExpandableRichMediaRenderer<ExpandVideoPlusView>(resolvedAd) {
    /**
     * Parsed once per renderer; the cover request and resource may be null (cover video is
     * optional), while the expand request and resource are used without null checks.
     */
    private val expandVideoPlusData = ExpandVideoPlusData(resolvedAd)

    private val coverVideoResource = expandVideoPlusData.coverVideoResource
    private val coverVideoAdsRequest = expandVideoPlusData.coverVideoAdsRequest
    private val expandVideoResource = expandVideoPlusData.expandVideoResource
    private val expandVideoAdsRequest = expandVideoPlusData.expandVideoAdsRequest

    /**
     * Non-null only between initializeCoverVideoIfPossible and releaseCoverVideo;
     * startInitialAction and withApplicableVideos use its presence to decide whether the cover
     * video is still active.
     */
    private var coverVideoAdsManager: VideoAdsManager? = null
    private var expandVideoAdsManager: VideoAdsManager? = null

    /**
     * Guards playExpandVideo so initialize runs once per created expand manager; later calls
     * rewind instead. Reset whenever a new manager is created or the view is unrendered.
     */
    private val expandVideoAdsManagerInitialized = AtomicBoolean(false)

    @VisibleForTesting
    internal var isPlayingCoverVideo = false

    @VisibleForTesting
    internal var coverLastPlayWhenReady = true

    @VisibleForTesting
    internal var coverLastAdProgress = VideoProgressUpdate.EMPTY

    /**
     * Defaults to muted when there is no cover request, matching the muted start used when the
     * request says so.
     */
    @VisibleForTesting
    internal var coverLastMuted = coverVideoAdsRequest?.adWillPlayMuted ?: true

    /**
     * Starts from the request's autoplay flag; closeVideo resets it to that same value so each
     * reopening behaves like the first.
     */
    @VisibleForTesting
    internal var expandLastPlayWhenReady = expandVideoAdsRequest.adWillAutoPlay

    @VisibleForTesting
    internal var expandLastAdProgress = VideoProgressUpdate.EMPTY

    @VisibleForTesting
    internal var expandLastMuted = expandVideoAdsRequest.adWillPlayMuted

    /**
     * Set on the first expand-video error and never cleared in this class, so every later attempt
     * to play the expand video skips straight to onExpandVideoPlayed.
     */
    private val hasErrorOnExpand = AtomicBoolean(false)

    override var unobserveAfterInitialAction = false

    /**
     * If already expanded, only the expand video is needed; otherwise both managers are prepared
     * up front so the expand video is ready when the user expands.
     */
    override fun onRendered(mediaExtensionView: ExpandVideoPlusView) {
        super.onRendered(mediaExtensionView)

        mediaExtensionView.setExpandVideoPlusData(expandVideoPlusData)
        // Configures the out-stream video cache before any manager is created below.
        NdaUtils.configureOutStreamVideoCache()
        if (isExpanded()) {
            // A previous expand error means no new expand manager is built; the view is told the
            // video finished so its flow continues without video.
            if (hasErrorOnExpand.get()) {
                mediaExtensionView.onExpandVideoPlayed()
            } else {
                initializeExpandVideo(mediaExtensionView)
                playExpandVideo()
            }
        } else {
            initializeCoverVideoIfPossible(mediaExtensionView)
            initializeExpandVideo(mediaExtensionView)
            // True only if a cover video was playing before the view was unrendered, so playback
            // resumes from coverLastAdProgress instead of waiting for the initial action.
            if (isPlayingCoverVideo) {
                playCoverVideo()
            }
        }
    }

    /**
     * Destroys both managers and clears the initialized flag so a later onRendered creates and
     * initializes fresh managers.
     */
    override fun onUnrendered() {
        releaseCoverVideo()
        releaseExpandVideo()
        mediaExtensionView?.apply {
            enableClickAndTouch(false, false)
        }
        expandVideoAdsManagerInitialized.set(false)
        super.onUnrendered()
    }

    override fun onStartedInitialAction() {
        startInitialAction()
    }

    /**
     * Events come from the view; unknown event names are ignored.
     */
    override fun onCustomEvent(context: Context, event: String) {
        when (event) {
            "startExpandVideo" -> {
                if (hasErrorOnExpand.get()) {
                    mediaExtensionView?.onExpandVideoPlayed()
                } else {
                    playExpandVideo()
                }
            }
            "startExpand" -> {
                // Dropping the cover manager here also makes withApplicableVideos switch pause,
                // resume, restore and suspend over to the expand video.
                releaseCoverVideo()
                expandVideoPlusData.expandTrackingResource?.let {
                    SimpleEventReporter.fireTrackers(it.trackers)
                }
            }
            "startClose" -> {
                expandVideoPlusData.collapseTrackingResource?.let {
                    SimpleEventReporter.fireTrackers(it.trackers)
                }
            }
        }
    }

    /**
     * Only one of the two blocks runs: the cover block while a cover manager exists, otherwise the
     * expand block. With updatePlayWhenReady false the earlier play-when-ready value is kept, so a
     * pause that was not the user's does not overwrite their intent.
     */
    override fun pause(updatePlayWhenReady: Boolean) {
        withApplicableVideos(
            coverBlock = { adsManager, adPlayback, _ ->
                if (updatePlayWhenReady) {
                    coverLastPlayWhenReady = adPlayback.playWhenReady
                }
                coverLastAdProgress = adPlayback.adProgress
                coverLastMuted = adPlayback.isMuted()

                if (coverLastPlayWhenReady) {
                    adsManager.pause()
                }
            },
            expandBlock = { adsManager, adPlayback, _ ->
                if (updatePlayWhenReady) {
                    expandLastPlayWhenReady = adPlayback.playWhenReady
                }
                expandLastAdProgress = adPlayback.adProgress
                expandLastMuted = adPlayback.isMuted()

                if (expandLastPlayWhenReady) {
                    adsManager.pause()
                }
            }
        )
    }

    /**
     * Resumes only the video whose last play-when-ready is true, so a video the user paused via
     * PAUSE_CLICKED stays paused.
     */
    override fun resume() {
        withApplicableVideos(
            coverBlock = { adsManager, _, _ ->
                if (coverLastPlayWhenReady) {
                    adsManager.resume()
                }
            },
            expandBlock = { adsManager, _, _ ->
                if (expandLastPlayWhenReady) {
                    adsManager.resume()
                }
            }
        )
    }

    /**
     * forcePlayWhenReady overrides the saved intent for this restore only. Example: saved true,
     * forced false gives playWhenReady false, so autoPaused is set to record that playback was
     * suppressed rather than stopped by the user.
     */
    override fun restore(forcePlayWhenReady: Boolean?) {
        withApplicableVideos(
            coverBlock = { adsManager, adPlayback, _ ->
                val playWhenReady = forcePlayWhenReady ?: coverLastPlayWhenReady
                if (!playWhenReady && coverLastPlayWhenReady) {
                    autoPaused.set(true)
                }
                adPlayback.resumePlayback(adsManager, playWhenReady)
            },
            expandBlock = { adsManager, adPlayback, _ ->
                val playWhenReady = forcePlayWhenReady ?: expandLastPlayWhenReady
                if (!playWhenReady && expandLastPlayWhenReady) {
                    autoPaused.set(true)
                }
                adPlayback.resumePlayback(adsManager, playWhenReady)
            }
        )
    }

    /**
     * Saves progress and mute, then releases the playback but keeps the manager references, so
     * restore can rebind the same managers.
     */
    override fun suspend() {
        withApplicableVideos(
            coverBlock = { adsManager, adPlayback, _ ->
                coverLastAdProgress = adPlayback.adProgress
                coverLastMuted = adPlayback.isMuted()
                adPlayback.release(adsManager)
            },
            expandBlock = { adsManager, adPlayback, _ ->
                expandLastAdProgress = adPlayback.adProgress
                expandLastMuted = adPlayback.isMuted()
                adPlayback.release(adsManager)
            }
        )
    }

    /**
     * With a cover manager the cover video plays first; without one (none configured, finished or
     * failed), the view's initial animation runs at once.
     */
    @VisibleForTesting
    internal fun startInitialAction() {
        if (coverVideoAdsManager != null) {
            playCoverVideo()
        } else {
            isPlayingCoverVideo = false
            mediaExtensionView?.startInitialAnim()
            mediaExtensionView?.enableClickAndTouch(false, true)
        }
    }

    private fun initializeCoverVideoIfPossible(
        expandVideoPlusView: ExpandVideoPlusView
    ) {
        val context = expandVideoPlusView.context
        // Both the cover request and its resource must exist; otherwise no cover manager is
        // created and startInitialAction falls back to the animation.
        val adsRequest = coverVideoAdsRequest ?: return
        val resource = coverVideoResource ?: return

        expandVideoPlusView.coverVideo.run {
            // Autoplay requires that playback was not auto-paused and that the last intent was to
            // play. Example: after restore(false) while playing, autoPaused is true and the cover
            // starts paused.
            val actualAdsRequest = adsRequest.copy(
                adWillAutoPlay = !autoPaused.get() && coverLastPlayWhenReady,
                adWillPlayMuted = coverLastMuted
            )
            // Starts the playback view at the saved progress, so a re-rendered cover continues
            // where it stopped.
            setupAd(actualAdsRequest, coverLastAdProgress, 0, dimmedBelowBackgroundColor = null, videoEnded = false)
            getAdDisplayContainer().let { container ->
                VideoAdsManager.createAdsManager(context, actualAdsRequest, resource.resolvedVast, container)
            }
        }.also { adsManager ->
            adsManager.addAdErrorListener(RendererVideoAdErrorListener(this@ExpandVideoPlusRenderer, 1))
            // Listener reacts to the cover video's lifecycle events until the manager is
            // destroyed.
            adsManager.addAdEventListener { adEvent ->
                when (adEvent.type) {
                    VideoAdEventType.LOADED -> {
                        // LOADED follows the initialize call in playCoverVideo; starting only then
                        // means preparing the manager never begins playback by itself.
                        coverVideoAdsManager?.start()
                    }

                    // Shows the cover image over the video while it buffers and hides it once
                    // media is loaded, so the user never sees an empty player.
                    VideoAdEventType.AD_BUFFERING -> {
                        withApplicableCoverVideo(
                            block = { _, _, view ->
                                view.coverImage.alpha = 1.0f
                            }
                        )
                    }

                    VideoAdEventType.MEDIA_LOADED -> {
                        withApplicableCoverVideo(
                            block = { _, _, view ->
                                view.coverImage.alpha = 0.0f
                            }
                        )
                    }

                    // Resets cover state so a later cover starts from the beginning. The release
                    // must come before startInitialAction, since a surviving manager would make it
                    // play the cover again instead of running the animation.
                    VideoAdEventType.ALL_ADS_COMPLETED -> {
                        savedInstanceState.putBoolean("isPlayingVideo", false)
                        coverLastPlayWhenReady = true
                        coverLastAdProgress = VideoProgressUpdate.EMPTY
                        releaseCoverVideo()
                        startInitialAction()
                    }

                    else -> {
                        Unit
                    }
                }
            }
            coverVideoAdsManager = adsManager
        }
    }

    /**
     * Does nothing without a cover manager. Otherwise it marks the cover as playing and
     * initializes the manager; playback begins on the LOADED event.
     */
    private fun playCoverVideo() {
        val adsManager = coverVideoAdsManager ?: return
        isPlayingCoverVideo = true
        savedInstanceState.putBoolean("isPlayingVideo", true)

        val renderingOptions = VideoAdsRenderingOptions(
            loadVideoTimeout = coverVideoAdsRequest?.getVideoLoadTimeout() ?: 0L,
            adOverlayViewFactory = DefaultResolvedAdViewGroup.Factory(
                DefaultResolvedAdViewGroup.RenderingOptions(false, false, false, false, false)
            ),
            clickHandler = clickHandler
        )
        adsManager.initialize(renderingOptions)
    }

    /**
     * Creates a new expand manager each time, so the initialized flag is cleared first to force
     * one initialize call in playExpandVideo.
     */
    private fun initializeExpandVideo(expandVideoPlusView: ExpandVideoPlusView) {
        expandVideoAdsManagerInitialized.set(false)
        val context = expandVideoPlusView.context
        expandVideoPlusView.expandVideo.run {
            // While the cover video is playing, an earlier auto-pause does not block expand
            // autoplay; in every case the last play-when-ready must still be true.
            val actualAdsRequest = expandVideoAdsRequest.copy(
                adWillAutoPlay = (isPlayingCoverVideo || !autoPaused.get()) &&
                    expandLastPlayWhenReady,
                adWillPlayMuted = expandLastMuted
            )
            setupAd(actualAdsRequest, expandLastAdProgress, 0, dimmedBelowBackgroundColor = null, videoEnded = false)
            val container = getAdDisplayContainer()
            VideoAdsManager.createAdsManager(context, actualAdsRequest, expandVideoResource.resolvedVast, container)
        }.also { adsManager ->
            adsManager.addAdErrorListener { adError ->
                NasLogger.warn(LOG_TAG, "ExpandVideo - onAdError $adError")
                expandVideoPlusView.onExpandVideoPlayed()
                releaseExpandVideo()
                if (!hasErrorOnExpand.getAndSet(true)) {
                    onAdError(
                        GfpError(
                            GfpErrorType.NATIVE_RENDERING_ERROR,
                            adError.errorCode.name,
                            adError.message ?: "Failed to render Expand Video Plus Ad.",
                            EventTrackingStatType.ERROR
                        )
                    )
                }
            }
            adsManager.addAdEventListener { adEvent ->
                when (adEvent.type) {
                    VideoAdEventType.LOADED -> {
                        // Goes through withApplicableExpandVideo so a LOADED arriving after
                        // release or unrendering starts nothing.
                        withApplicableExpandVideo { adsManager, _, _ ->
                            adsManager.start()
                        }
                    }

                    VideoAdEventType.MEDIA_LOADED -> {
                        withApplicableExpandVideo { _, _, view ->
                            view.startDisappearThumbnailAnim()
                        }
                    }

                    VideoAdEventType.AD_BUFFERING -> {
                        // Applies only when resuming from saved progress: it cancels the thumbnail
                        // fade and shows the expand image fully while buffering. runCatching
                        // ignores any exception from cancelling the animator.
                        withApplicableExpandVideo { _, _, view ->
                            if (expandLastAdProgress != VideoProgressUpdate.EMPTY) {
                                runCatching {
                                    view.disappearThumbnailAnimator?.cancel()
                                }
                                view.expandImage.apply {
                                    visibility = View.VISIBLE
                                    alpha = 1.0f
                                }
                            }
                        }
                    }

                    VideoAdEventType.AD_CLICKED -> {
                        onAdClicked()
                    }

                    VideoAdEventType.RESUME_CLICKED -> {
                        // Records the user's wish to play so resume() restarts this video after a
                        // later pause.
                        expandLastPlayWhenReady = true
                        expandVideoPlusData.resumeTrackingResource?.let {
                            SimpleEventReporter.fireTrackers(it.trackers)
                        }
                    }

                    VideoAdEventType.PAUSE_CLICKED -> {
                        // Saving play-when-ready as false keeps resume() and restore() from
                        // restarting a video the user paused.
                        withApplicableExpandVideo { _, adPlayback, _ ->
                            expandLastAdProgress = adPlayback.adProgress
                            expandLastMuted = adPlayback.isMuted()
                            expandLastPlayWhenReady = false
                        }
                        expandVideoPlusData.pauseTrackingResource?.let {
                            SimpleEventReporter.fireTrackers(it.trackers)
                        }
                    }

                    // A user close first fires the collapse trackers through the "startClose"
                    // event, then closes; COMPLETED below closes without firing them.
                    VideoAdEventType.AD_CLOSE_REQUESTED -> {
                        onCustomEvent(context, "startClose")
                        closeVideo()
                    }

                    VideoAdEventType.COMPLETED -> {
                        closeVideo()
                    }

                    else -> {
                        Unit
                    }
                }
            }
            expandVideoAdsManager = adsManager
            enableAudioFocusManager()
        }
    }

    /**
     * Pauses instead of destroying, so the next playExpandVideo finds the flag set and rewinds the
     * same manager. Progress returns to EMPTY and play-when-ready to the request's default. The
     * overlay is hidden until playExpandVideo shows it again.
     */
    private fun closeVideo() {
        withApplicableExpandVideo { adsManager, adPlayback, expandVideoPlusView ->
            savedInstanceState.putBoolean("isPlayingVideo", false)
            adPlayback.adOverlayView.alpha = 0.0f
            expandLastAdProgress = VideoProgressUpdate.EMPTY
            expandLastMuted = adPlayback.isMuted()
            expandLastPlayWhenReady = expandVideoAdsRequest.adWillAutoPlay
            adsManager.pause()
            expandVideoPlusView.startCloseAnim()
        }
        // Runs even when no expand manager or view is present.
        disableAudioFocusManager()
    }

    private fun withApplicableVideos(
        coverBlock: (
            VideoAdsManager,
            OutStreamVideoAdPlayback,
            ExpandVideoPlusView
        ) -> Unit,
        expandBlock: (
            VideoAdsManager,
            OutStreamVideoAdPlayback,
            ExpandVideoPlusView
        ) -> Unit
    ) {
        // The cover block wins while the cover manager and view exist; the expand block is the
        // fallback.
        withApplicableCoverVideo(coverBlock) {
            withApplicableExpandVideo(expandBlock)
        }
    }

    private fun withApplicableCoverVideo(
        block: (
            VideoAdsManager,
            OutStreamVideoAdPlayback,
            ExpandVideoPlusView
        ) -> Unit,
        elseBlock: () -> Unit = {}
    ) {
        // Snapshots the fields into locals so the block gets stable non-null values even if a
        // block or listener clears the fields meanwhile.
        val adsManagerSnapshot = coverVideoAdsManager
        val mediaExtensionViewSnapshot = mediaExtensionView
        if (adsManagerSnapshot != null && mediaExtensionViewSnapshot != null) {
            block(adsManagerSnapshot, mediaExtensionViewSnapshot.coverVideo, mediaExtensionViewSnapshot)
        } else {
            elseBlock()
        }
    }

    private fun withApplicableExpandVideo(
        block: (
            VideoAdsManager,
            OutStreamVideoAdPlayback,
            ExpandVideoPlusView
        ) -> Unit
    ) {
        // Unlike the cover variant there is no fallback; the call does nothing when the manager or
        // view is missing.
        val adsManagerSnapshot = expandVideoAdsManager
        val mediaExtensionViewSnapshot = mediaExtensionView
        if (adsManagerSnapshot != null && mediaExtensionViewSnapshot != null) {
            block(adsManagerSnapshot, mediaExtensionViewSnapshot.expandVideo, mediaExtensionViewSnapshot)
        }
    }

    private fun playExpandVideo() {
        withApplicableExpandVideo { adsManager, adPlayback, _ ->
            isPlayingCoverVideo = false
            savedInstanceState.putBoolean("isPlayingVideo", true)
            // The first call after a manager is created initializes it, and playback starts on
            // LOADED. Later calls (after closeVideo) rewind, disable click and touch, and show the
            // overlay again that closeVideo hid.
            if (expandVideoAdsManagerInitialized.compareAndSet(false, true)) {
                val renderingOptions = VideoAdsRenderingOptions(
                    loadVideoTimeout = expandVideoAdsRequest.getVideoLoadTimeout(),
                    clickHandler = clickHandler
                )
                adsManager.initialize(renderingOptions)
            } else {
                adsManager.rewind()
                mediaExtensionView?.enableClickAndTouch(false, false)
                adPlayback.adOverlayView.alpha = 1.0f
            }
        }
    }

    /**
     * The field is cleared even when no view is attached, so later checks see the cover as gone.
     */
    private fun releaseCoverVideo() {
        withApplicableCoverVideo(
            block = { adsManager, adPlayback, _ ->
                adPlayback.reset()
                adsManager.destroy()
            }
        )
        coverVideoAdsManager = null
    }

    private fun releaseExpandVideo() {
        withApplicableExpandVideo(
            block = { adsManager, adPlayback, _ ->
                adPlayback.reset()
                adsManager.destroy()
            }
        )
        expandVideoAdsManager = null
    }

    /**
     * Reads the expand video's audio focus manager; null while no view is rendered, so the cover
     * video has no audio focus handling here.
     */
    override val audioFocusManager: AudioFocusManager?
        get() = mediaExtensionView?.expandVideo?.getAudioFocusManager()

    /**
     * Returns a new view factory on each call.
     */
    override fun getMediaExtensionViewFactory(): MediaExtensionRenderer.MediaExtensionViewFactory<ExpandVideoPlusView> {
        return ExpandVideoPlusView.ExpandVideoPlusViewFactory()
    }

    @VisibleForTesting
    internal companion object {
        private const val LOG_TAG = "ExpandVideoPlusView"

        // The cover video's error listener; RendererVideoAdErrorListener calls it in mode 1.
        @JvmStatic
        fun dispatchCoverVideoError(renderer: ExpandVideoPlusRenderer, adError: VideoAdError) {
            NasLogger.warn(LOG_TAG, "CoverVideo - adError $adError")
            renderer.releaseCoverVideo()
            renderer.startInitialAction()
        }
    }

    class Factory : MediaExtensionRenderer.Factory<ExpandVideoPlusView> {
        override fun create(resolvedAd: ResolvedAd): MediaExtensionRenderer<ExpandVideoPlusView> {
            return ExpandVideoPlusRenderer(resolvedAd)
        }
    }

    /**
     * Describes the assets this ad format needs; the expand video is required, while the cover
     * video has a request factory but is not required, matching its optional handling in the
     * renderer.
     */
    class RequiredAssetsProvider(videoAdCommonParam: VideoAdCommonParam) :
        MediaExtensionRenderer.RequiredAssetsProvider {

        override val requiredLabelKeys: Set<String> = emptySet()

        override val requiredImageKeys: Set<String> =
            setOf("cover", "expand", "object", "logo", "text")

        override val requiredVideoKeys: Set<String> =
            setOf("expand")

        /**
         * Reuses the empty label set, so no properties are required.
         */
        override val requiredProperties: Set<String> = requiredLabelKeys

        /**
         * Each required image key maps to the request factory that builds its image request.
         */
        override val imageRequestFactoryMap: Map<String, List<MediaExtensionImageRequestFactory>> = mapOf(
            "cover" to listOf(ExpandVideoPlusData.coverImageRequestFactory),
            "expand" to listOf(ExpandVideoPlusData.expandImageRequestFactory),
            "object" to listOf(ExpandVideoPlusData.objectImageRequestFactory),
            "logo" to listOf(ExpandVideoPlusData.logoImageRequestFactory),
            "text" to listOf(ExpandVideoPlusData.textImageRequestFactory)
        )

        override val videoAdsRequestFactoryMap: Map<String, MediaExtensionVideoAdsRequestFactory> = mapOf(
            "cover" to ExpandVideoPlusData.getCoverVideoAdsRequestFactory(videoAdCommonParam),
            "expand" to ExpandVideoPlusData.getExpandVideoAdsRequestFactory(videoAdCommonParam)
        )
    }
}

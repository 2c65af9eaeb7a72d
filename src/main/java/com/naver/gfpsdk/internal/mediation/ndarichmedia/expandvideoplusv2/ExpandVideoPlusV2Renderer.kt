package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.video.VideoAdEventType
import com.naver.ads.video.VideoAdsManager
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.player.DefaultResolvedAdViewGroup
import com.naver.ads.video.player.OutStreamVideoAdPlayback
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.ExpandableAdEvent
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.SimpleEventReporter
import com.naver.gfpsdk.internal.mediation.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionImageRequestFactory
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderer
import com.naver.gfpsdk.internal.mediation.nda.NdaUtils
import com.naver.gfpsdk.internal.mediation.nda.getVideoLoadTimeout
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.mediation.ndarichmedia.ExpandableRichMediaRenderer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Plays an expandable rich-media ad with an optional cover video shown before expansion and a
 * required expand video shown after it. Each video has its own VideoAdsManager and its own saved
 * play-when-ready, progress and mute fields. Those fields carry state across pause, suspend and
 * re-render, so a rebuilt player continues where the last one stopped.
 */
internal class ExpandVideoPlusV2Renderer(
    resolvedAd: ResolvedAd,
) : ExpandableRichMediaRenderer<ExpandVideoPlusV2View>(resolvedAd) {

    override val unobserveAfterInitialAction = false

    private val expandVideoPlusV2Data = ExpandVideoPlusV2Data(resolvedAd)

    /**
     * Comes from the expand video player only, and is null while no view is rendered.
     */
    override val audioFocusManager
        get() = mediaExtensionView?.expandVideo?.getAudioFocusManager()

    override fun getMediaExtensionViewFactory(): MediaExtensionRenderer.MediaExtensionViewFactory<ExpandVideoPlusV2View> =
        ExpandVideoPlusV2View.ExpandVideoPlusViewFactory()

    private val coverVideoResource = expandVideoPlusV2Data.coverVideoResource
    private val coverVideoAdsRequest = expandVideoPlusV2Data.coverVideoAdsRequest
    private val expandVideoResource = expandVideoPlusV2Data.expandVideoResource
    private val expandVideoAdsRequest = expandVideoPlusV2Data.expandVideoAdsRequest
    /**
     * Takes the aspect ratio from the expand video's VAST and falls back to 16:9.
     * initializeExpandVideo copies it onto the view before the player is set up.
     */
    private var expandVideoRatio = ExpandableAdEvent.Ratio.fromVast(
        expandVideoResource.resolvedVast,
        ExpandableAdEvent.Ratio.RATIO_16_9
    )

    private var coverVideoAdsManager: VideoAdsManager? = null
    private var expandVideoAdsManager: VideoAdsManager? = null
    /**
     * Chooses between initialize and rewind in playExpandVideo. It is cleared whenever a new
     * expand manager is built and on unrender, so the first play on a fresh manager always
     * initializes it.
     */
    private var expandVideoAdsManagerInitialized = AtomicBoolean(false)

    /**
     * Set by playCoverVideo and cleared by playExpandVideo or by startInitialAction when there is
     * no cover manager. onRendered reads it to restart the cover after a re-render, and
     * initializeExpandVideo reads it to decide expand autoplay.
     */
    @VisibleForTesting
    internal var isPlayingCoverVideo = false

    @VisibleForTesting
    internal var coverLastPlayWhenReady: Boolean = true

    @VisibleForTesting
    internal var coverLastAdProgress: VideoProgressUpdate = VideoProgressUpdate.EMPTY

    /**
     * Defaults to muted when there is no cover request.
     */
    @VisibleForTesting
    internal var coverLastMuted: Boolean = coverVideoAdsRequest?.adWillPlayMuted ?: true

    /**
     * The expand fields start from the request's own defaults, and closeVideo resets
     * play-when-ready back to that default.
     */
    @VisibleForTesting
    internal var expandLastPlayWhenReady: Boolean = expandVideoAdsRequest.adWillAutoPlay

    @VisibleForTesting
    internal var expandLastAdProgress: VideoProgressUpdate = VideoProgressUpdate.EMPTY

    @VisibleForTesting
    internal var expandLastMuted: Boolean = expandVideoAdsRequest.adWillPlayMuted

    /**
     * Latches the first expand failure so onAdError is reported at most once. Later expand
     * attempts skip playback and only call onExpandVideoPlayed.
     */
    private val hasErrorOnExpand = AtomicBoolean(false)

    /**
     * Dispatches string events raised by the view. Unknown names are ignored.
     */
    override fun onCustomEvent(context: Context, event: String) {
        when (event) {
            "startExpand" -> {
                // The cover is destroyed before expansion, so the two videos never play at the
                // same time.
                releaseCoverVideo()
                expandVideoPlusV2Data.expandTrackingResource?.let {
                    SimpleEventReporter.fireTrackers(it.trackers)
                }
            }

            "startClose" -> {
                expandVideoPlusV2Data.collapseTrackingResource?.let {
                    SimpleEventReporter.fireTrackers(it.trackers)
                }
            }

            "startExpandVideo" -> {
                // The expand manager was already released after its error, so only the view's
                // completion path runs.
                if (hasErrorOnExpand.get()) {
                    // already called onAdError()
                    mediaExtensionView?.onExpandVideoPlayed()
                } else {
                    playExpandVideo()
                }
            }

            else -> { /* do nothing */
            }
        }
    }

    override fun onStartedInitialAction() {
        startInitialAction()
    }

    /**
     * Builds the cover manager but does not initialize it; playCoverVideo does that later. If
     * either the cover request or the cover resource is missing, nothing is built.
     * coverVideoAdsManager then stays null and startInitialAction goes straight to the initial
     * animation.
     */
    private fun initializeCoverVideoIfPossible(expandVideoPlusV2View: ExpandVideoPlusV2View) {
        val context = expandVideoPlusV2View.context

        val adsRequest = coverVideoAdsRequest
        val resource = coverVideoResource
        if (adsRequest == null || resource == null) return

        // Autoplay is forced off while autoPaused is set, so a restore that paused the ad is not
        // undone by a rebuild.
        val request = adsRequest.copy(
            adWillAutoPlay = if (autoPaused.get()) false else coverLastPlayWhenReady,
            adWillPlayMuted = coverLastMuted
        )
        // Passing the saved progress lets a re-rendered cover continue from where suspend or pause
        // left it.
        expandVideoPlusV2View.coverVideo.setupAd(
            backBufferDurationMillis = 0,
            dimmedBelowBackgroundColor = null,
            videoEnded = false,
            adsRequest = request,
            adProgress = coverLastAdProgress
        )

        VideoAdsManager.createAdsManager(
            context = context,
            adsRequest = request,
            resolvedVast = resource.resolvedVast,
            adDisplayContainer = expandVideoPlusV2View.coverVideo.getAdDisplayContainer()
        ).also { coverVideoAdsManager = it }.apply {
            // On failure the cover is released first, so startInitialAction finds no manager and
            // falls back to the animation.
            addAdErrorListener {
                NasLogger.warn(LOG_TAG, "CoverVideo - adError $it")

                releaseCoverVideo()
                startInitialAction()
            }
            addAdEventListener { event ->
                when (event.type) {
                    VideoAdEventType.LOADED -> {
                        // Start is called only once loading has finished, and goes through the
                        // field so a cover already released is skipped.
                        coverVideoAdsManager?.start()
                    }

                    // The cover image stays opaque while buffering and is hidden once media has
                    // loaded.
                    VideoAdEventType.AD_BUFFERING -> {
                        withApplicableCoverVideo({ _, _, expandVideoView ->
                            expandVideoView.coverImage.alpha = 1f
                        })
                    }

                    VideoAdEventType.MEDIA_LOADED -> {
                        withApplicableCoverVideo({ _, _, expandVideoView ->
                            expandVideoView.coverImage.alpha = 0f
                        })
                    }

                    // The saved cover state is cleared so a later render does not replay it.
                    // Release then makes startInitialAction run the animation path.
                    VideoAdEventType.ALL_ADS_COMPLETED -> {
                        savedInstanceState.putBoolean("isPlayingVideo", false)

                        coverLastPlayWhenReady = true
                        coverLastAdProgress = VideoProgressUpdate.EMPTY

                        releaseCoverVideo()
                        startInitialAction()
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Always creates a fresh expand manager and clears the initialized flag, so the next
     * playExpandVideo call initializes rather than rewinds. For example, with autoPaused set and
     * no cover playing, autoplay is false. With the cover playing, the saved
     * expandLastPlayWhenReady is used instead.
     */
    private fun initializeExpandVideo(expandVideoPlusV2View: ExpandVideoPlusV2View) {
        expandVideoAdsManagerInitialized.set(false)
        val context = expandVideoPlusV2View.context
        expandVideoPlusV2View.expandRatio = expandVideoRatio
        val request = expandVideoAdsRequest.copy(
            adWillAutoPlay = if (isPlayingCoverVideo || !autoPaused.get()) expandLastPlayWhenReady else false,
            adWillPlayMuted = expandLastMuted
        )
        // The expand image's drawable is shown as the buffering or thumbnail layer, with MATRIX
        // scaling.
        expandVideoPlusV2View.expandVideo.setupAd(
            backBufferDurationMillis = 0,
            dimmedBelowBackgroundColor = null,
            videoEnded = false,
            adsRequest = request,
            adProgress = expandLastAdProgress,
            bufferingOrThumbnailVisibleOption = OutStreamVideoAdPlayback.BufferingOrThumbnailVisibleOption.Visible(
                expandVideoPlusV2Data.expandImageResource.image.drawable,
                ImageView.ScaleType.MATRIX
            )
        )

        VideoAdsManager.createAdsManager(
            context = context,
            adsRequest = request,
            resolvedVast = expandVideoResource.resolvedVast,
            adDisplayContainer = expandVideoPlusV2View.expandVideo.getAdDisplayContainer()
        ).also { expandVideoAdsManager = it }.apply {
            // On any load or playback error the view is told playback ended and the manager is
            // destroyed. The getAndSet call makes only the first error reach onAdError.
            addAdErrorListener { error ->
                NasLogger.warn(LOG_TAG, "ExpandVideo - onAdError $error")

                expandVideoPlusV2View.onExpandVideoPlayed()
                releaseExpandVideo()
                if (!hasErrorOnExpand.getAndSet(true)) {
                    onAdError(
                        GfpError(
                            GfpErrorType.NATIVE_RENDERING_ERROR,
                            error.errorCode.name,
                            error.message ?: "Failed to render Expand Video Plus Ad.",
                            EventTrackingStatType.ERROR
                        )
                    )
                }
            }
            addAdEventListener { event ->
                when (event.type) {
                    VideoAdEventType.LOADED -> {
                        // Starts only if the manager and the view are both still present.
                        withApplicableExpandVideo { adsManager, _, _ ->
                            adsManager.start()
                        }
                    }

                    VideoAdEventType.AD_CLICKED -> {
                        onAdClicked()
                    }

                    VideoAdEventType.REWIND_CLICKED -> {
                        expandVideoPlusV2Data.rewindTrackingResource?.let {
                            SimpleEventReporter.fireTrackers(it.trackers)
                        }
                    }

                    // Saving progress and forcing play-when-ready off means a rebuilt player
                    // restores the video paused at the same position.
                    VideoAdEventType.PAUSE_CLICKED -> {
                        withApplicableExpandVideo { _, adPlayback, _ ->
                            expandLastAdProgress = adPlayback.adProgress
                            expandLastMuted = adPlayback.isMuted()
                            expandLastPlayWhenReady = false
                        }

                        expandVideoPlusV2Data.pauseTrackingResource?.let {
                            SimpleEventReporter.fireTrackers(it.trackers)
                        }
                    }

                    VideoAdEventType.RESUME_CLICKED -> {
                        expandLastPlayWhenReady = true
                        expandVideoPlusV2Data.resumeTrackingResource?.let {
                            SimpleEventReporter.fireTrackers(it.trackers)
                        }
                    }

                    // Reuses the startClose path so collapse trackers fire before the close
                    // animation runs.
                    VideoAdEventType.AD_CLOSE_REQUESTED -> {
                        onCustomEvent(context, "startClose")
                        closeVideo()
                    }

                    VideoAdEventType.AD_BUFFERING -> {
                        withApplicableExpandVideo { _, _, expandVideoPlusV2View ->
                            if (expandLastAdProgress != VideoProgressUpdate.EMPTY) {
                                runCatching {
                                    expandVideoPlusV2View.disappearThumbnailAnimator?.cancel()
                                }
                                expandVideoPlusV2View.expandImage.also {
                                    it.visibility = View.VISIBLE
                                    it.alpha = 1f
                                }
                            }
                        }
                    }

                    VideoAdEventType.MEDIA_LOADED -> {
                        // Once media has loaded, the expand thumbnail animates away.
                        withApplicableExpandVideo { _, _, expandVideoPlusV2View ->
                            expandVideoPlusV2View.startDisappearThumbnailAnim()
                        }
                    }

                    else -> {
                    }
                }
            }
        }

        // Audio focus is enabled whenever an expand manager is created; closeVideo disables it.
        enableAudioFocusManager()
    }

    /**
     * Acts on the cover when its manager and view exist, and otherwise on the expand video. With
     * updatePlayWhenReady false, the earlier play-when-ready is kept, so a user-paused video is
     * not marked for later resume. The manager is paused only if that flag is true.
     */
    override fun pause(updatePlayWhenReady: Boolean) {
        withApplicableVideos({ adsManager, adPlayback, _ ->
            if (updatePlayWhenReady) {
                coverLastPlayWhenReady = adPlayback.playWhenReady
            }
            coverLastAdProgress = adPlayback.adProgress
            coverLastMuted = adPlayback.isMuted()

            if (coverLastPlayWhenReady) {
                adsManager.pause()
            }
        }, { adsManager, adPlayback, _ ->
            if (updatePlayWhenReady) {
                expandLastPlayWhenReady = adPlayback.playWhenReady
            }
            expandLastAdProgress = adPlayback.adProgress
            expandLastMuted = adPlayback.isMuted()

            if (expandLastPlayWhenReady) {
                adsManager.pause()
            }
        })
    }

    /**
     * A non-null forcePlayWhenReady overrides the saved flag. For example, forcing false while the
     * saved flag is true sets autoPaused, which later keeps rebuilt players from autoplaying.
     */
    override fun restore(forcePlayWhenReady: Boolean?) {
        withApplicableVideos({ adsManager, adPlayback, _ ->
            val playWhenReady = forcePlayWhenReady ?: coverLastPlayWhenReady
            if (playWhenReady.not() && coverLastPlayWhenReady) {
                autoPaused.set(true)
            }
            adPlayback.resumePlayback(adsManager, playWhenReady)
        }, { adsManager, adPlayback, _ ->
            val playWhenReady = forcePlayWhenReady ?: expandLastPlayWhenReady
            if (playWhenReady.not() && expandLastPlayWhenReady) {
                autoPaused.set(true)
            }
            adPlayback.resumePlayback(adsManager, playWhenReady)
        })
    }

    /**
     * Resumes only a video whose saved play-when-ready is true, so one the user paused stays
     * paused.
     */
    override fun resume() {
        withApplicableVideos({ adsManager, _, _ ->
            if (coverLastPlayWhenReady) {
                adsManager.resume()
            }
        }, { adsManager, _, _ ->
            if (expandLastPlayWhenReady) {
                adsManager.resume()
            }
        })
    }

    /**
     * Progress and mute are saved before the player is released, so a later rebuild can restore
     * them.
     */
    override fun suspend() {
        withApplicableVideos({ adsManager, adPlayback, _ ->
            coverLastAdProgress = adPlayback.adProgress
            coverLastMuted = adPlayback.isMuted()
            adPlayback.release(adsManager)
        }, { adsManager, adPlayback, _ ->
            expandLastAdProgress = adPlayback.adProgress
            expandLastMuted = adPlayback.isMuted()
            adPlayback.release(adsManager)
        })
    }

    /**
     * Both videos are destroyed and their fields nulled. Clearing the flag makes the next expand
     * play initialize again.
     */
    override fun onUnrendered() {
        releaseCoverVideo()
        releaseExpandVideo()

        mediaExtensionView?.enableClickAndTouch(false)
        expandVideoAdsManagerInitialized.set(false)

        super.onUnrendered()
    }

    /**
     * Uses the cover video when a manager exists. Otherwise it runs the static initial animation
     * and turns on click and touch.
     */
    @VisibleForTesting
    internal fun startInitialAction() {
        if (coverVideoAdsManager != null) {
            playCoverVideo()
        } else {
            isPlayingCoverVideo = false

            mediaExtensionView?.startInitialAnim()
            mediaExtensionView?.enableClickAndTouch(true)
        }
    }

    /**
     * If the ad was already expanded, the expand video is built and played directly. Otherwise
     * both managers are built, and the cover restarts only if it was playing before the re-render.
     */
    override fun onRendered(mediaExtensionView: ExpandVideoPlusV2View) {
        super.onRendered(mediaExtensionView)
        mediaExtensionView.setExpandVideoPlusData(expandVideoPlusV2Data)

        // Called before any manager is created here.
        NdaUtils.configureOutStreamVideoCache()

        if (isExpanded()) {
            // After an earlier expand error no new manager is built; the view just completes.
            if (hasErrorOnExpand.get()) {
                // already called onAdError()
                mediaExtensionView.onExpandVideoPlayed()
            } else {
                initializeExpandVideo(mediaExtensionView)
                playExpandVideo()
            }
        } else {
            initializeCoverVideoIfPossible(mediaExtensionView)
            initializeExpandVideo(mediaExtensionView)

            if (isPlayingCoverVideo) {
                playCoverVideo()
            }
        }
    }

    /**
     * Expand progress and play-when-ready go back to their initial values, so the next expansion
     * starts over, while mute is kept. Audio focus is disabled even if no expand manager exists.
     */
    private fun closeVideo() {
        withApplicableExpandVideo { adsManager, adPlayback, expandVideoPlusV2View ->
            savedInstanceState.putBoolean("isPlayingVideo", false)
            // Hidden here and made visible again in the rewind branch of playExpandVideo.
            adPlayback.adOverlayView.alpha = 0f

            expandLastAdProgress = VideoProgressUpdate.EMPTY
            expandLastMuted = adPlayback.isMuted()
            expandLastPlayWhenReady = expandVideoAdsRequest.adWillAutoPlay

            adsManager.pause()
            expandVideoPlusV2View.startCloseAnim()
        }
        disableAudioFocusManager()
    }

    private fun playCoverVideo() {
        // Does nothing without a cover manager. Initialization triggers loading, and the LOADED
        // listener then starts playback.
        coverVideoAdsManager?.let {
            isPlayingCoverVideo = true
            savedInstanceState.putBoolean("isPlayingVideo", true)

            // All five overlay rendering options are off for the cover video.
            val adOverlayViewFactory =
                DefaultResolvedAdViewGroup.Factory(
                    DefaultResolvedAdViewGroup.RenderingOptions(false, false, false, false, false)
                )
            // Falls back to a zero timeout when there is no cover request.
            val videoLoadTimeout = coverVideoAdsRequest?.getVideoLoadTimeout() ?: 0L

            it.initialize(
                VideoAdsRenderingOptions(
                    loadVideoTimeout = videoLoadTimeout,
                    adOverlayViewFactory = adOverlayViewFactory,
                    clickHandler = clickHandler
                )
            )
        }
    }

    private fun playExpandVideo() {
        // Runs only while the expand manager and the view exist; otherwise the play request is
        // dropped.
        withApplicableExpandVideo { adsManager, adPlayback, _ ->
            isPlayingCoverVideo = false
            savedInstanceState.putBoolean("isPlayingVideo", true)

            // the first play initializes the ads manager, later plays rewind it
            if (expandVideoAdsManagerInitialized.compareAndSet(false, true)) {
                val adOverlayViewFactory = Evp2VideoControlView.Factory()

                adsManager.initialize(
                    VideoAdsRenderingOptions(
                        loadVideoTimeout = expandVideoAdsRequest.getVideoLoadTimeout(),
                        adOverlayViewFactory = adOverlayViewFactory,
                        clickHandler = clickHandler
                    )
                )
            } else {
                // Replaying an already initialized manager rewinds it, turns off click and touch
                // on the extension view, and shows the overlay that closeVideo hid.
                adsManager.rewind()
                mediaExtensionView?.enableClickAndTouch(false)
                adPlayback.adOverlayView.alpha = 1f
            }
        }
    }

    /**
     * The field is nulled even when no view is present, so later helpers treat the cover as gone.
     */
    private fun releaseCoverVideo() {
        withApplicableCoverVideo({ adsManager, adPlayback, _ ->
            adPlayback.reset()
            adsManager.destroy()
        })
        // Nulling this also sends startInitialAction and withApplicableVideos to their non-cover
        // paths.
        coverVideoAdsManager = null
    }

    private fun releaseExpandVideo() {
        withApplicableExpandVideo { adsManager, adPlayback, _ ->
            adPlayback.reset()
            adsManager.destroy()
        }
        // Nulling the field stops withApplicableExpandVideo from running any later block against
        // this manager.
        expandVideoAdsManager = null
    }

    /**
     * Reads both fields into locals once, so the block gets non-null values. elseBlock runs when
     * either value is missing.
     */
    private fun withApplicableCoverVideo(
        block: (VideoAdsManager, OutStreamVideoAdPlayback, ExpandVideoPlusV2View) -> Unit,
        elseBlock: () -> Unit = {}
    ) {
        val adsManager = coverVideoAdsManager
        val view = mediaExtensionView
        if (adsManager != null && view != null) {
            block.invoke(adsManager, view.coverVideo, view)
        } else {
            elseBlock.invoke()
        }
    }

    /**
     * Unlike the cover helper, it has no fallback and silently does nothing when either value is
     * missing.
     */
    private fun withApplicableExpandVideo(
        block: (VideoAdsManager, OutStreamVideoAdPlayback, ExpandVideoPlusV2View) -> Unit
    ) {
        val adsManager = expandVideoAdsManager
        val view = mediaExtensionView
        if (adsManager != null && view != null) {
            block.invoke(adsManager, view.expandVideo, view)
        }
    }

    // the expand block runs only when the cover video is not applicable
    private fun withApplicableVideos(
        coverBlock: (VideoAdsManager, OutStreamVideoAdPlayback, ExpandVideoPlusV2View) -> Unit,
        expandBlock: (VideoAdsManager, OutStreamVideoAdPlayback, ExpandVideoPlusV2View) -> Unit
    ) {
        withApplicableCoverVideo(coverBlock) {
            withApplicableExpandVideo(expandBlock)
        }
    }

    /**
     * Builds a new renderer for each resolved ad.
     */
    class Factory : MediaExtensionRenderer.Factory<ExpandVideoPlusV2View> {

        override fun create(resolvedAd: ResolvedAd): MediaExtensionRenderer<ExpandVideoPlusV2View> {
            return ExpandVideoPlusV2Renderer(resolvedAd)
        }
    }

    /**
     * Lists the asset keys this ad needs. Only "expand" is a required video, which matches the
     * nullable cover request the renderer handles. Factories are still supplied for both videos.
     */
    class RequiredAssetsProvider(videoAdCommonParam: VideoAdCommonParam) :
        MediaExtensionRenderer.RequiredAssetsProvider {

        override val requiredLabelKeys = setOf("ctaText")
        override val requiredImageKeys = setOf(
            "cover",
            "expand",
            "object",
            "logo",
            "text",
            "showUp",
            "ctaLogo"
        )
        override val requiredVideoKeys = setOf("expand")
        override val requiredProperties = setOf("ctaBgColor")

        /**
         * Each required image key is mapped to a single request factory for that key.
         */
        override val imageRequestFactoryMap =
            requiredImageKeys.associateWith { listOf(MediaExtensionImageRequestFactory(it)) }
        override val videoAdsRequestFactoryMap =
            mapOf(
                "cover" to ExpandVideoPlusV2Data.getCoverVideoAdsRequestFactory(videoAdCommonParam),
                "expand" to ExpandVideoPlusV2Data.getExpandVideoAdsRequestFactory(videoAdCommonParam)
            )
    }

    companion object {

        /**
         * Used as the tag for the warnings logged when either video reports an error.
         */
        private const val LOG_TAG = "ExpandVideoPlusV2View"
    }
}

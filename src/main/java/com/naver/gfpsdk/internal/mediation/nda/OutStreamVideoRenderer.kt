/*
 * Shows an out-stream video ad inside the media view from the rendering options and drives it
 * through a VideoAdsManager bound to an OutStreamVideoAdPlayback. render builds a new view and
 * playback and feeds the saved playback state (play-when-ready, progress, mute, ended) into a
 * copied request. It also registers an event listener that keeps that state current. pause and
 * suspend save the state, resume and restore replay it according to the left-application behavior,
 * and unrender drops the view and releases the manager. The exposed GfpNativeVideoController acts
 * on play, pause, seek and stop only when the auto-play behavior resolves to None.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.inspector.deviceevent.NetworkType
import com.naver.ads.network.NetworkTypeChangeDetector
import com.naver.ads.util.CollectionUtils
import com.naver.ads.util.Validate
import com.naver.ads.video.AudioFocusManager
import com.naver.ads.video.VideoAdError
import com.naver.ads.video.VideoAdEventType.AD_CLICKED
import com.naver.ads.video.VideoAdEventType.AD_CLICKED_BUT_NOT_WORK
import com.naver.ads.video.VideoAdEventType.AD_PROGRESS
import com.naver.ads.video.VideoAdEventType.COMPLETED
import com.naver.ads.video.VideoAdEventType.LOADED
import com.naver.ads.video.VideoAdEventType.PAUSED
import com.naver.ads.video.VideoAdEventType.PAUSE_CLICKED
import com.naver.ads.video.VideoAdEventType.RESUMED
import com.naver.ads.video.VideoAdEventType.RESUME_CLICKED
import com.naver.ads.video.VideoAdEventType.REWIND_CLICKED
import com.naver.ads.video.VideoAdEventType.STARTED
import com.naver.ads.video.VideoAdsManager
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.player.OutStreamVideoAdPlayback
import com.naver.ads.video.player.PlayerEvent
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.SelectedAd
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.internal.GfpNativeVideoController
import com.naver.gfpsdk.internal.GfpNativeVideoOptions
import com.naver.gfpsdk.internal.GfpNativeVideoOptions.LeftApplicationBehavior.USE_PAUSE_RESUME
import com.naver.gfpsdk.internal.GfpNativeVideoOptions.LeftApplicationBehavior.USE_SUSPEND_RESTORE
import com.naver.gfpsdk.internal.GfpNativeVideoOptions.ResolvedAutoPlayBehavior
import com.naver.gfpsdk.internal.GfpNativeVideoOptions.ResolvedAutoPlayBehavior.AutoPlayBySdk
import com.naver.gfpsdk.internal.InternalGfpSdk
import com.naver.gfpsdk.internal.SimpleEventReporter
import com.naver.gfpsdk.internal.mediation.nda.raw.ImageResource
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.mediation.nda.raw.VideoResource
import com.naver.gfpsdk.internal.services.adcall.AutoPlayConfig
import com.naver.gfpsdk.internal.services.adcall.NativeAsset
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Construction fails through Validate unless the media type is VIDEO, the "main_video" request and
 * resource exist, and the resolved VAST holds at least one linear SelectedAd.
 */
internal class OutStreamVideoRenderer(
    resolvedAd: ResolvedAd,
    private val videoOptions: GfpNativeVideoOptions,
    private val autoPlayConfig: AutoPlayConfig
) : MediaRenderer(resolvedAd, videoOptions.autoPlayBehaviorProvider, autoPlayConfig) {

    companion object {
        private val LOG_TAG = OutStreamVideoRenderer::class.java.simpleName
        /**
         * Passed to setupAd as the overlay color only when the rendering options enable media
         * overlay dim; otherwise null is passed.
         */
        private const val DIMMED_COLOR = "#14000000"

        // The error listener of the video ads manager; RendererVideoAdErrorListener calls it in mode 0.
        @JvmStatic
        fun reportVideoAdError(renderer: OutStreamVideoRenderer, adError: VideoAdError) {
            NasLogger.warn(LOG_TAG, "adError. $adError")
            // Releases the playback and manager before reporting, so the withApplicableVideo paths
            // are no-ops once onAdError runs.
            renderer.releaseVideo()
            renderer.onAdError(
                GfpError(
                    errorType = GfpErrorType.NATIVE_RENDERING_ERROR,
                    errorSubCode = adError.errorCode.name,
                    errorMessage = adError.message ?: "Failed to render Out stream video ad.",
                    stat = EventTrackingStatType.ERROR
                )
            )
        }
    }

    /**
     * checkNotNull makes a missing main video request a construction failure rather than a later
     * null.
     */
    private val videoAdsRequest: VideoAdsRequest = Validate.checkNotNull(resolvedAd.getVideoAdsRequest("main_video"))
    private val videoResource: VideoResource = Validate.checkNotNull(resolvedAd.getResolvedVideoResource("main_video"))
    private val thumbnailImageResource: ImageResource? = resolvedAd.getResolvedImageResource("main_video_thumbnail_image")
    private val blurThumbnailImageResource: ImageResource? = resolvedAd.getResolvedImageResource("main_blur_video_thumbnail_image")
    private val backBufferDurationMillis: Int = videoOptions.backBufferDurationMillis
    private val adOverlayViewFactory = videoOptions.adOverlayViewFactory ?: DefaultOutStreamVideoControlView.Factory()
    /**
     * Compares exact classes, so a subclass of the clickable factory yields false.
     */
    private val useClickableControlView: Boolean = adOverlayViewFactory.javaClass == ClickableOutStreamVideoControlView.Factory::class.java

    private var outStreamVideoView: OutStreamVideoView? = null
    private var videoAdPlayback: OutStreamVideoAdPlayback? = null
    private var videoAdsManager: VideoAdsManager? = null

    @VisibleForTesting
    internal var qoeEventTracker: QoeEventTracker? = null

    /**
     * Int.MAX_VALUE means no limit; updatePlaybackRestrictionMillis recomputes it at construction,
     * on behavior changes and on every progress tick.
     */
    private var playbackRestrictionMillis = Int.MAX_VALUE
    /**
     * Only ever set to true here (user resume, or the first pause at the limit), so once set the
     * limit stays lifted for this renderer.
     */
    private var ignorePlaybackRestriction = AtomicBoolean(false)

    /**
     * Set by the controller's stop, which releases the video; the next play or pause consumes it
     * with compareAndSet and rebuilds playback via resumePlayback.
     */
    private val stopped: AtomicBoolean = AtomicBoolean(false)
    /**
     * Only a starting value; init replaces it with the value derived from the resolved auto-play
     * behavior.
     */
    private var lastPlayWhenReady: Boolean = videoAdsRequest.adWillAutoPlay
    /**
     * Together with lastMuted and lastEnded, this is the snapshot that the next render passes to
     * setupAd, so a re-render continues where playback stopped.
     */
    private var lastAdProgress: VideoProgressUpdate = VideoProgressUpdate.EMPTY
    private var lastMuted: Boolean = InternalGfpSdk.sdkProperties.isMuted()
    private var lastEnded: Boolean = false

    private var videoLifecycleCallbacks: GfpNativeVideoController.VideoLifecycleCallbacks? = null

    private val resolvedAutoPlayBehavior: ResolvedAutoPlayBehavior
        get() = videoOptions.autoPlayBehaviorProvider.getAutoPlayBehavior()

    /**
     * Starts as the first linear ad and is replaced by the ad carried in each LOADED event, which
     * also drives aspectRatio.
     */
    private var selectedAd: SelectedAd

    init {
        val mediaType = resolvedAd.mediaType
        Validate.checkArgument(mediaType == NativeAsset.MediaType.VIDEO, "Invalid media type. $mediaType")

        updatePlaybackRestrictionMillis()
        // Overrides the request's adWillAutoPlay, so only the behavior decides initial autoplay.
        lastPlayWhenReady = calculatePlayWhenReady(resolvedAutoPlayBehavior)

        val resolvedAds = videoResource.resolvedVast.resolvedAds
        Validate.checkNotEmpty("resolvedAds", resolvedAds)
        // checkNotEmpty rejects an empty list, and checkNotNull rejects a list without any linear
        // SelectedAd.
        selectedAd = Validate.checkNotNull(
            resolvedAds
                .filterIsInstance<SelectedAd>()
                .firstOrNull { it.isLinear }
        )
    }

    /**
     * Only Always yields true; None and every other behavior, including SDK-driven ones, start
     * paused.
     */
    private fun calculatePlayWhenReady(resolvedAutoPlayBehavior: ResolvedAutoPlayBehavior) =
        when (resolvedAutoPlayBehavior) {
            is ResolvedAutoPlayBehavior.Always -> true
            is ResolvedAutoPlayBehavior.None -> false
            else -> false
        }

    /**
     * Clearing both fields turns every withApplicableVideo call into a no-op until the next
     * render.
     */
    private fun releaseVideo() {
        videoAdPlayback?.reset()
        videoAdPlayback = null
        videoAdsManager?.destroy()
        videoAdsManager = null
    }

    // Limits the auto play time when always playing automatically on a network other than Wi-Fi
    private fun updatePlaybackRestrictionMillis() {
        playbackRestrictionMillis = Int.MAX_VALUE
        if (resolvedAutoPlayBehavior is ResolvedAutoPlayBehavior.Always &&
            !ignorePlaybackRestriction.get() &&
            NetworkTypeChangeDetector.getNetworkType() != NetworkType.NETWORK_TYPE_WIFI
        ) {
            // Seconds become milliseconds, for example a timeInSeconds of 30 gives 30000, which
            // AD_PROGRESS compares against the played time.
            playbackRestrictionMillis = if (autoPlayConfig.timeInSeconds != Int.MAX_VALUE) {
                autoPlayConfig.timeInSeconds * 1000
            } else {
                Int.MAX_VALUE
            }
        }
    }

    /**
     * Runs the block only while both the manager and the playback exist, that is between render
     * and a release or unrender.
     */
    private fun withApplicableVideo(block: (VideoAdsManager, OutStreamVideoAdPlayback) -> Unit) {
        val vam = videoAdsManager
        val vap = videoAdPlayback
        if (vam != null && vap != null) {
            block(vam, vap)
        }
    }

    /**
     * The block runs only when the current behavior is an AutoPlayBySdk; for other behaviors,
     * suspend and restore do nothing.
     */
    private fun withAutoPlayBySdk(block: (AutoPlayBySdk) -> Unit) {
        (resolvedAutoPlayBehavior as? AutoPlayBySdk)?.let { behavior ->
            block(behavior)
        }
    }

    private val nativeVideoController: GfpNativeVideoController = object : GfpNativeVideoController() {
        private fun withApplicableVideoController(functionName: String, block: () -> Unit) {
            // Manual control is honored only under None; with any other behavior the call is
            // logged and dropped.
            if (resolvedAutoPlayBehavior == ResolvedAutoPlayBehavior.None) {
                block()
            } else {
                NasLogger.warn(
                    "GfpNativeVideoController",
                    "GfpNativeVideoController.$functionName() can only be processed when " +
                            "GfpNativeVideoOptions.autoPlayBehavior is set to AutoPlayBehavior.None"
                )
            }
        }

        override fun mute(muted: Boolean) {
            videoAdPlayback?.apply {
                // Sets both the playback's mute flag and the underlying video, so isMuted and the
                // audio stay in agreement.
                setMuted(muted)
                video.mute(muted)
            }
        }

        override fun isMuted(): Boolean {
            // Without a playback, it reports the mute state saved from the last pause, suspend or
            // constructor default.
            return videoAdPlayback?.isMuted() ?: lastMuted
        }

        override fun isPlaying(): Boolean {
            return videoAdPlayback?.video?.isPlaying ?: false
        }

        override fun dispatchUserActivationPlayerEvent(event: PlayerEvent) {
            withApplicableVideoController("dispatchUserActivationPlayerEvent") {
                withApplicableVideo { vam, _ ->
                    vam.getCurrentAdControllerView()?.dispatchEvent(event)
                }
            }
        }

        override fun getAdProgress(): VideoProgressUpdate {
            return videoAdPlayback?.adProgress ?: VideoProgressUpdate.EMPTY
        }

        override fun play() {
            withApplicableVideoController("play") {
                withApplicableVideo { vam, vap ->
                    if (stopped.compareAndSet(true, false)) {
                        vap.resumePlayback(vam, !isVisibleObstacle)
                    } else {
                        // An ended ad restarts from zero and resumes even if an obstacle is
                        // visible; an unfinished ad resumes only when none is.
                        if (vap.isAdEnded()) {
                            // Restart from the beginning
                            if (vap.adMediaInfo != null) {
                                vap.video.seekTo(0)
                            }
                            vam.resume()
                        } else if (!isVisibleObstacle) {
                            vam.resume()
                        }
                    }
                }
            }
        }

        override fun pause() {
            withApplicableVideoController("pause") {
                withApplicableVideo { vam, vap ->
                    if (stopped.compareAndSet(true, false)) {
                        // After stop, a pause still rebuilds the released video, but with
                        // playWhenReady false, so it stays paused.
                        vap.resumePlayback(vam, false)
                    } else {
                        lastEnded = vap.isAdEnded()
                        vam.pause()
                    }
                }
            }
        }

        override fun seekTo(positionMillis: Long) {
            withApplicableVideoController("seekTo") {
                videoAdPlayback?.apply {
                    if (adMediaInfo != null) {
                        video.seekTo(positionMillis)
                    }
                }
            }
        }

        override fun setCallback(callbacks: GfpNativeVideoController.VideoLifecycleCallbacks) {
            videoLifecycleCallbacks = callbacks
        }

        override fun stop() {
            withApplicableVideoController("stop") {
                withApplicableVideo { vam, vap ->
                    stopped.set(true)
                    lastEnded = vap.isAdEnded()
                    vap.playWhenReady = false
                    vap.setMuted(vap.video.isMuted)
                    vap.adProgress = VideoProgressUpdate.EMPTY
                    vap.video.release()
                    vam.pause()
                }
            }
        }
    }

    override val aspectRatio: Float
        get() = SelectedAd.getAspectRatio(selectedAd)

    override val videoController: GfpNativeVideoController
        get() = nativeVideoController

    override val mediaType: GfpMediaType
        get() = GfpMediaType.VIDEO

    override val audioFocusManager: AudioFocusManager?
        get() = videoAdPlayback?.getAudioFocusManager()

    override val blurThumbnailImage: Drawable?
        get() = blurThumbnailImageResource?.image?.drawable

    /**
     * Always sets lastPlayWhenReady and marks the ad auto-paused so the next render or restore can
     * start it. Any other behavior clears autoPaused and pauses; pause(!lastPlayWhenReady)
     * re-reads the player's playWhenReady only when the saved value was false. For example, saved
     * true keeps true, while saved false takes the player's current flag.
     */
    override fun onChangeAutoPlayBehaviorInternal(
        @Suppress("UNUSED_PARAMETER") old: ResolvedAutoPlayBehavior,
        @Suppress("UNUSED_PARAMETER") new: ResolvedAutoPlayBehavior
    ) {
        updatePlaybackRestrictionMillis()
        if (calculatePlayWhenReady(resolvedAutoPlayBehavior)) {
            lastPlayWhenReady = true
            autoPaused.compareAndSet(false, true)
        } else {
            autoPaused.set(false)
            pause(!lastPlayWhenReady)
        }
    }

    /**
     * Resumes only if the saved state says the ad should be playing, so a user-paused or completed
     * ad stays paused.
     */
    override fun resume() {
        withApplicableVideo { vam, _ ->
            if (lastPlayWhenReady) {
                vam.resume()
            }
        }
    }

    override fun suspend() {
        withAutoPlayBySdk { behavior ->
            when (behavior.getLeftApplicationBehavior()) {
                USE_PAUSE_RESUME -> {
                    // Marks this pause as automatic and records the player's playWhenReady, so
                    // restore with USE_PAUSE_RESUME knows whether to resume.
                    autoPaused.set(true)
                    pause(true)
                }
                USE_SUSPEND_RESTORE -> {
                    withApplicableVideo { vam, vap ->
                        lastAdProgress = vap.adProgress
                        lastMuted = vap.isMuted()
                        lastEnded = vap.isAdEnded()
                        vap.release(vam)
                    }
                }
            }
        }
    }

    override fun pause(updatePlayWhenReady: Boolean) {
        withApplicableVideo { vam, vap ->
            if (updatePlayWhenReady) {
                // Only when asked does the player's current playWhenReady replace the saved one;
                // otherwise a user's earlier choice survives an automatic pause.
                lastPlayWhenReady = vap.playWhenReady
            }
            lastAdProgress = vap.adProgress
            lastMuted = vap.isMuted()
            lastEnded = vap.isAdEnded()
            vam.pause()
        }
    }

    /**
     * A non-null forcePlayWhenReady overrides the saved state. For example, forcing false while
     * lastPlayWhenReady is true marks the ad auto-paused and rebuilds it paused, so it can
     * auto-resume later.
     */
    override fun restore(forcePlayWhenReady: Boolean?) {
        withAutoPlayBySdk { behavior ->
            val playWhenReady = forcePlayWhenReady ?: lastPlayWhenReady
            when (behavior.getLeftApplicationBehavior()) {
                USE_PAUSE_RESUME -> {
                    if (playWhenReady) {
                        autoPaused.set(false)
                        resume()
                    }
                }
                USE_SUSPEND_RESTORE -> {
                    withApplicableVideo { vam, vap ->
                        if (!playWhenReady && lastPlayWhenReady) {
                            autoPaused.set(true)
                        }
                        vap.resumePlayback(vam, playWhenReady)
                    }
                }
            }
        }
    }

    override fun unrender() {
        super.unrender()
        // The fields are cleared before releaseVideo, so the playback is not reset there and only
        // the manager is destroyed.
        outStreamVideoView = null
        videoAdPlayback = null
        qoeEventTracker?.destroy()
        qoeEventTracker = null
        releaseVideo()
    }

    override fun render(context: Context, renderingOptions: MediaRenderingOptions, callback: AdRenderer.Callback) {
        super.render(context, renderingOptions, callback)

        val mediaView = renderingOptions.mediaView
        val videoView = OutStreamVideoView(context, useClickableControlView).apply {
            videoAdPlayback.setAspectRatio(SelectedAd.getAspectRatio(selectedAd))
        }

        val videoAdPlayback = videoView.videoAdPlayback.apply {
            setBackgroundColor(Color.TRANSPARENT)
        }

        // Removes the view from a previous render so that re-rendering never leaves two players in
        // the media view.
        this.outStreamVideoView?.let { outStreamVideoView ->
            mediaView.removeView(outStreamVideoView)
        }
        mediaView.addView(videoView)

        NdaUtils.configureOutStreamVideoCache()

        // An auto-paused ad is requested without autoplay even when the saved state says play;
        // mute follows the saved state.
        val videoAdsRequest = videoAdsRequest.copy(
            adWillAutoPlay = if (autoPaused.get()) false else lastPlayWhenReady,
            adWillPlayMuted = lastMuted,
        )

        // Passes the limit, the resume position and the autoplay flag so the view can show its
        // auto-play notice from the start.
        videoView.setAutoPlayNotice(playbackRestrictionMillis, lastAdProgress.currentTimeMillis, videoAdsRequest.adWillAutoPlay)

        // Supplies the saved progress and ended flag so playback resumes at the saved point, with
        // the thumbnail shown while buffering.
        videoAdPlayback.setupAd(
            videoAdsRequest,
            lastAdProgress,
            backBufferDurationMillis,
            OutStreamVideoAdPlayback.BufferingOrThumbnailVisibleOption.Visible(
                drawable = thumbnailImageResource?.image?.drawable,
                scaleType = ImageView.ScaleType.FIT_CENTER,
            ),
            if (renderingOptions.enableMediaOverlayDim) {
                Color.parseColor(DIMMED_COLOR)
            } else {
                null
            },
            lastEnded,
        )

        this.outStreamVideoView = videoView
        this.videoAdPlayback = videoAdPlayback

        videoAdPlayback.setAspectRatio(SelectedAd.getAspectRatio(selectedAd))

        videoOptions.qoeTrackingInfo?.let { qoeTrackingInfo ->
            val videoLength = runCatching {
                (selectedAd.creatives.first { it is ResolvedLinear } as ResolvedLinear).duration
            }.getOrDefault(0L)
            qoeEventTracker = QoeEventTracker(qoeTrackingInfo, videoLength)
        }

        val videoAdsManager = VideoAdsManager.createAdsManager(
            context,
            videoAdsRequest,
            videoResource.resolvedVast,
            videoAdPlayback.getAdDisplayContainer(),
        ).also { videoAdsManager = it }

        // Mode 0 routes manager errors to reportVideoAdError, which releases the video and reports
        // a rendering error.
        videoAdsManager.addAdErrorListener(RendererVideoAdErrorListener(this, 0))
        videoAdsManager.addAdEventListener { event ->
            val ad = event.ad
            when (event.type) {
                // The loaded ad's aspect ratio replaces the one set during render, and playback
                // starts only after loading.
                LOADED -> {
                    ad?.let {
                        selectedAd = it
                        this.videoAdPlayback?.setAspectRatio(SelectedAd.getAspectRatio(it))
                    }
                    this.videoAdsManager?.start()
                }
                AD_CLICKED -> {
                    onAdClicked()
                }
                AD_PROGRESS -> {
                    // Recomputed on each tick, so a network change or a user resume takes effect
                    // while the ad plays.
                    updatePlaybackRestrictionMillis()

                    val adProgress = videoAdsManager.getAdProgress()
                    withApplicableVideo { vam, vap ->
                        val playedTime = adProgress.currentTimeMillis
                        outStreamVideoView!!.setAutoPlayNotice(playbackRestrictionMillis, playedTime, vap.playWhenReady)

                        // With a 30000 ms limit and 30250 ms played, the ad pauses once; the flag
                        // then stays set, so the next tick lifts the limit to Int.MAX_VALUE.
                        if (playedTime > playbackRestrictionMillis && ignorePlaybackRestriction.compareAndSet(false, true)) {
                            vam.pause()
                        }
                    }
                    qoeEventTracker?.updateCurrentAdPosition(adProgress)
                }
                AD_CLICKED_BUT_NOT_WORK -> {
                    // Opens the non-blank curl and furl of the main video's link; trackers fire
                    // and the click is reported only if a click-through opened.
                    val videoLinkForm = resolvedAd.getLinkableResource("main_video")?.link
                    videoLinkForm?.let { link ->
                        val urls = CollectionUtils.filterNonBlank(link.curl, link.furl)
                        if (clickHandler.openClickThrough(context, *urls.toTypedArray())) {
                            SimpleEventReporter.fireTrackers(link.trackers)
                            onAdClicked()
                        }
                    }
                }
                PAUSED -> {
                    qoeEventTracker?.trackingPauseEvent()
                }
                STARTED, RESUMED -> {
                    qoeEventTracker?.startTracking()
                }
                COMPLETED -> {
                    // Clears the saved state so a later render starts from the beginning without
                    // autoplay.
                    lastPlayWhenReady = false
                    lastAdProgress = VideoProgressUpdate.EMPTY

                    qoeEventTracker?.trackingCompleteEvent()
                }
                REWIND_CLICKED -> {
                    lastPlayWhenReady = true
                }
                PAUSE_CLICKED -> {
                    // Remember the state paused by the user
                    withApplicableVideo { _, vap ->
                        lastAdProgress = vap.adProgress
                        lastMuted = vap.isMuted()
                        lastPlayWhenReady = false
                        lastEnded = vap.isAdEnded()
                    }
                }
                RESUME_CLICKED -> {
                    // A user resume also lifts the non-Wi-Fi limit for the rest of this renderer's
                    // life.
                    lastPlayWhenReady = true
                    ignorePlaybackRestriction.set(true)
                    updatePlaybackRestrictionMillis()
                }
                else -> Unit
            }
        }

        val adsRenderingOptions = VideoAdsRenderingOptions(
            loadVideoTimeout = videoAdsRequest.extra?.getLong("video_load_timeout") ?: 8000L,
            adOverlayViewFactory = adOverlayViewFactory,
            clickHandler = clickHandler
        )

        videoAdsManager.initialize(adsRenderingOptions)
        // Runs after initialize, with videoAdPlayback already assigned, so audioFocusManager reads
        // the new playback.
        enableAudioFocusManager()
    }
}

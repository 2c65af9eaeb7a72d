/*
 * Plays a full-screen video ad from the ad's "main_video" VAST resource and reports start,
 * impression, reward, click and close events to the renderer callback. render() builds the player
 * view, end-card container and loading icon inside the media view, then creates and starts a
 * VideoAdsManager whose listeners feed progress back into this object. Playback position, the
 * reward flag and the linear-finished flag are fields shared by render(), the progress listener
 * and the show/hide hooks. After onAdHidden(), a later render() resumes from the stored position
 * instead of starting over, and destroyResources() releases everything at the end.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.SystemClock
import android.text.format.DateUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.VisibleForTesting
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.naver.ads.NasLogger
import com.naver.ads.internal.ImpressionTimeObserverContext
import com.naver.ads.internal.ViewObserverImpl
import com.naver.ads.internal.video.CompanionAdSlotImpl
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.Validate
import com.naver.ads.video.VideoAdError
import com.naver.ads.video.VideoAdErrorListener
import com.naver.ads.video.VideoAdEvent
import com.naver.ads.video.VideoAdEventType
import com.naver.ads.video.VideoAdsManager
import com.naver.ads.video.AudioFocusManager
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.player.CompanionAdSlot
import com.naver.ads.video.player.OutStreamVideoAdPlayback
import com.naver.ads.video.player.VideoAdDisplayContainer
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.ResolvedVast
import com.naver.ads.video.vast.SelectedAd
import com.naver.ads.visibility.ViewObserver
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.mediation.nda.AdEvent.AdEventType
import com.naver.gfpsdk.internal.mediation.nda.AdRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.NdaUtils
import com.naver.gfpsdk.internal.mediation.nda.OutStreamVideoView
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.mediation.nda.R
import java.util.concurrent.atomic.AtomicBoolean

/**
 * [ResolvedAd]를 이용해 FullScreen Video 광고를 렌더링한다.
 */
internal class FullScreenVideoRenderer(resolvedAd: ResolvedAd) :
    MediaRenderer(resolvedAd, MediaRenderer.ResolvedObservationCondition.None) {

    /**
     * Set once the first FULL_SCREEN_AD_COMPLETE has fired, so the reward event is sent at most
     * once per renderer.
     */
    @VisibleForTesting
    internal val isRewarded = AtomicBoolean(false)

    @VisibleForTesting
    internal var videoView: OutStreamVideoView? = null

    @VisibleForTesting
    internal var videoPlayback: OutStreamVideoAdPlayback? = null

    @VisibleForTesting
    internal var videoAdManager: VideoAdsManager? = null

    /**
     * Taken from the "main_video" resource in init; construction is checked to have it.
     */
    @VisibleForTesting
    internal val resolvedVast: ResolvedVast

    @VisibleForTesting
    internal var endCardContainer: RelativeLayout? = null

    @VisibleForTesting
    internal var loadingIcon: ImageView? = null

    @VisibleForTesting
    internal var companionAdSlot: CompanionAdSlot? = null

    @VisibleForTesting
    internal var rotateAnimation: Animation? = null

    @VisibleForTesting
    internal val videoAdsRequest: VideoAdsRequest
    /**
     * The first SelectedAd in the VAST that is linear; it supplies aspectRatio and decides
     * hasCompanionAd.
     */
    private var selectedAd: SelectedAd? = null

    /**
     * True when the selected linear ad carries at least one ResolvedCompanion creative, which
     * closeLinearAd needs before it hides the player for the end card.
     */
    @VisibleForTesting
    internal var hasCompanionAd = false

    @VisibleForTesting
    internal var viewObserver: ViewObserver? = null

    /**
     * Stays false until a render succeeds, which keeps setLoadingIcon from doing anything before
     * the views exist.
     */
    @VisibleForTesting
    internal var isInit = false

    /**
     * Set by onAdHidden; a later render then resumes from the stored position and skips the start
     * event and the impression observer.
     */
    @VisibleForTesting
    internal var isCreatedAndHiddenEver = false

    /**
     * Set by closeLinearAd once the video has completed or its end card has been filled;
     * afterwards show and hide no longer resume or pause playback.
     */
    @VisibleForTesting
    internal var isLinearAdFinished = false

    /**
     * Last positive playback position from AD_PROGRESS; reward checks compare against it, and the
     * close event reports it as elapsed time.
     */
    @VisibleForTesting
    internal var lastPlayedTimeMills = 0L

    @VisibleForTesting
    internal var lastDurationTimeMills = 0L

    init {
        val resolvedVast = resolvedAd.getResolvedVideoResource("main_video")?.resolvedVast
        Validate.checkNotNull(resolvedVast, "resolved vast is null")
        this.resolvedVast = resolvedVast!!

        val videoAdsRequest = resolvedAd.getVideoAdsRequest("main_video")
        Validate.checkNotNull(videoAdsRequest, "video ads request is null")
        this.videoAdsRequest = videoAdsRequest!!

        // Only linear SelectedAd entries qualify, so a VAST holding only non-linear ads leaves
        // this null and fails the check below.
        selectedAd = this.resolvedVast.resolvedAds.filterIsInstance<SelectedAd>().firstOrNull { it.isLinear }
        Validate.checkNotNull(selectedAd, "selectedAd was null")

        hasCompanionAd = selectedAd?.creatives?.filterIsInstance<ResolvedCompanion>()?.isNotEmpty() == true
    }

    override fun render(context: Context, renderingOptions: MediaRenderingOptions, callback: AdRenderer.Callback) {
        super.render(context, renderingOptions, callback)

        // Tears down views and the manager from an earlier render so the same renderer can be
        // rendered again; failures here are ignored.
        kotlin.runCatching {
            (videoView?.parent as? ViewGroup)?.removeAllViews()
            (endCardContainer?.parent as? ViewGroup)?.removeAllViews()
            (loadingIcon?.parent as? ViewGroup)?.removeAllViews()

            videoAdManager?.destroy()
        }

        kotlin.runCatching {
            // The video view is hidden from accessibility from the start; closeLinearAd later
            // gives focus to the end card instead.
            videoView = OutStreamVideoView(context).also {
                it.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
            }
            videoPlayback = videoView?.videoAdPlayback
            endCardContainer = RelativeLayout(context)
            loadingIcon = ImageView(context).apply {
                val iconDimen = context.resources.getDimensionPixelSize(R.dimen.gfp__ad__reward_video_loading_icon_size)
                layoutParams = FrameLayout.LayoutParams(iconDimen, iconDimen).apply {
                    gravity = Gravity.CENTER
                }
                setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.gfp__ad__reward_video_icon_loading, null)
                )
            }
            // An aspect ratio of 0 means no selected ad, so the player keeps its own ratio.
            aspectRatio.takeIf { it > 0f }?.let {
                videoPlayback?.setAspectRatio(it)
            }
            NdaUtils.configureOutStreamVideoCache()

            // -1 is passed as the middle value of the resumed progress, the current and total
            // times coming from the last AD_PROGRESS.
            if (isCreatedAndHiddenEver) {
                // 이전 재생 위치부터 재개한다.
                videoPlayback?.setupAd(
                    this@FullScreenVideoRenderer.videoAdsRequest,
                    VideoProgressUpdate(lastPlayedTimeMills, -1, lastDurationTimeMills),
                    0,
                    OutStreamVideoAdPlayback.BufferingOrThumbnailVisibleOption.NoneVisible,
                    null,
                    false
                )
            } else {
                videoPlayback?.setupAd(
                    this@FullScreenVideoRenderer.videoAdsRequest,
                    VideoProgressUpdate.EMPTY,
                    0,
                    OutStreamVideoAdPlayback.BufferingOrThumbnailVisibleOption.NoneVisible,
                    null,
                    false
                )
                // Created only on the first render: once at least half of the player stays visible
                // for 1000 ms, FULL_SCREEN_AD_IMPRESSION is sent.
                viewObserver = videoPlayback?.let {
                    ViewObserver.createDefaultObserver(
                        view = it,
                        observerContext = ImpressionTimeObserverContext(
                            visibilityRatio = 0.5,
                            visibilityTimeMillisSet = setOf(1000L),
                            observerContextCallback = { _, _ ->
                                NasLogger.info(TAG, "viewable impression")
                                callback.onAdEvent(createAdEvent(AdEventType.FULL_SCREEN_AD_IMPRESSION))
                            }
                        )
                    )
                }
            }

            videoPlayback?.setSaveLastFrame(true)
            // Needs videoPlayback and endCardContainer set above, because the manager's display
            // container and companion slot are built from them.
            videoAdManager = initializeVideoAdManager(renderingOptions.clickHandler)

            // Attach views to container
            renderingOptions.mediaView.apply {
                removeAllViews()
                addView(videoView)
                addView(endCardContainer)
                addView(loadingIcon)
            }

            viewObserver?.onBackgroundChanged(false)

            // Any exception from this block, including a failed check in initializeVideoAdManager,
            // is reported below as LOAD_NO_FILL_ERROR.
            videoAdManager?.start()
        }.onFailure {
            onAdError(
                GfpError.create(
                    GfpErrorType.LOAD_NO_FILL_ERROR,
                    "GFP_INTERNAL_ERROR",
                    "Fail to render. (${it.message})}"
                )
            )
        }.onSuccess {
            // isInit must be set before setLoadingIcon, which does nothing while it is false; the
            // spinner then shows until playback advances.
            isInit = true
            setLoadingIcon(true)

            if (isCreatedAndHiddenEver.not()) {
                callback.onAdEvent(createAdEvent(AdEventType.FULL_SCREEN_AD_START))
            }
        }

        // Runs whether or not the render succeeded.
        enableAudioFocusManager()
    }

    override val aspectRatio: Float
        get() = selectedAd?.let { SelectedAd.getAspectRatio(it) } ?: 0f

    @VisibleForTesting
    internal fun initializeVideoAdManager(clickHandler: ClickHandler): VideoAdsManager {
        // Init companion ad slot
        endCardContainer?.also { endCardContainer ->
            companionAdSlot = getCompanionAdSlot(endCardContainer)
        }

        // The manager is created with the base context of the activity held by
        // FullScreenAd.activityRef; if none is held, the check below fails and the render reports
        // an error.
        val activityRef = (FullScreenAd.activityRef?.get() as? Activity)
        val activity = activityRef?.baseContext
        Validate.checkNotNull(activity, "activity was null")

        var renderingOptions = VideoAdsRenderingOptions(
            adOverlayViewFactory = RewardVideoAdViewGroup.Factory(),
            companionAdViewFactory = RewardVideoCompanionAdViewGroup.Factory(),
            clickHandler = clickHandler,
        )

        // When the request has extras, their "video_load_timeout" value replaces the default load
        // timeout.
        videoAdsRequest.extra?.let {
            renderingOptions = renderingOptions.copy(loadVideoTimeout = it.getLong("video_load_timeout"))
        }

        val adDisplayContainer = videoPlayback?.let {
            VideoAdDisplayContainer(it.adOverlayView, it.adPlayer, companionAdSlot)
        }
        Validate.checkNotNull(adDisplayContainer, "video playback is null")

        val videoAdsManager = VideoAdsManager.createAdsManager(
            activity!!,
            videoAdsRequest,
            resolvedVast,
            adDisplayContainer!!
        )
        // Both listeners are added before initialize() is called.
        videoAdsManager.addAdErrorListener(FullScreenVideoAdErrorListener())
        videoAdsManager.addAdEventListener(FullScreenVideoAdEventListener())
        videoAdsManager.initialize(renderingOptions)

        return videoAdsManager
    }

    @VisibleForTesting
    internal inner class FullScreenVideoAdErrorListener : VideoAdErrorListener {

        /**
         * Every video SDK error is passed on as REWARDED_RENDERING_ERROR with the SDK's message.
         */
        override fun onAdError(error: VideoAdError) {
            onAdError(
                GfpError.create(
                    GfpErrorType.REWARDED_RENDERING_ERROR,
                    "GFP_INTERNAL_ERROR",
                    error.message
                )
            )
        }
    }

    @VisibleForTesting
    internal inner class FullScreenVideoAdEventListener : VideoAdEvent.VideoAdEventListener {

        override fun onVideoAdEvent(event: VideoAdEvent) {
            when (event.type) {
                VideoAdEventType.AD_CLICKED -> onAdClicked()
                // A close request only reports FULL_SCREEN_AD_CLOSED; the views are released later
                // by destroyResources.
                VideoAdEventType.AD_CLOSE_REQUESTED -> closeFullScreenAd()
                // Completion forces the reward through closeLinearAd(isOnComplete = true) even if
                // the timing checks have not passed.
                VideoAdEventType.COMPLETED -> closeLinearAd(isOnComplete = true)

                VideoAdEventType.AD_PROGRESS -> {
                    videoAdManager?.getAdProgress()?.let {
                        // Ticks at position 0 or less leave onVideoAdEvent at once, so the stored
                        // position and the spinner are left as they are.
                        if (it.currentTimeMillis <= 0) return

                        // 재생이 진행되면 로딩 아이콘을 감춘다.
                        if (lastPlayedTimeMills < it.currentTimeMillis && loadingIcon?.isVisible == true) {
                            setLoadingIcon(isLoading = false)
                            // After a hide and re-render, the linear ad replays from its stored
                            // position; if it had already finished, the manager is told to skip it
                            // once playback moves.
                            if (isCreatedAndHiddenEver && isLinearAdFinished) {
                                videoAdManager?.skip()
                            }
                        }

                        lastPlayedTimeMills = it.currentTimeMillis
                        lastDurationTimeMills = it.durationTimeMillis

                        // Once a companion end card is filled, the linear part is closed without
                        // forcing the reward; otherwise each tick rechecks the reward thresholds.
                        if (isLinearAdFinished.not() && companionAdSlot?.isFilled == true) {
                            this@FullScreenVideoRenderer.closeLinearAd(isOnComplete = false)
                        } else {
                            this@FullScreenVideoRenderer.checkRewardedAndFireEvent()
                        }
                    }
                }

                else -> {
                    // nothing to do
                }
            }
        }
    }

    /**
     * Null until render has created the playback.
     */
    override val audioFocusManager: AudioFocusManager?
        get() = videoPlayback?.getAudioFocusManager()

    @VisibleForTesting
    internal fun getCompanionAdSlot(endCardContainer: ViewGroup): CompanionAdSlot {
        // The slot accepts only end-card companions and draws into the given container; clicks on
        // it are reported like video clicks.
        return CompanionAdSlotImpl(
            width = ViewGroup.LayoutParams.WRAP_CONTENT,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            container = endCardContainer,
            renderingType = CompanionAdSlot.RenderingType.ALLOW_ONLY_END_CARD,
            tag = SystemClock.uptimeMillis()
        ).also {
            it.addClickListener {
                onAdClicked()
            }
        }
    }

    @VisibleForTesting
    internal fun checkRewardedAndFireEvent(isForceToComplete: Boolean = false) {
        if (isRewarded.get()) {
            // 시청 보상 이벤트가 이전에 트리거된 경우 noop
            return
        }

        // Granted when forced, or when the request's "reward_grant" time or the ad's full duration
        // has been reached. Example: reward_grant 15000 with lastPlayedTimeMills 16000 grants,
        // while duration 30000 at the same position does not.
        val isRewardGranted = isForceToComplete ||
            checkRewardedTime(videoAdsRequest.extra?.getLong("reward_grant")) ||
            checkRewardedTime(videoAdManager?.getAdProgress()?.durationTimeMillis)

        if (isRewardGranted.not()) {
            return
        }

        isRewarded.set(true)
        callback?.onAdEvent(createAdEvent(AdEventType.FULL_SCREEN_AD_COMPLETE))
    }

    @VisibleForTesting
    internal fun checkRewardedTime(rewardedTimeMills: Long?): Boolean {
        // A null or zero threshold never grants; otherwise the threshold must be at least 1 and no
        // later than the last played position.
        return rewardedTimeMills?.let { it in 1..lastPlayedTimeMills } ?: false
    }

    @VisibleForTesting
    internal fun closeFullScreenAd() {
        val meta = mapOf("elapsed_time" to lastPlayedTimeMills.toString())
        callback?.onAdEvent(createAdEvent(AdEventType.FULL_SCREEN_AD_CLOSED, meta))
    }

    @VisibleForTesting
    internal fun closeLinearAd(isOnComplete: Boolean) {
        // The reward is checked before the flag is set, so a completion can still grant it.
        checkRewardedAndFireEvent(isOnComplete)

        isLinearAdFinished = true

        // 접근성 포커스를 엔드카드로 옮긴다
        videoPlayback?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        endCardContainer?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)

        // The player is released and hidden only when a companion exists and FullScreenAd does not
        // flag its load as failed; otherwise the video stays on screen.
        if (hasCompanionAd && FullScreenAd.isCompanionAdLoadFailed.get().not()) {
            videoAdManager?.apply {
                videoPlayback?.release(this)
            }
            videoPlayback?.setVisibility(View.GONE)
        }
    }

    @VisibleForTesting
    internal fun setLoadingIcon(isLoading: Boolean) {
        if (isInit.not()) return

        if (isLoading) {
            loadingIcon?.apply {
                isVisible = true

                // The animation is built on first use and reused by later calls.
                startAnimation(rotateAnimation ?: initializeAnimation().also { rotateAnimation = it })
            }
        } else {
            loadingIcon?.apply {
                clearAnimation()
                isVisible = false
            }

            // Cancelling and resetting lets the next show restart the cached animation from angle
            // 0.
            rotateAnimation?.cancel()
            rotateAnimation?.reset()
        }
    }

    @VisibleForTesting
    internal fun initializeAnimation(): Animation {
        return videoAdsRequest.vastLoadTimeout.let {
            // The spin lasts the VAST load timeout plus 2 s and turns once per second. Example: a
            // 5000 ms timeout gives 7000 ms and 2520 degrees, seven turns, then restarts without
            // end.
            val animTimeout = it + 2 * DateUtils.SECOND_IN_MILLIS
            RotateAnimation(
                0f,
                animTimeout * 360f / DateUtils.SECOND_IN_MILLIS,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                duration = animTimeout
                repeatCount = Animation.INFINITE
                repeatMode = Animation.RESTART
            }
        }
    }

    fun onAdShown() {
        // Once the linear ad has finished there is nothing to resume, and the end card stays as
        // is.
        if (isLinearAdFinished) return

        videoAdManager?.resume()
        viewObserver?.onBackgroundChanged(false)
    }

    fun onAdHidden() {
        // Playback is paused and the viewability observer is told the ad is in the background only
        // while the video still runs.
        if (isLinearAdFinished.not()) {
            viewObserver?.onBackgroundChanged(true)
            videoAdManager?.pause()
        }

        // Set even after the video has finished, so the next render resumes or skips instead of
        // replaying from the start.
        isCreatedAndHiddenEver = true
    }

    internal fun destroyResources() {
        loadingIcon = null
        endCardContainer?.removeAllViews()
        endCardContainer = null
        videoView?.removeAllViews()
        videoView = null

        viewObserver?.stop()
        rotateAnimation?.cancel()

        // The playback is reset before the manager is destroyed, and both references are cleared
        // so later calls become no-ops.
        videoPlayback?.reset()
        videoAdManager?.destroy()
        videoAdManager = null

        companionAdSlot = null
        videoPlayback = null

        disableAudioFocusManager()
    }

    /**
     * Forwards configuration changes to the player and end card so both can adjust their layout.
     */
    fun dispatchConfigurationChanged(newConfig: Configuration) {
        videoPlayback?.dispatchConfigurationChanged(newConfig)
        endCardContainer?.dispatchConfigurationChanged(newConfig)
    }

    private companion object {
        private const val TAG = "FullScreenVideoRenderer"
    }
}

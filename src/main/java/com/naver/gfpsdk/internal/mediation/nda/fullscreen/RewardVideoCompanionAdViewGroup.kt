/*
 * Shows a reward video's companion creative, either a loaded bitmap or web content, full screen
 * over the slot container, with a close/reward button kept above it. On the first measure with a
 * nonzero width, or when an event listener is set for a pre-selected companion, one companion is
 * chosen and checked against the slot's rendering type. The check either reports an error or
 * dispatches Selected and holds a CreativeView impression. internalUpdate records playback
 * progress and, on first exposure, sets up the close button and fires the held impression once.
 * The close button is re-raised after child changes and is skipped by removeView and re-added by
 * removeAllViews.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import com.naver.ads.NasLogger
import com.naver.ads.image.ImageCallback
import com.naver.ads.image.ImageLoader
import com.naver.ads.image.ImageRequest
import com.naver.ads.util.ClickHandler
import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.player.CompanionAdSlot
import com.naver.ads.video.player.CompanionEvent
import com.naver.ads.video.player.PlayerEvent
import com.naver.ads.video.player.ResolvedCompanionAdViewGroup
import com.naver.ads.video.player.UiElementViewGroup
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.ResourcesProvider
import com.naver.ads.webview.AdWebViewControllerListener
import com.naver.ads.webview.AdWebViewErrorCode
import com.naver.ads.webview.AdWebViewSize
import com.naver.gfpsdk.mediation.nda.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The constructor takes a companion slot, so the view has no standard (Context, AttributeSet)
 * constructor.
 */
@SuppressLint("ViewConstructor")
internal class RewardVideoCompanionAdViewGroup @JvmOverloads constructor(
    context: Context,
    companionAdSlot: CompanionAdSlot,
    preSelectedCompanion: ResolvedCompanion? = null,
    companionCreatives: List<ResolvedCompanion> = emptyList(),
) : ResolvedCompanionAdViewGroup(context, companionAdSlot, preSelectedCompanion, companionCreatives) {
    /**
     * Taken from the rendering options when a resource is resolved, and used by the end-card click
     * listener. While it is null, click-throughs are not opened.
     */
    private var clickHandler: ClickHandler? = null
    /**
     * Held from selection until first exposure, then dispatched once and cleared.
     */
    private var impressionEvent: CompanionEvent.CreativeView? = null
    /**
     * Lets the player build this subclass wherever it asks for a ResolvedCompanionAdViewGroup.
     */
    internal class Factory : ResolvedCompanionAdViewGroup.Factory() {
        override fun getResolvedCompanionAdViewGroup(
            context: Context,
            companionAdSlot: CompanionAdSlot,
            preSelectedCompanion: ResolvedCompanion?,
            companionCreatives: List<ResolvedCompanion>,
        ): ResolvedCompanionAdViewGroup {
            return RewardVideoCompanionAdViewGroup(
                context, companionAdSlot, preSelectedCompanion, companionCreatives
            )
        }
    }

    @VisibleForTesting
    internal var closeButton: RewardVideoCloseButton? = null

    /**
     * The previous state, which shouldInitializeCloseButton compares with the current one to
     * detect a playing-to-none change.
     */
    @VisibleForTesting
    internal var lastVideoAdState: VideoAdState? = null
    
    /**
     * Updated only from progress updates whose duration is positive.
     */
    @VisibleForTesting
    internal var lastCurrentTimeMills = 0L

    @VisibleForTesting
    internal var lastDurationMills = 0L

    /**
     * Set on the first exposure so close-button setup and the impression run at most once.
     */
    @VisibleForTesting
    internal var isExposed = false

    /**
     * Read from the request extra "reward_grant" and compared with the last playback position.
     */
    private var rewardGrantTime = 0L

    private val companionAdSlot = companionAdSlot
    /**
     * Guards against a second selection from onMeasure or the eventListener setter.
     */
    private val companionSelected: AtomicBoolean = AtomicBoolean(false)
    private val preSelectedCompanion: ResolvedCompanion? = preSelectedCompanion

    /**
     * Inflating comes first so the close button can be found. The group starts invisible and is
     * made visible only for an end card on exposure.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.gfp__ad__reward_video_companion, this)
        closeButton = findViewById(R.id.gfp__ad__reward_video_close_button)
        setVisibility(INVISIBLE)
        setBackgroundColor(ContextCompat.getColor(context, com.naver.ads.webview.R.color.naver__ads__semitransparent))
        companionAdSlot.container.addView(
            this,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        // The two strings are joined into one description, but accessibility stays off until
        // exposure.
        val resources = context.resources
        setContentDescription(
            StringBuilder()
                .append(resources?.getString(R.string.gfp__ad__reward_video_companion_ad_desc))
                .append(" ")
                .append(resources?.getString(R.string.gfp__ad__reward_video_rewarded_text))
                .toString(),
        )
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO)
    }

    /**
     * Every added child is placed under the close button, so companion content never covers it.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        closeButton?.let { super.bringChildToFront(it) }
    }

    /**
     * The early return avoids raising the close button a second time when it is the child just
     * raised.
     */
    override fun bringChildToFront(child: View?) {
        super.bringChildToFront(child)
        if (closeButton == child) {
            return
        }
        closeButton?.let { super.bringChildToFront(it) }
    }

    /**
     * Sets the shared load-failed flag on FullScreenAd before reporting the error event.
     */
    @VisibleForTesting
    internal fun handleLoadError(resolvedCompanion: ResolvedCompanion, errorCode: VideoAdErrorCode) {
        FullScreenAd.isCompanionAdLoadFailed.set(true)
        dispatchEvent(CompanionEvent.Error(resolvedCompanion, errorCode))
    }

    /**
     * True only when a child view is set and onSelectedCompanion has accepted the companion as an
     * end card.
     */
    override fun hasEndCard(): Boolean {
        return childView != null && endCard
    }

    /**
     * Example: with reward_grant 30000 and a position of 29960, the gap is 40, so the rewarded
     * button shows at once. A position of 10000, or a grant of 0, takes the else branch. A
     * position past the grant gives a negative gap, which also counts as rewarded.
     */
    @VisibleForTesting
    internal fun initCloseButton() {
        val showCloseButton = videoAdsRequest?.extra?.getBoolean("show_close_button", false) ?: false
        rewardGrantTime = videoAdsRequest?.extra?.getLong("reward_grant", 0L) ?: 0L
        if (rewardGrantTime > 0 && (rewardGrantTime - lastCurrentTimeMills) < 50) {
            closeButton?.showRewardedButtonOnInitialize()
        } else {
            // Show the close button, then start the rewarded animation 50ms later.
            closeButton?.showCloseButtonOnInitialize(showCloseButton, 1L)
            postDelayed({ closeButton?.runRewardedAnimation(true, true) }, 50L)
        }
    }

    /**
     * Progress is stored only when the duration is positive, so empty updates keep the last real
     * values.
     */
    override fun internalUpdate(state: VideoAdState, adProgress: VideoProgressUpdate, muted: Boolean) {
        if (adProgress.durationTimeMillis > 0) {
            lastCurrentTimeMills = adProgress.currentTimeMillis
            lastDurationMills = adProgress.durationTimeMillis
        }
        if (shouldInitializeCloseButton(state)) {
            isExposed = true
            if (hasEndCard()) setVisibility(VISIBLE)
            initCloseButton()
            impressionEvent?.let { dispatchEvent(it) }
            impressionEvent = null
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES)
        }
        // The state is stored after the check, so the next call compares against this one.
        this.lastVideoAdState = state
    }

    /**
     * Re-reads the horizontal margin dimension, which can differ per configuration, and applies it
     * as the close button's right margin.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NasLogger.error("View", "onConfigurationChanged $newConfig")
        runCatching {
            // With no close button or non-margin params, the cast throws, runCatching absorbs it,
            // and requestLayout is skipped.
            val params = closeButton?.layoutParams as ViewGroup.MarginLayoutParams
            val horizontalMargin = context.resources.getDimensionPixelSize(
                R.dimen.gfp__ad__reward_video_button_common_horizontal_margin
            )
            params.setMargins(params.leftMargin, params.topMargin, horizontalMargin, params.bottomMargin)
        }.onSuccess {
            // re-layout so the updated margin takes effect
            requestLayout()
        }
    }

    /**
     * Selection waits for a measured width above zero, then passes the measured size to
     * selectResolvedCompanion. The flag makes later measures no-ops.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (companionSelected.get().not()) {
            val width = measuredWidth
            val height = measuredHeight
            if (width > 0) {
                selectResolvedCompanion(width, height)?.also { companion ->
                    onSelectedCompanion(companion)
                }
            }
        }
    }

    /**
     * Clearing the children always leaves the close button in place.
     */
    override fun removeAllViews() {
        super.removeAllViews()
        closeButton?.let { addView(it) }
    }

    /**
     * Requests to remove the close button are ignored.
     */
    override fun removeView(view: View?) {
        if (closeButton == view) {
            return
        }
        super.removeView(view)
    }

    /**
     * The bitmap loads asynchronously. On success a FIT_CENTER ImageView becomes the child; on
     * failure a fetching error is reported.
     */
    override fun resolveImageViewResource(
        resolvedCompanion: ResolvedCompanion,
        resource: ResourcesProvider.Resource,
        adsRenderingOptions: VideoAdsRenderingOptions,
    ) {
        val url = resource.content
        clickHandler = adsRenderingOptions.clickHandler
        val uri = Uri.parse(url)
        ImageLoader.load(ImageRequest(uri = uri),
            object : ImageCallback {
                override fun onResponse(
                    request: ImageRequest,
                    response: Bitmap,
                ) {
                    val imageView = ImageView(context)
                        .apply {
                            scaleType = ImageView.ScaleType.FIT_CENTER
                            setImageBitmap(response)
                            // The group's own description covers the image, so the image is hidden
                            // from accessibility.
                            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO)
                        }
                    setChildView(imageView, resolvedCompanion)
                }

                override fun onFailure(
                    request: ImageRequest,
                    e: Exception,
                ) {
                    handleLoadError(resolvedCompanion, VideoAdErrorCode.COMPANION_AD_FETCHING_FAILED)
                }
            },
        )
    }

    /**
     * Builds a full-size web controller, keeps it in adWebViewController, fills it with the
     * resource content and installs its container as the child.
     */
    override fun resolveWebViewResource(
        resolvedCompanion: ResolvedCompanion,
        resource: ResourcesProvider.Resource,
        adsRenderingOptions: VideoAdsRenderingOptions,
    ) {
        val adWebViewControllerFactory = adsRenderingOptions.adWebViewControllerFactory
        clickHandler = adsRenderingOptions.clickHandler
        val adWebViewSize = AdWebViewSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val controller = adWebViewControllerFactory.create(context, adWebViewSize)
        adWebViewController = controller
        controller.apply {
            setControllerListener(object : AdWebViewControllerListener {
                // Clicks inside the web content count as companion clicks. Only clicks and errors
                // are handled; the other callbacks do nothing.
                override fun onAdClicked() {
                    dispatchEvent(CompanionEvent.Clicked(resolvedCompanion))
                }

                override fun onAdError(errorCode: AdWebViewErrorCode) {
                    handleLoadError(resolvedCompanion, VideoAdErrorCode.COMPANION_AD_FETCHING_FAILED)
                }

                override fun onAdUnloaded() {
                }

                override fun onAdMuted() {
                }

                override fun onAdResize() {
                }

                override fun onAdLoaded() {
                }
            })
            fillContent(resource.content)
            adWebViewContainer.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO)
            setChildView(adWebViewContainer, resolvedCompanion)
        }
    }

    /**
     * A concurrent companion plays alongside the video, so the close button is hidden.
     */
    override fun setConcurrentChildView(resolvedCompanion: ResolvedCompanion) {
        closeButton?.setVisibility(GONE)
    }

    /**
     * For an end card, the close button is shown and its click dispatches PlayerEvent.Close.
     */
    override fun setEndCardChildView(resolvedCompanion: ResolvedCompanion) {
        closeButton?.setVisibility(VISIBLE)
        closeButton?.closeClickListener = View.OnClickListener {
            dispatchEvent(PlayerEvent.Close)
        }
    }

    /**
     * Setting the listener selects the pre-selected companion, so the Selected event has a
     * receiver. Because companionSelected is then set, onMeasure no longer selects.
     */
    override var eventListener: UiElementViewGroup.EventListener?
        get() = super.eventListener
        set(eventListener) {
        super.eventListener = eventListener
        val preSelected = preSelectedCompanion
        if (preSelected != null) {
            onSelectedCompanion(preSelected)
        }
    }

    /**
     * True only before exposure, and then only when playback just went from playing to none with a
     * known duration, or when the view is already visible.
     */
    @VisibleForTesting
    internal fun shouldInitializeCloseButton(currentState: VideoAdState): Boolean {
        return (
            !isExposed &&
            ((lastVideoAdState == VideoAdState.STATE_PLAYING && currentState == VideoAdState.STATE_NONE && lastDurationMills > 0) ||
                visibility == VISIBLE)
        )
    }

    /**
     * Decision: an ALLOW_ONLY_END_CARD slot rejects a CONCURRENT companion and accepts any other
     * mode as an end card. Other slot types reject END_CARD and accept the rest with endCard
     * false.
     */
    private fun onSelectedCompanion(companion: ResolvedCompanion) {
        if (companionSelected.get()) {
            return
        }

        // The flag is set before validation, so a rejected companion still ends selection.
        companionSelected.set(true)
        endCard = false

        val errorCode = if (companionAdSlot.renderingType == CompanionAdSlot.RenderingType.ALLOW_ONLY_END_CARD) {
            if (companion.renderingMode == ResolvedCompanion.RenderingMode.CONCURRENT) {
                VideoAdErrorCode.COMPANION_AD_RENDERING_FAILED
            } else {
                // 적용할 end card를 클릭했을 때 액션 이벤트 동작을 등록합니다.
                setOnClickListener {
                    // A null or blank template dispatches PlayerEvent.Click. Otherwise the handler
                    // opens the URL, and Clicked is dispatched only if it reports success. With no
                    // handler, nothing happens.
                    val clickThroughUrl = companion.clickThroughUrlTemplate?.takeUnless { url -> url.isBlank() }
                    if (clickThroughUrl != null) {
                        clickHandler?.let { handler ->
                            if (handler.openClickThrough(context, clickThroughUrl)) {
                                dispatchEvent(CompanionEvent.Clicked(companion))
                            }
                        }
                    } else {
                        dispatchEvent(PlayerEvent.Click)
                    }
                }
                endCard = true
                null
            }
        } else if (companion.renderingMode == ResolvedCompanion.RenderingMode.END_CARD) {
            VideoAdErrorCode.COMPANION_AD_RENDERING_FAILED
        } else {
            null
        }
        // A rejected companion gets an error and no impression. An accepted one is reported as
        // Selected, and its CreativeView waits for exposure.
        if (errorCode != null) {
            handleLoadError(companion, errorCode)
        } else {
            dispatchEvent(CompanionEvent.Selected(companion))
            impressionEvent = CompanionEvent.CreativeView(companion)
        }
    }

    /**
     * Each touch is passed to DetectTouchUtils before normal dispatch, and the default result is
     * returned unchanged.
     */
    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }
}

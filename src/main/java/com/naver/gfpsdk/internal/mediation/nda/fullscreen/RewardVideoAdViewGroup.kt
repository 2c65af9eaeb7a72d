/*
 * Draws the controls over a full-screen reward video ad (mute, close/skip, time bar,
 * call-to-action, ad choices icon and a dimmed layer) and turns taps on them into player events.
 * initialize must run first: it reads the request extras for reward grant time, close-button
 * visibility and leave prevention, then attaches the click handlers. internalUpdate is then called
 * with each progress tick to keep the mute state and close button in step. Near the end of
 * playback, or on skip when a companion ad is ready, one animator set fades the controls out. A
 * shared flag on FullScreenAd is read at every check to decide whether the companion ad still
 * counts as ready.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.MeasureUtils
import com.naver.ads.video.R as VideoR
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.player.PlayerEvent
import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedAdChoices
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.gfpsdk.GfpAdChoicesView
import com.naver.gfpsdk.internal.SimpleEventReporter
import com.naver.gfpsdk.mediation.nda.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import kotlin.math.ceil

internal class RewardVideoAdViewGroup(context: Context) : ResolvedAdViewGroup(context) {

    /**
     * Set only by initialize when the "prevent_leave" extra is true and an activity is available.
     * While it is non-null, close and skip show it instead of acting, and the end of the disappear
     * animation clears it.
     */
    @VisibleForTesting
    internal var preventLeaveDialog: PreventLeaveDialog? = null

    private val easeInInterpolator = AccelerateInterpolator(1.3f)
    private val disappearAnimationDuration = 500L
    /**
     * Display width threshold, in pixels, at or above which onMeasure forces the CTA button to
     * ctaMaxWidth.
     */
    private val ctaSmallestScreenWidth: Int
    private val ctaMaxWidth: Int

    private val muteControlButton: ImageButton
    private val closeButton: RewardVideoCloseButton
    private val timeBar: RewardVideoTimeBar
    private val ctaButton: FrameLayout
    @VisibleForTesting
    internal val adChoice: GfpAdChoicesView
    private val dimmedLayer: ImageView

    /**
     * Set from the creatives in initialize; isCompanionAdReady combines it with the shared
     * load-failure flag.
     */
    @VisibleForTesting
    internal var hasCompanionAd: Boolean = false
    /**
     * Stays null until the first disappear animation starts; internalUpdate uses the null check so
     * the end-of-video fade is started at most once from progress updates.
     */
    @VisibleForTesting
    internal var disappearAnimator: AnimatorSet? = null

    @VisibleForTesting
    internal var showCloseButton: Boolean = true
    /**
     * Raw value from the "reward_grant" extra, in milliseconds, or 0 when absent; it is passed
     * unchanged to the close button on every progress update.
     */
    @VisibleForTesting
    internal var rewardGrantTime: Long = 0

    init {
        ctaMaxWidth = context.resources.getDimensionPixelSize(R.dimen.gfp__ad__reward_video_cta_button_max_width)
        ctaSmallestScreenWidth =
            context.resources.getDimensionPixelSize(R.dimen.gfp__ad__reward_video_cta_button_smallest_screen_width)
        // The overlay layout is inflated into this group before the findViewById calls, which
        // would otherwise find nothing.
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__reward_video_overlay, this)
        muteControlButton = findViewById(R.id.gfp__ad__reward_video_mute_control_button)
        closeButton = findViewById(R.id.gfp__ad__reward_video_close_button)
        timeBar = findViewById(R.id.gfp__ad__reward_video_time_bar)
        ctaButton = findViewById(R.id.gfp__ad__reward_video_cta_button)
        adChoice = findViewById(R.id.gfp__ad__reward_video_privacy_icon)
        dimmedLayer = findViewById(R.id.gfp__ad__reward_video_dimmed_layer)
        isFocusable = true
    }

    /**
     * Takes the duration of the first linear creative, or null when the ad has none, in which case
     * initialize falls back to 0.
     */
    private fun getContentDurationFromVast(resolvedAd: ResolvedAd): Long? {
        return resolvedAd.creatives.filterIsInstance<ResolvedLinear>().map { it.duration }.firstOrNull()
    }

    @VisibleForTesting
    internal fun runDisappearComponentsAnimation(eventToDispatch: PlayerEvent? = null) {
        // Guards against a second start, for example a skip tap arriving while the end-of-video
        // fade is still running.
        if (disappearAnimator?.isStarted == true) {
            return
        }

        val buttonAnimator = ValueAnimator.ofFloat(1F, 0F).apply {
            addUpdateListener { updateDisappearAlpha(it) }
            duration = disappearAnimationDuration
            interpolator = easeInInterpolator
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit

                // isCompanionAdReady is checked again here, so a companion load failure during the
                // fade means the close and CTA buttons stay visible over the dimmed video.
                override fun onAnimationEnd(animation: Animator) {
                    // With a Skip event this fires only after the fade, so the companion ad
                    // appears once the controls are gone.
                    eventToDispatch?.let { dispatchEvent(it) }
                    muteControlButton.visibility = GONE
                    timeBar.visibility = GONE
                    adChoice.visibility = GONE

                    if (isCompanionAdReady()) {
                        closeButton.visibility = GONE
                        ctaButton.visibility = GONE
                    }

                    // Dropping the dialog means any later close or skip tap dispatches its event
                    // at once.
                    preventLeaveDialog = null
                }

                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationStart(animation: Animator) = Unit
            })
        }

        // With a companion ad ready only the controls fade; without one the video is also dimmed
        // so the close and CTA buttons remain visible on top.
        val animators = if (isCompanionAdReady()) {
            listOf(buttonAnimator)
        } else {
            listOf(
                buttonAnimator,
                ValueAnimator.ofFloat(0F, 1F).apply {
                    // updateDimmedLayerAlpha halves the animated value, so the layer goes from
                    // alpha 0 to 0.5 over 300 ms.
                    addUpdateListener { updateDimmedLayerAlpha(it) }
                    duration = 300
                    interpolator = easeInInterpolator
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) = Unit
                        override fun onAnimationEnd(animation: Animator) {
                            // Pins the final alpha at exactly 0.5, matching the last halved value.
                            dimmedLayer.alpha = .5f
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationStart(animation: Animator) = Unit
                    })
                }
            )
        }

        disappearAnimator = AnimatorSet().apply {
            playTogether(animators)
            start()
        }
    }

    @VisibleForTesting
    internal fun hasCompanionAd(resolvedAd: ResolvedAd) =
        resolvedAd.creatives.filterIsInstance<ResolvedCompanion>().isNotEmpty()

    /**
     * The companion counts as ready only while the ad has a companion creative and FullScreenAd
     * has not recorded a companion load failure; the second part can change after initialize.
     */
    @VisibleForTesting
    internal fun isCompanionAdReady(): Boolean =
        hasCompanionAd && !FullScreenAd.isCompanionAdLoadFailed.get()

    @VisibleForTesting
    internal fun initAdChoice(adChoices: ResolvedAdChoices?, clickHandler: ClickHandler) {
        // An ad choices entry with a blank click-through URL is treated like no entry, so the icon
        // is hidden.
        val choices = adChoices?.takeIf { it.clickThrough.isNotBlank() }

        if (choices != null) {
            adChoice.setOnClickListener { onAdChoiceClick(clickHandler, choices) }
            adChoice.visibility = View.VISIBLE
        } else {
            adChoice.visibility = View.GONE
        }
    }

    override fun internalUpdate(state: VideoAdState, adProgress: VideoProgressUpdate, muted: Boolean) {
        // Progress ticks without a known positive duration are ignored, which also avoids
        // triggering the fade at time 0.
        if (adProgress.durationTimeMillis <= 0) {
            return
        }
        muteControlButton.isSelected = muted
        updateMuteControlButtonContentDescription()
        closeButton.updateCloseButtonWithVideoProgress(
            adProgress.currentTimeMillis, adProgress.durationTimeMillis, rewardGrantTime, hasCompanionAd =
            isCompanionAdReady()
        )

        // Starts the fade when less than disappearAnimationDuration remains. Example: duration
        // 30000 ms, current 29500 ms, 29500 + 500 >= 30000, so it runs, ending together with
        // playback.
        if (disappearAnimator == null &&
            adProgress.currentTimeMillis + disappearAnimationDuration >= adProgress.durationTimeMillis
        ) {
            runDisappearComponentsAnimation()
        }
    }

    private fun updateDisappearAlpha(animator: ValueAnimator) {
        (animator.animatedValue as Float).let {
            muteControlButton.alpha = it
            timeBar.alpha = it

            // The CTA fades only when a companion ad will take over; otherwise it stays visible
            // after the video ends.
            if (isCompanionAdReady()) {
                ctaButton.alpha = it
            }

            adChoice.alpha = it
        }
    }

    private fun updateDimmedLayerAlpha(animator: ValueAnimator) {
        (animator.animatedValue as Float).let {
            dimmedLayer.alpha = (it / 2)
        }
    }

    private fun onCtaClick() {
        dispatchEvent(PlayerEvent.Click)
    }

    /**
     * Selected means muted, matching internalUpdate, which sets isSelected from the player's muted
     * flag. The event is chosen from the state before the toggle.
     */
    private fun onMuteClick() {
        val previousIsMute = muteControlButton.isSelected
        muteControlButton.isSelected = !muteControlButton.isSelected
        dispatchEvent(if (!previousIsMute) PlayerEvent.Mute else PlayerEvent.Unmute)
        updateMuteControlButtonContentDescription()
    }

    private fun updateMuteControlButtonContentDescription() {
        muteControlButton.contentDescription =
            if (muteControlButton.isSelected)
                context.resources.getString(VideoR.string.naver__ads__player_unmute_description)
            else
                context.resources.getString(VideoR.string.naver__ads__player_mute_description)
    }

    private fun onCloseClick() {
        // show() returns Unit, so the Close event is dispatched only when no dialog was created.
        preventLeaveDialog?.show() ?: dispatchEvent(PlayerEvent.Close)
    }

    private fun onSkipClick() {
        // With a companion ready, skip fades the controls and dispatches Skip when the fade ends;
        // without one it closes the ad like the close button.
        preventLeaveDialog?.show() ?: run {
            if (isCompanionAdReady()) {
                runDisappearComponentsAnimation(PlayerEvent.Skip)
            } else {
                dispatchEvent(PlayerEvent.Close)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NasLogger.verbose("View", "onConfigurationChanged $newConfig")

        // Margins are reloaded from resources so they follow the new configuration. A layout
        // parameter that is not MarginLayoutParams makes the cast fail; runCatching absorbs it and
        // no relayout is requested.
        kotlin.runCatching {
            (ctaButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(
                    context.resources.getDimensionPixelSize(R.dimen.gfp__ad__reward_video_cta_button_left_margin),
                    topMargin, rightMargin, bottomMargin
                )
            }
            (muteControlButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(
                    context.resources.getDimensionPixelSize(R.dimen.gfp__ad__reward_video_button_common_horizontal_margin),
                    topMargin, rightMargin, bottomMargin
                )
            }
            (closeButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(
                    leftMargin, topMargin,
                    context.resources.getDimensionPixelSize(R.dimen.gfp__ad__reward_video_button_common_horizontal_margin),
                    bottomMargin
                )
            }
        }.onSuccess {
            requestLayout()
        }
    }

    override fun initialize(
        trackingProvider: ResolvedAd,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: VideoAdsRenderingOptions,
    ) {
        muteControlButton.isSelected = adsRequest.adWillPlayMuted
        muteControlButton.setOnClickListener {
            onMuteClick()
        }
        updateMuteControlButtonContentDescription()

        // Must be set before any progress update, because the close button and fade logic read it
        // through isCompanionAdReady.
        hasCompanionAd = hasCompanionAd(trackingProvider)
        closeButton.closeClickListener = OnClickListener { onCloseClick() }
        closeButton.skipClickListener = OnClickListener { onSkipClick() }
        ctaButton.setOnClickListener { onCtaClick() }

        val extra = adsRequest.extra
        // Missing extras fall back to no reward grant time, a shown close button and no leave
        // prevention.
        rewardGrantTime = extra?.getLong("reward_grant") ?: 0
        showCloseButton = extra?.getBoolean("show_close_button") ?: true
        val preventLeave = extra?.getBoolean("prevent_leave") ?: false
        val contentDuration = getContentDurationFromVast(trackingProvider) ?: 0L
        // A reward grant time outside the content duration falls back to the full duration.
        val validRewardGrantTime = if (rewardGrantTime in 1..<contentDuration) {
            rewardGrantTime
        } else {
            contentDuration
        }

        val validRewardGrantTimeInSeconds = ceil(validRewardGrantTime / 1000.0).toLong()

        closeButton.showCloseButtonOnInitialize(showCloseButton, validRewardGrantTimeInSeconds)

        if (rewardGrantTime > 0) {
            timeBar.setRewardGrant(rewardGrantTime)
        }

        initAdChoice(trackingProvider.adChoices, adsRenderingOptions.clickHandler)

        if (preventLeave) {
            // The dialog needs an activity from the weak reference held by FullScreenAd; without
            // one, leave prevention is dropped and close and skip act immediately.
            val activity = FullScreenAd.activityRef?.get()
            if (activity != null) {
                preventLeaveDialog = PreventLeaveDialog(activity).apply {
                    positiveButtonClickListener = OnClickListener { onPreventLeaveConfirmClick(this) }
                }
            } else {
                NasLogger.warn("RewardVideoAdViewGroup", "Could not create dialog due to empty activity")
            }

        }
    }

    private fun onAdChoiceClick(clickHandler: ClickHandler, adChoice: ResolvedAdChoices) {
        // Click trackings are sent only when the handler reports that the click-through was
        // opened.
        if (clickHandler.openClickThrough(context, adChoice.clickThrough)) {
            adChoice.clickTrackings.forEach { clickTrackingUrl ->
                SimpleEventReporter.sendRequest(clickTrackingUrl)
            }
        }
    }

    /**
     * Confirming in the dialog is the path that closes the ad while leave prevention is on.
     */
    private fun onPreventLeaveConfirmClick(dialog: PreventLeaveDialog) {
        dialog.dismiss()
        dispatchEvent(PlayerEvent.Close)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Runs after the default pass so the CTA already has a measured height to keep while its
        // width is forced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val screenWidth = DeviceUtils.getDisplayWidth(context)
        if (screenWidth != null && screenWidth.toInt() >= ctaSmallestScreenWidth) {
            MeasureUtils.measureExactly(ctaMaxWidth, ctaButton, ctaButton.measuredHeight)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // In any player state other than STATE_NONE touches always pass to the child controls;
        // only at STATE_NONE does the default interception apply.
        return if (lastState != VideoAdState.STATE_NONE) {
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        // Announces the reward ad description followed by the close button's current text, so the
        // spoken label follows the countdown shown on that button.
        info?.contentDescription =
            "${resources.getString(R.string.gfp__ad__reward_video_reward_ad_desc)} ${closeButton.closeButtonText}"
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Each touch is first passed to a touch-detection utility with this view, then dispatched
        // normally; the result is that of the normal dispatch.
        DetectTouchUtils.viewOnTouch("com.naver", this, ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Supplies new instances of this view group wherever a ResolvedAdViewGroup.Factory is
     * expected.
     */
    class Factory : ResolvedAdViewGroup.Factory {

        override fun create(context: Context): ResolvedAdViewGroup {
            return RewardVideoAdViewGroup(context)
        }
    }

    /**
     * Static entry points that forward to the private handlers of the given group.
     */
    companion object {
        @JvmStatic
        fun updateDisappearAlpha(animator: ValueAnimator, group: RewardVideoAdViewGroup, update: ValueAnimator) =
            group.updateDisappearAlpha(update)

        @JvmStatic
        fun updateDimmedLayerAlpha(animator: ValueAnimator, group: RewardVideoAdViewGroup, update: ValueAnimator) =
            group.updateDimmedLayerAlpha(update)

        @JvmStatic
        fun onMuteClick(group: RewardVideoAdViewGroup, view: View) = group.onMuteClick()

        @JvmStatic
        fun onCloseClick(group: RewardVideoAdViewGroup, view: View) = group.onCloseClick()

        @JvmStatic
        fun onSkipClick(group: RewardVideoAdViewGroup, view: View) = group.onSkipClick()

        @JvmStatic
        fun onCtaClick(group: RewardVideoAdViewGroup, view: View) = group.onCtaClick()
    }
}

/*
 * Renders an expandable video ad: a collapsed card with a dimmed thumbnail, a premium image, a
 * sliding board and a tooltip, which grows into a playing video when the user taps or swipes the
 * touch area. The init block inflates the layout and attaches an OnSwipeTouchListener whose
 * callbacks move two ConstraintLayout guidelines and, past a threshold, call startExpandAnimator.
 * Expand, close, initial-affordance and thumbnail animators are built on first use and cached in
 * fields, and their listeners feed frames to the companion's forward functions. Those functions
 * change expandOrCollapseFraction and the side margin and request layout, so onMeasure recomputes
 * sizes on each frame. isExpanded and isDisappearedTooltipImage decide which animations may start,
 * and register/unregister carry the tooltip state across a Bundle.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideo

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Property
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.animation.PathInterpolatorCompat
import com.naver.ads.animation.CubicBezierInterpolator
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.util.MeasureUtils
import com.naver.ads.video.player.OutStreamVideoAdPlayback
import com.naver.gfpsdk.isDarkTheme
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionEventListener
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderingOptions
import com.naver.gfpsdk.internal.mediation.ndarichmedia.ExpandableRichMediaView
import com.naver.gfpsdk.internal.mediation.ndarichmedia.OnSwipeTouchListener
import com.naver.gfpsdk.internal.mediation.ndarichmedia.expandimage.ExpandableRichMediaAnimatorListener
import com.naver.gfpsdk.internal.mediation.ndarichmedia.widget.FitCropImageView
import com.naver.gfpsdk.internal.mediation.ndarichmedia.widget.ShadowImageView
import com.naver.gfpsdk.mediation.ndarichmedia.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import unnamed.affineFloat

/**
 * ExpandVideoView
 *
 * This class provides a view for rich media ads that supports video expansion.
 */
@SuppressLint("ViewConstructor")
class ExpandVideoView(
    context: Context,
    mediaExtensionRenderingOptions: MediaExtensionRenderingOptions,
    mediaExtensionEventListener: MediaExtensionEventListener
) : ExpandableRichMediaView(context, mediaExtensionRenderingOptions, mediaExtensionEventListener) {

    // variable
    override val baseWidthInDp: Float = BASE_WIDTH
    override val maxWidthInDp: Float = MAX_WIDTH

    /* Base height */
    override var baseHeightInDp: Float = BASE_HEIGHT

    /**
     * Side margin of the expand container in dp: 16 while collapsed and 8 once expanded.
     * forwardExpandFractionUpdate and forwardCloseFadeUpdate move it between these values on each
     * frame, and onMeasure converts it to pixels for the container margins and the thumbnail
     * offset.
     */
    private var expandContainerSpaceLeftRightInDp: Float = COMMON_MARGIN_LEFT_RIGHT
    private val backgroundLeftRightInDp = BACKGROUND_MARGIN_LEFT_RIGHT

    /**
     * Set when the tooltip's disappear animation starts. onSwipe and startExpandAnimator check it
     * so the tooltip is not hidden twice, startCloseAnim clears it, and it round-trips through the
     * saved Bundle.
     */
    private val isDisappearedTooltipImage = AtomicBoolean(false)
    /**
     * Pixel forms of the premium image's base width and its two shift bounds, converted once at
     * construction. onMeasure uses them to shift the premium image when it is wider than the view.
     */
    private val baseImageWidthInPixel = dpToPixelsCompat(BASE_IMAGE_WIDTH)
    private val maxImageTranslateXInPixel = dpToPixelsCompat(MAX_IMAGE_TRANSLATE_X)
    private val minImageTranslateXInPixel = dpToPixelsCompat(MIN_IMAGE_TRANSLATE_X)

    // UI
    private val expandContainer: NasFrameLayout
    private val board: NasFrameLayout
    private val boardContainer: FrameLayout
    private val tooltipImage: ImageView
    private val closeButton: ImageView
    internal val expandVideo: OutStreamVideoAdPlayback
    private val expandIcon: ShadowImageView
    private var premiumImage: FitCropImageView
    internal var thumbImage: FitCropImageView
    private val adContainer: ConstraintLayout
    private val touchAndClickArea: View
    private val boardContainerRightGuideline: Guideline
    private val expandIconRightGuideline: Guideline
    private val boardTopGuideline: Guideline
    /**
     * Top guideline percent of the board, read from the layout in init. The expand and close frame
     * updates scale it, with a floor of 0.01, and onExpandVideoPlayed sets it to 0.
     */
    private var boardTopPercent: Float

    /**
     * Kept as a field so it can be detached while the expand animation runs and re-attached after
     * a collapse or on restore.
     */
    private val swipeTouchListener: OnSwipeTouchListener

    /* Animator fading out the thumbnail */
    private var disappearThumbnailAnimator: Animator? = null

    init {
        // Inflates into this view with attachToRoot set, so the findViewById calls below must come
        // after this line.
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__richmedia_expand_video, this, true)

        // findViewById
        expandContainer = findViewById(R.id.gfp__ad__rm_expand_container)
        boardContainer = findViewById(R.id.gfp__ad__rm_board_container)
        tooltipImage = findViewById(R.id.gfp__ad__rm_tool_tip)
        board = findViewById(R.id.gfp__ad__rm_board)
        closeButton = findViewById(R.id.gfp__ad__close_button)

        expandVideo = findViewById(R.id.gfp__ad__rm_video)
        expandIcon = findViewById(R.id.gfp__ad__rm_ico_play)
        premiumImage = findViewById(R.id.gfp__ad__rm_premium)
        thumbImage = findViewById(R.id.gfp__ad__rm_thumb)
        adContainer = findViewById(R.id.gfp__ad_rm_ad_container)

        touchAndClickArea = findViewById(R.id.gfp__ad__rm_touch_and_click_area)
        boardContainerRightGuideline = findViewById(R.id.gfp__ad__rm_board_container_right)
        expandIconRightGuideline = findViewById(R.id.gfp__ad__rm_expand_icon_right)
        boardTopGuideline = findViewById(R.id.gfp__ad__rm_board_container_top)

        // initialize Ui
        thumbImage.alpha = THUMBNAIL_ALPHA

        // The tooltip starts invisible and appearTooltipAnim later fades it in.
        tooltipImage.alpha = 0f

        // Captures the guideline's starting percent before any animator changes it.
        boardTopPercent = (boardTopGuideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent

        expandVideo.setResizeType(3)

        // The theme check picks the board color and the arrow drawable together as one pair.
        val (boardColor, iconLeftArrowId) = if (context.isDarkTheme(resolvedTheme)) {
            R.color.gfp__ad__board_dark to R.drawable.gfp__ad__affordance_left_arrow_dark
        } else {
            R.color.gfp__ad__board to R.drawable.gfp__ad__affordance_left_arrow
        }

        board.setBackgroundColor(getColorCompat(boardColor))
        expandIcon.setImageDrawable(getDrawableCompat(iconLeftArrowId))

        swipeTouchListener = object : OnSwipeTouchListener(context) {

            // Claims the gesture at touch-down so an ancestor, such as a scrolling parent, cannot
            // intercept the swipe. Each of the other callbacks releases the claim.
            override fun onDown() {
                requestDisallowInterceptTouchEvent(true)
            }

            override fun onClick() {
                requestDisallowInterceptTouchEvent(false)
                // compareAndSet lets only the first tap or threshold-crossing swipe start the
                // expansion, even if both arrive.
                if (isExpanded.compareAndSet(false, true)) {
                    startExpandAnimator(true)
                }
            }

            override fun onSwipeCancelled() {
                requestDisallowInterceptTouchEvent(false)
                // While still collapsed, snaps the board and icon guidelines back to their resting
                // 24 and 22 positions and restores the icon's full alpha. These are the same
                // values startInitialAnim ends on.
                if (isExpanded.get().not()) {
                    setBoardContainerGuidePercent(calculateHorizontalPercent(24))
                    setExpandIconGuidePercent(calculateHorizontalPercent(22))
                    expandIcon.alpha = 1f
                }
            }

            override fun onSwipe(distanceX: Float, distanceY: Float): Boolean {
                // A swipe stops the initial affordance and the close animation first, so they do
                // not fight the finger-driven guideline positions.
                cancelAnim(initialAnimator)
                cancelAnim(closeAnimator)

                if (isDisappearedTooltipImage.get().not()) {
                    disappearTooltipAnim.start()
                }

                // Returns true while collapsed so the listener keeps consuming the gesture. Once
                // expanded it returns false.
                if (isExpanded.get().not()) {
                    val containerWidth = adContainer.width.toFloat()
                    // Takes the board guideline's current pixel x, subtracts distanceX and turns
                    // the result back into a fraction of the container width. The fraction is
                    // capped at the resting 24 position, so the board never moves past where it
                    // rests. Example: guideline at 600 px, distanceX 100 and width 1000 give 0.5,
                    // which is then capped.
                    val boardContainerGuideValue = boardContainerRightGuideline.left.toFloat()
                    val boardContainerPercent =
                        ((boardContainerGuideValue - distanceX) / containerWidth).coerceAtMost(
                            calculateHorizontalPercent(24)
                        )

                    setBoardContainerGuidePercent(boardContainerPercent)

                    // The icon guideline follows the same formula, with its own cap at the resting
                    // 22 position.
                    val iconPercent =
                        ((expandIconRightGuideline.left - distanceX) / containerWidth).coerceAtMost(
                            calculateHorizontalPercent(22)
                        )

                    setExpandIconGuidePercent(iconPercent)

                    // Icon alpha falls twice as fast as the board moves. Example: guideline at 600
                    // px, distanceX 100, side margin 40 px and width 1000 give (600 - 200 - 40) /
                    // 1000 = 0.36.
                    expandIcon.alpha = (boardContainerGuideValue - (distanceX * 2) - getExpandContainerSpaceLeftRightInPixels()) / containerWidth
                    expandIcon.invalidate()

                    // Fraction of the width still left of the board after the swipe. When the
                    // covered part, 1 minus this value, exceeds SWIPE_DISTANCE_PERCENT (0.35), the
                    // expansion starts. With the numbers above, (600 - 100 - 40) / 1000 = 0.46, so
                    // 0.54 > 0.35 and the swipe expands.
                    val expandThumbnailThreshold = (boardContainerGuideValue - distanceX - getExpandContainerSpaceLeftRightInPixels()) / containerWidth
                    if (1 - expandThumbnailThreshold > SWIPE_DISTANCE_PERCENT && isExpanded.compareAndSet(false, true)) {
                        startExpandAnimator(false)
                    }
                    return true
                }
                return false
            }
        }

        // Touch handling is attached only after every view field and the listener exist.
        touchAndClickArea.setOnTouchListener(swipeTouchListener)
    }

    /**
     * 닫기 버튼을 활성화 또는 비활성화 한다.
     */
    private fun enableCloseButton(isEnable: Boolean) {
        // When enabled, a tap reports the startClose custom event and then runs the collapse. When
        // disabled, the listener is dropped and the button leaves the layout. Either way alpha is
        // reset to 1, because forwardDisappearThumbnailUpdate fades it.
        if (isEnable) {
            closeButton.setOnClickListener {
                mediaExtensionEventListener.onCustomEvent(context, "startClose")
                startCloseAnim()
            }
            closeButton.visibility = View.VISIBLE
        } else {
            closeButton.setOnClickListener(null)
            closeButton.visibility = View.GONE
        }
        closeButton.alpha = 1f
    }

    @Keep
    private fun setBoardContainerGuidePercent(value: Float) {
        (boardContainerRightGuideline.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Reassigning layoutParams, rather than only changing guidePercent, makes the
            // guideline request a new layout with the new percent. BOARD_CONTAINER_GUIDE_PERCENT
            // animates through this setter.
            guidePercent = value
            boardContainerRightGuideline.layoutParams = this
        }
    }

    /**
     * Reached through EXPAND_ICON_GUIDE_PERCENT from startInitialAnim.
     */
    @Keep
    private fun setExpandIconGuidePercent(value: Float) {
        (expandIconRightGuideline.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Same reassignment as setBoardContainerGuidePercent, for the icon's guideline.
            guidePercent = value
            expandIconRightGuideline.layoutParams = this
        }
    }

    /**
     * Both getters convert on every call, because expandContainerSpaceLeftRightInDp changes during
     * animation.
     */
    private fun getBackgroundLeftRightInPixels(): Int = dpToPixelsCompat(backgroundLeftRightInDp)

    private fun getExpandContainerSpaceLeftRightInPixels(): Int = dpToPixelsCompat(expandContainerSpaceLeftRightInDp)

    /* Expand Animators */

    // The composite animator responsible for disappearing the tooltip image
    @VisibleForTesting internal val disappearTooltipAnim by lazy {
        AnimatorSet().apply {

            // Set the first part of the disappearing piece
            val firstTooltipAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                // -1 marks "not captured yet". The first frame records the tooltip's current
                // scale, so the pop starts from wherever the appear animation left it.
                var startScaleValue = -1f

                addUpdateListener {
                    if (startScaleValue < 0) {
                        startScaleValue = tooltipImage.scaleX
                    }
                    // If the captured scale is 0, the tooltip is already hidden and this first
                    // part leaves the scale unchanged.
                    if (startScaleValue > 0) {
                        affineFloat(1.1f, startScaleValue, animatedFraction, startScaleValue).let {
                            tooltipImage.scaleX = it
                            tooltipImage.scaleY = it
                        }
                    }
                }
                duration = 100L
                interpolator = EXPAND_ICON_DISAPPEAR_CURVE1
            }

            // Set the second part of the disappearing piece
            val secondTooltipAnimator = ValueAnimator.ofFloat(1.1f, 0f).apply {
                // Shrinks the tooltip from 1.1 to 0, with alpha trailing scale by 0.1 and clamped
                // at 0. For example, scale 0.6 gives alpha 0.5, and alpha reaches 0 once scale is
                // 0.1.
                addUpdateListener {
                    tooltipImage.scaleX = it.animatedValue as Float
                    tooltipImage.scaleY = it.animatedValue as Float
                    tooltipImage.alpha = ((it.animatedValue as Float) - 0.1f).coerceAtLeast(0f)
                }
                duration = 200L
                interpolator = EXPAND_ICON_DISAPPEAR_CURVE2
            }

            // The 100 ms first part runs before the 200 ms shrink, 300 ms in all.
            playSequentially(
                firstTooltipAnimator,
                secondTooltipAnimator
            )

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Marked at start rather than at end, so a swipe or tap arriving mid-animation
                    // does not start it again.
                    isDisappearedTooltipImage.set(true)
                }
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {
                    // A cancelled disappear still leaves the tooltip fully shrunk instead of stuck
                    // mid-scale.
                    tooltipImage.scaleX = 0f
                    tooltipImage.scaleY = 0f
                }
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    // The composite animator responsible for appearing the tooltip image
    @VisibleForTesting internal val appearTooltipAnim by lazy {
        AnimatorSet().apply {
            // Grows the tooltip from 0.01 to 1 over 400 ms after a 100 ms delay. Frames go through
            // ExpandVideoAnimatorListener with mode 0.
            val tooltipImageAppearAnimator = ValueAnimator.ofFloat(0.01f, 1f).apply {
                addUpdateListener(ExpandVideoAnimatorListener(this@ExpandVideoView, this, 0))
                startDelay = 100L
                duration = 400L
                interpolator = EXPAND_ICON_APPEAR_CURVE
            }
            play(tooltipImageAppearAnimator)
        }
    }

    /* Expand Animators end */

    private fun startExpandAnimator(viaClick: Boolean) {
        // Both listener paths have already set this through compareAndSet. Setting it again here
        // leaves the flag expanded for every caller.
        isExpanded.set(true)

        // An expand animator kept from an earlier build is replayed as is. startCloseAnim nulls
        // it, so after each close the next expand builds a new one from the current guideline
        // positions.
        if (expandAnimator != null) {
            startExpandAnim()
            return
        }

        // scaleDown and scaleUp expand icon
        val scaleDownAnim = ObjectAnimator.ofPropertyValuesHolder(
            expandIcon,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.8f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.8f)
        ).apply {
            duration = 150L
        }

        val scaleUpAnim = ObjectAnimator.ofPropertyValuesHolder(
            expandIcon,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f, 1f)
        ).apply {
            startDelay = 150L
            duration = 200L
        }

        // Icon press feedback: a 150 ms shrink to 0.8, then, after a further 150 ms delay, a 200
        // ms regrow. The pulse ends about 500 ms in.
        val touchFeedbackAnim = AnimatorSet().apply {
            playSequentially(scaleDownAnim, scaleUpAnim)
            interpolator = CubicBezierInterpolator.MOTION
        }

        val icon = AnimatorSet().apply {
            play(touchFeedbackAnim).apply {
                // if tooltip image appeared immediately before clicking event, disappear the tooltip image.
                if (isDisappearedTooltipImage.get().not()) {
                    // Joins the tooltip disappear to the icon pulse only while the tooltip is
                    // still showing.
                    with(disappearTooltipAnim)
                }
            }
        }

        // A tap leaves 300 ms for the icon feedback before the board moves. A swipe starts at
        // once, because the finger has already moved the board.
        val expandAnimationRemainTime = if (viaClick) {
            300L
        } else {
            0L
        }

        // Board container disappearance animator
        val displayBoardContainer = ValueAnimator.ofFloat(0f, 1f).apply {
            // The guideline percentages and icon alpha are captured once, when this animator is
            // built, and the frame listener animates from these recorded values.
            val currentBoardContainerPercentage =
                (boardContainerRightGuideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent

            val expandIconGuidePercentage =
                (expandIconRightGuideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent

            val currentExpandIconAlpha = expandIcon.alpha
            // Passes the captured values, which match the parameters of forwardExpandGuideUpdate.
            addUpdateListener(
                ExpandableRichMediaAnimatorListener(
                    this@ExpandVideoView, viaClick, this, currentBoardContainerPercentage, expandIconGuidePercentage,
                    currentExpandIconAlpha, 1
                )
            )
            startDelay = expandAnimationRemainTime
            duration = 700L
            interpolator = CubicBezierInterpolator.DEFAULT
        }

        // Video expand animator
        val expandVideo = ValueAnimator.ofFloat(0f, 1f).apply {
            // Frames go through ExpandVideoAnimatorListener with mode 5, and
            // addListenerForExpandEvent attaches the expand-event listener.
            addUpdateListener(ExpandVideoAnimatorListener(this@ExpandVideoView, this, 5))
            addListenerForExpandEvent()
            // Starts 690 ms after the board animator's own start, so the video grows just before
            // the board finishes. Via tap it spans 990 to 1690 ms; via swipe, 690 to 1390 ms.
            startDelay = 690L + expandAnimationRemainTime
            duration = 700L
            interpolator = CubicBezierInterpolator.DEFAULT
        }

        // Board top guideline animator
        val disappearThumbnail = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(ExpandVideoAnimatorListener(this@ExpandVideoView, this, 4))
            // Starts 10 ms after the video animator and runs 10 ms shorter, so both end together,
            // for example 1000 + 690 = 1690 ms via tap.
            startDelay = 700L + expandAnimationRemainTime
            duration = 690L
            interpolator = CubicBezierInterpolator.DEFAULT
        }

        // Combined expand animator
        expandAnimator = AnimatorSet().apply {
            if (viaClick) {
                // Only a tap adds the icon pulse. The board animator is then ordered after the
                // pulse, on top of its own 300 ms delay.
                play(icon).before(displayBoardContainer)
            }
            playTogether(expandVideo, displayBoardContainer, disappearThumbnail)

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // No swipe or tap reaches the card once expansion begins. The close container
                    // animator re-attaches the listener.
                    touchAndClickArea.setOnTouchListener(null)
                }

                override fun onAnimationEnd(animation: Animator) {
                    closeButton.visibility = View.GONE
                    // The startExpandVideo event goes out only on a normal end, not on cancel.
                    mediaExtensionEventListener.onCustomEvent(context, START_EXPAND_VIDEO_EVENT)
                    this@ExpandVideoView.expandVideo.alpha = 1f
                    requestDisallowInterceptTouchEvent(false)
                    electionAdBadge?.visibility = View.GONE
                }

                // Cancellation does the same close-button, video-alpha and touch-claim cleanup as
                // the end handler, but sends no event and leaves the badge as it is.
                override fun onAnimationCancel(animation: Animator) {
                    animation.removeAllListeners()
                    closeButton.visibility = View.GONE
                    this@ExpandVideoView.expandVideo.alpha = 1f
                    requestDisallowInterceptTouchEvent(false)
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        // This is the same base-class call the reuse branch above makes; the animator is only
        // built here.
        super.startExpandAnim()
    }

    /**
     * Sets every value the expand animators move straight to its fully expanded end state, without
     * animating. register calls it when restoring an expanded view. The thumbnail is left visible
     * at full alpha, which startDisappearThumbnailAnim can then fade.
     */
    internal fun onExpandVideoPlayed() {
        requestDisallowInterceptTouchEvent(false)
        touchAndClickArea.setOnTouchListener(null)
        expandIcon.alpha = 0f
        premiumImage.alpha = 0f
        boardContainer.alpha = 0f
        thumbImage.visibility = View.VISIBLE
        thumbImage.alpha = 1f
        // Fraction 1 and an 8 dp side margin are the values forwardExpandFractionUpdate reaches at
        // its end.
        expandOrCollapseFraction = 1f
        expandContainerSpaceLeftRightInDp = BACKGROUND_MARGIN_LEFT_RIGHT
        boardTopPercent = 0f
        electionAdBadge?.alpha = 0f

        (boardContainerRightGuideline.layoutParams as ConstraintLayout.LayoutParams).apply {
            guidePercent = 0f
        }
    }

    /**
     * Lays out the expand container and the ad container at their margins.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Lays out the children first, then places the two containers at this view's origin plus
        // their own margins. A layoutParams without margins counts as 0.
        super.onLayout(changed, left, top, right, bottom)
        expandContainer.layoutCompat(
            left + ((expandContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0),
            top + ((expandContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
        )

        adContainer.layoutCompat(
            left + ((adContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0),
            top + ((adContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
        )
    }

    /**
     * Runs on every frame of the expand and close animations, because their frame updates call
     * requestLayout. Through getExpandOrCollapseAnimatedValue it recomputes margins, the thumbnail
     * and video transforms and the premium image scale. It then measures both containers exactly
     * and reports the container height plus its vertical margins.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The right padding keeps the board's content 16 dp clear of the right edge, matching the
        // 16 dp left margin set next.
        boardContainer.setPadding(0, 0, dpToPixelsCompat(COMMON_MARGIN_LEFT_RIGHT), 0)

        /* Normal margin 16dp */
        (boardContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = dpToPixelsCompat(COMMON_MARGIN_LEFT_RIGHT)
        }

        (board.layoutParams as FrameLayout.LayoutParams).apply {
            // The board sits 14 dp from the top and 9 dp from the bottom, both passed through
            // getRevisedSpace, with no side margins.
            topMargin = getRevisedSpace(BOARD_MARGIN_TOP)
            bottomMargin = getRevisedSpace(BOARD_MARGIN_BOTTOM)
            leftMargin = 0
            rightMargin = 0
        }

        (adContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = startAdditionalTopMargin
        }

        (expandContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Side margins follow the animated dp value: 16 dp collapsed, 8 dp expanded.
            leftMargin = getExpandContainerSpaceLeftRightInPixels()
            rightMargin = getExpandContainerSpaceLeftRightInPixels()
        }

        /**
         * in Expanded Ad Container
         * - Expand Container : base image size
         * - thumbnail : maintain ratio
         * - premium image : base image size
         */
        val containerFinalWidth = finalBaseWidthInPixels - getHorizontalMargin(expandContainer)

        // The start and end top margins include the extra top margins, so the animated value runs
        // from 30 dp plus startAdditionalTopMargin to 10 dp plus endAdditionalTopMargin.
        val containerStartTopMargin = getRevisedSpace(START_EXPAND_CONTAINER_MARGIN_TOP) + startAdditionalTopMargin
        val containerEndTopMargin = getRevisedSpace(END_EXPAND_CONTAINER_MARGIN_TOP) + endAdditionalTopMargin

        val containerAnimMarginLayoutParam = (expandContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = getExpandOrCollapseAnimatedValue(
                containerStartTopMargin,
                containerEndTopMargin
            )
            bottomMargin = getRevisedSpace(EXPAND_CONTAINER_MARGIN_BOTTOM)
        }

        // The expanded container height is the full base height minus the container's vertical
        // margins, with startAdditionalTopMargin added back.
        val thumbFinalArHeight = finalBaseHeightInPixels - (getVerticalMargin(expandContainer) - startAdditionalTopMargin)
        // The collapsed thumbnail spans the view less the background margin on both sides, and its
        // height keeps the image ratio. Example: 1080 px wide, 24 px margins and ratio 1.78 give a
        // width of 1032 and a height of 579.
        val thumbScaledInitWidth = finalBaseWidthInPixels - getBackgroundLeftRightInPixels() * 2
        val thumbScaledInitHeight = (thumbScaledInitWidth / aspectRatioInExpand).toInt()

        thumbImage.apply {
            // With no drawable set, the scale factors are left unchanged.
            drawable?.let {
                scaleXFactor = thumbScaledInitWidth.toFloat() / it.intrinsicWidth
                scaleYFactor = thumbScaledInitHeight.toFloat() / it.intrinsicHeight
            }

            // Shifts the thumbnail to line up with the background edge rather than the container
            // edge. With 24 px and 48 px margins, the shift is -24 px.
            translateX = getBackgroundLeftRightInPixels() - getExpandContainerSpaceLeftRightInPixels()
            // Negated distance between the current and the expanded top margin. For example, a
            // current margin of 90 px and an end margin of 30 px give -60. The thumbnail is drawn
            // at its expanded spot, and the offset shrinks to 0 as the margin reaches its end
            // value.
            translateY = (containerAnimMarginLayoutParam.topMargin - containerEndTopMargin) * -1
        }

        // The video gets the same collapsed size and vertical offset as the thumbnail, so it
        // starts exactly over it.
        expandVideo.setTransformOptions(
            thumbScaledInitWidth.toFloat(),
            thumbScaledInitWidth.toFloat() / aspectRatioInExpand,
            (containerAnimMarginLayoutParam.topMargin - containerEndTopMargin) * -1f
        )

        // The container height moves between the expanded height and the collapsed thumbnail
        // height, and it is measured exactly at the fixed final width.
        val containerAnimatedHeight = getExpandOrCollapseAnimatedValue(
            thumbFinalArHeight, thumbScaledInitHeight
        )
        MeasureUtils.measureExactly(containerFinalWidth, expandContainer, containerAnimatedHeight)

        // to align with bottom
        val finalHeight = containerAnimatedHeight + getVerticalMargin(expandContainer)

        // background margins
        val boardAnimTopValue = getExpandOrCollapseAnimatedValue(
            getRevisedSpace(START_BACKGROUND_MARGIN_TOP) + startAdditionalTopMargin,
            getRevisedSpace(END_BACKGROUND_MARGIN_TOP) + endAdditionalTopMargin
        )
        // The background margins are sent to the rendering options' callback on each measure, so
        // the background follows the animation.
        val boardAnimBottomValue = getExpandOrCollapseAnimatedValue(
            getRevisedSpace(START_BACKGROUND_MARGIN_BOTTOM),
            getRevisedSpace(END_BACKGROUND_MARGIN_BOTTOM)
        )

        richMediaRenderingOptions?.updateBackgroundMargins?.invoke(
            getBackgroundLeftRightInPixels(),
            boardAnimTopValue,
            getBackgroundLeftRightInPixels(),
            boardAnimBottomValue,
            0
        )

        premiumImage.let {
            // The premium image is scaled to fill the height below the board top guideline, and to
            // the revised 375 dp base width. Example: a 390 px height with the guideline at 0.2
            // fills 312 px.
            it.drawable?.let { drawable ->
                it.scaleYFactor = finalBaseHeightInPixels * (1 - (boardTopGuideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent) / drawable.intrinsicHeight
                it.scaleXFactor = getRevisedSpace(BASE_IMAGE_WIDTH).toFloat() / drawable.intrinsicWidth
                var translateX = 0
                // Only an image wider than the view is shifted. The shift is half the width
                // shortfall scaled by baseWidthBasedScale, held between the two bounds. At density
                // 3 the bounds are -60 px and -45 px, so a raw -30 becomes -45 and a raw -100
                // becomes -60. Otherwise the shift is 0.
                if (baseImageWidthInPixel > finalBaseWidthInPixels) {
                    val marginDifference = (finalBaseWidthInPixels - baseImageWidthInPixel)
                    translateX = (marginDifference * baseWidthBasedScale / 2).toInt()
                    translateX = if (translateX < maxImageTranslateXInPixel) {
                        maxImageTranslateXInPixel
                    } else {
                        min(minImageTranslateXInPixel, translateX)
                    }
                }
                it.translateX = translateX
            }
        }

        // The ad container always gets the final base size; only the reported height changes with
        // the animation.
        MeasureUtils.measureExactly(finalBaseWidthInPixels, adContainer, finalBaseHeightInPixels)
        setMeasuredDimension(finalBaseWidthInPixels, finalHeight)
    }

    /**
     * Enable close button when failed to play video
     */
    internal fun onVideoError() {
        // A playback failure shows the close button, whose tap reports startClose and collapses
        // the card.
        enableCloseButton(true)
    }

    /**
     * Restores state saved by unregister. The tooltip flag comes back first. Then, only if the
     * initial action had started, the view takes either the expanded state or the collapsed
     * resting state. The collapsed branch re-attaches swipe input and restores the alphas, the 0.8
     * thumbnail, fraction 0 and the 16 dp margin. It also hides the close button and sets the
     * guidelines to 24 and 22.
     */
    override fun register(savedInstanceState: Bundle) {
        super.register(savedInstanceState)
        isDisappearedTooltipImage.set(savedInstanceState.getBoolean(IS_DISAPPEARED_TOOLTIP_IMAGE, false))
        if (savedInstanceState.getBoolean("isStartedInitialAction", false)) {
            if (isExpanded.get()) {
                onExpandVideoPlayed()
            } else {
                touchAndClickArea.setOnTouchListener(swipeTouchListener)
                expandIcon.alpha = 1f

                premiumImage.alpha = 1f
                boardContainer.alpha = 1f
                thumbImage.visibility = View.VISIBLE
                thumbImage.alpha = THUMBNAIL_ALPHA
                expandOrCollapseFraction = 0f
                expandContainerSpaceLeftRightInDp = COMMON_MARGIN_LEFT_RIGHT
                electionAdBadge?.alpha = 1f
                enableCloseButton(false)
                setBoardContainerGuidePercent(calculateHorizontalPercent(24))
                setExpandIconGuidePercent(calculateHorizontalPercent(22))
            }
        }
    }

    /**
     * The aspect ratio is width over height; for example, a 1280x720 image gives about 1.78.
     * onMeasure divides the collapsed thumbnail width by it to get the height.
     */
    internal fun setExpandVideoData(expandVideoData: ExpandVideoData) {
        setImage(premiumImage, expandVideoData.premiumImageResource)
        expandVideoData.thumbnailImageResource.let {
            aspectRatioInExpand = it.image.width.toFloat() / it.image.height
            thumbImage.setImageDrawable(it.image.drawable)
        }
    }

    /**
     * Builds and starts the collapse animation.
     */
    override fun startCloseAnim(afterVideoCloseBlock: () -> Unit) {
        // Builds the close set only when none exists. While closeAnimator is non-null this call
        // does nothing, and the base class is not called either.
        if (closeAnimator == null) {
            // Clears the tooltip flag so the tooltip can be hidden again after it reappears. Also
            // drops the cached expandAnimator, so the next expand rebuilds it and recaptures the
            // guideline positions.
            isDisappearedTooltipImage.set(false)

            // remove retaining expandAnimator
            expandAnimator = null

            // Shows the tooltip and hides it again. The appear runs with its own 100 ms delay. The
            // disappear waits both for the appear to end and for a 3000 ms delay, all after the
            // set's 350 ms start delay, so the tooltip shows for about 2.5 s.
            val tooltipImageAnim = AnimatorSet().apply {
                // An interpolator set on an AnimatorSet is applied to its child animations.
                interpolator = CubicBezierInterpolator.MOTION
                startDelay = 350L

                play(disappearTooltipAnim)
                    .after(3000L)
                    .after(appearTooltipAnim)
            }

            // Fades the video out and shrinks the layout back over 300 ms.
            // addListenerForCollapseEvent attaches the collapse-event listener.
            val closeFadeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener(ExpandVideoAnimatorListener(this@ExpandVideoView, this, 2))
                addListenerForCollapseEvent()
                duration = 300L
                interpolator = PathInterpolatorCompat.create(0.4f, 0f, 1f, 1f)
            }

            // Starts at 200 ms and runs 100 ms, so the collapsed card fades back in during the
            // last third of the video fade.
            val closeContainerAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener(ExpandVideoAnimatorListener(this@ExpandVideoView, this, 3))
                startDelay = 200L
                duration = 100L
                interpolator = PathInterpolatorCompat.create(0.4f, 0f, 1f, 1f)
                addListener(object : Animator.AnimatorListener {
                    // Set on cancel, so the end callback that follows a cancel does not run again.
                    private var isCancelled = false

                    // Resets the collapsed state as the fade-in starts. It stops any thumbnail
                    // fade, hides the close button, shows the thumbnail at 0.8, sets the
                    // guidelines to 24 and 22 and shows the election badge.
                    override fun onAnimationStart(animation: Animator) {
                        isCancelled = false
                        cancelAnim(disappearThumbnailAnimator)
                        enableCloseButton(false)
                        thumbImage.visibility = View.VISIBLE
                        thumbImage.alpha = THUMBNAIL_ALPHA
                        setBoardContainerGuidePercent(calculateHorizontalPercent(24))
                        setExpandIconGuidePercent(calculateHorizontalPercent(22))
                        electionAdBadge?.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // A cancel has already run the close block and re-attached the listener,
                        // so the end callback that follows must not do both again.
                        if (isCancelled) {
                            return
                        }
                        // The caller's block runs before swipe input returns.
                        afterVideoCloseBlock()
                        touchAndClickArea.setOnTouchListener(swipeTouchListener)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        isCancelled = true
                        afterVideoCloseBlock()
                        touchAndClickArea.setOnTouchListener(swipeTouchListener)
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }

            // The fade, container and tooltip parts start together. closeAnimator is assigned
            // before the base class's startCloseAnim is called.
            closeAnimator = AnimatorSet().apply {
                playTogether(closeFadeAnimator, closeContainerAnimator, tooltipImageAnim)
            }
            super.startCloseAnim(afterVideoCloseBlock)
        }
    }

    /**
     * Fades out the thumbnail and the close button while expanded.
     */
    internal fun startDisappearThumbnailAnim() {
        // Does nothing while the fade is running or while the view is collapsed.
        if (disappearThumbnailAnimator?.isStarted == true) {
            return
        }
        if (isExpanded.get().not()) {
            return
        }

        // Built once and reused. Frames go through ExpandVideoAnimatorListener with mode 1 for 550
        // ms.
        if (disappearThumbnailAnimator == null) {
            disappearThumbnailAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener(ExpandVideoAnimatorListener(this@ExpandVideoView, this, 1))
                duration = 550L
                interpolator = CubicBezierInterpolator.DEFAULT
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        // End and cancel both hide the thumbnail, restore its alpha to 1 for the
                        // next time it is shown, and hide the close button.
                        thumbImage.visibility = View.GONE
                        thumbImage.alpha = 1f
                        enableCloseButton(false)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        thumbImage.visibility = View.GONE
                        thumbImage.alpha = 1f
                        enableCloseButton(false)
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
        }

        disappearThumbnailAnimator?.apply {
            start()
        }
    }

    /**
     * Builds and starts the initial tooltip and board affordance animation.
     */
    override fun startInitialAnim() {
        // Built once; later calls only reach the base class's startInitialAnim.
        if (initialAnimator == null) {
            // The tooltip appears (100 ms delay, 400 ms), then hides once that has ended and 3750
            // ms have passed.
            val tooltipImageAnim = AnimatorSet().apply {
                play(disappearTooltipAnim)
                    .after(3750L)
                    .after(appearTooltipAnim)
            }

            // Six sequential swings of the two guidelines. The board moves between the 0, 59 and
            // 24 positions and the icon between 22 and 57, ending at the resting 24 and 22 that
            // the swipe listener uses. Delays and durations add up to 650 + 750 + 650 + 750 + 650
            // + 800 = 4250 ms.
            val affordanceAnim = AnimatorSet().apply {
                val initOpeningClosingAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    this@ExpandVideoView,
                    PropertyValuesHolder.ofFloat(
                        BOARD_CONTAINER_GUIDE_PERCENT,
                        calculateHorizontalPercent(0),
                        calculateHorizontalPercent(59)
                    ),
                    PropertyValuesHolder.ofFloat(
                        EXPAND_ICON_GUIDE_PERCENT,
                        calculateHorizontalPercent(22),
                        calculateHorizontalPercent(57)
                    )
                ).apply {
                    duration = 650L
                }

                val boardOpeningAnim = ObjectAnimator.ofPropertyValuesHolder(
                    this@ExpandVideoView,
                    PropertyValuesHolder.ofFloat(
                        BOARD_CONTAINER_GUIDE_PERCENT,
                        calculateHorizontalPercent(59),
                        calculateHorizontalPercent(24)
                    ),
                    PropertyValuesHolder.ofFloat(
                        EXPAND_ICON_GUIDE_PERCENT,
                        calculateHorizontalPercent(57),
                        calculateHorizontalPercent(22)
                    )
                ).apply {
                    // Each opening swing waits 100 ms before it starts; the closing swings start
                    // at once.
                    startDelay = 100L
                    duration = 650L
                }

                val boardClosingAnim = ObjectAnimator.ofPropertyValuesHolder(
                    this@ExpandVideoView,
                    PropertyValuesHolder.ofFloat(
                        BOARD_CONTAINER_GUIDE_PERCENT,
                        calculateHorizontalPercent(24),
                        calculateHorizontalPercent(59)
                    ),
                    PropertyValuesHolder.ofFloat(
                        EXPAND_ICON_GUIDE_PERCENT,
                        calculateHorizontalPercent(22),
                        calculateHorizontalPercent(57)
                    )
                ).apply {
                    startDelay = 0L
                    duration = 650L
                }

                val boardMinizedOpeningAnim = ObjectAnimator.ofPropertyValuesHolder(
                    this@ExpandVideoView,
                    PropertyValuesHolder.ofFloat(
                        BOARD_CONTAINER_GUIDE_PERCENT,
                        calculateHorizontalPercent(59),
                        calculateHorizontalPercent(24)
                    ),
                    PropertyValuesHolder.ofFloat(
                        EXPAND_ICON_GUIDE_PERCENT,
                        calculateHorizontalPercent(57),
                        calculateHorizontalPercent(22)
                    )
                ).apply {
                    startDelay = 100L
                    duration = 650L
                }

                val boardMinimizedClosingAnim = ObjectAnimator.ofPropertyValuesHolder(
                    this@ExpandVideoView,
                    PropertyValuesHolder.ofFloat(
                        BOARD_CONTAINER_GUIDE_PERCENT,
                        calculateHorizontalPercent(24),
                        calculateHorizontalPercent(59)
                    ),
                    PropertyValuesHolder.ofFloat(
                        EXPAND_ICON_GUIDE_PERCENT,
                        calculateHorizontalPercent(22),
                        calculateHorizontalPercent(57)
                    )
                ).apply {
                    startDelay = 0L
                    duration = 650L
                }

                val boardFinalOpeningAnim = ObjectAnimator.ofPropertyValuesHolder(
                    this@ExpandVideoView,
                    PropertyValuesHolder.ofFloat(
                        BOARD_CONTAINER_GUIDE_PERCENT,
                        calculateHorizontalPercent(59),
                        calculateHorizontalPercent(24)
                    ),
                    PropertyValuesHolder.ofFloat(
                        EXPAND_ICON_GUIDE_PERCENT,
                        calculateHorizontalPercent(57),
                        calculateHorizontalPercent(22)
                    )
                ).apply {
                    startDelay = 100L
                    duration = 700L
                }

                playSequentially(
                    initOpeningClosingAnimator, boardOpeningAnim,
                    boardClosingAnim, boardMinizedOpeningAnim, boardMinimizedClosingAnim,
                    boardFinalOpeningAnim
                )
            }

            initialAnimator = AnimatorSet().apply {
                // The interpolator on this set is applied to all of its child animations.
                interpolator = BOARD_AFFORDANCE_CURVE

                playTogether(
                    tooltipImageAnim, affordanceAnim
                )
            }
        }

        super.startInitialAnim()
    }

    /**
     * Cancels running animations and saves the tooltip state.
     */
    override fun unregister(outState: Bundle) {
        // Stops the thumbnail fade and both tooltip animations before the state is written.
        // Cancelling the disappear set also leaves the tooltip at scale 0.
        cancelAnim(disappearThumbnailAnimator)
        appearTooltipAnim.cancel()
        disappearTooltipAnim.cancel()

        outState.putBoolean(
            IS_DISAPPEARED_TOOLTIP_IMAGE,
            if (isExpanded.get()) {
                isDisappearedTooltipImage.get()
            } else {
                // if collapsed state, forcefully disappear the tooltip image
                true
            }
        )

        // The base class saves its own state after the tooltip flag.
        super.unregister(outState)
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        // Each touch event is passed to DetectTouchUtils before normal dispatch, and the dispatch
        // result is returned unchanged.
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    /**
     * Lets the renderer create this view from the same three arguments the constructor takes.
     */
    class ExpandVideoViewFactory : MediaExtensionRenderer.MediaExtensionViewFactory<ExpandVideoView> {
        override fun create(
            context: Context,
            mediaExtensionRenderingOptions: MediaExtensionRenderingOptions,
            mediaExtensionEventListener: MediaExtensionEventListener,
        ): ExpandVideoView {
            return ExpandVideoView(
                context,
                mediaExtensionRenderingOptions,
                mediaExtensionEventListener,
            )
        }
    }

    companion object {

        /**
         * Property wrappers let ObjectAnimator animate the guideline percents in startInitialAnim.
         * get reads the live percent, and set goes through the setter that reassigns layoutParams.
         */
        private val BOARD_CONTAINER_GUIDE_PERCENT =
            object : Property<ExpandVideoView, Float>(Float::class.java, "boardContainerGuidePercent") {
                override fun get(view: ExpandVideoView): Float =
                    (view.boardContainerRightGuideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent

                override fun set(view: ExpandVideoView, value: Float) {
                    view.setBoardContainerGuidePercent(value)
                }
            }

        private val EXPAND_ICON_GUIDE_PERCENT =
            object : Property<ExpandVideoView, Float>(Float::class.java, "expandIconGuidePercent") {
                override fun get(view: ExpandVideoView): Float =
                    (view.expandIconRightGuideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent

                override fun set(view: ExpandVideoView, value: Float) {
                    view.setExpandIconGuidePercent(value)
                }
            }

        // Frame updates of the expand, close, tooltip and thumbnail animators; ExpandVideoAnimatorListener
        // and ExpandableRichMediaAnimatorListener call them by mode with the animator they were built for.
        @JvmStatic
        fun forwardAppearTooltipUpdate(animator: ValueAnimator, view: ExpandVideoView, frame: ValueAnimator) = with(view) {
            // The pivot sits at bottom center, so the tooltip grows upward from its base. Alpha
            // trails scale by 0.1; for example, scale 0.5 gives alpha 0.4.
            with(animator) {
                val scale = animatedValue as Float
                tooltipImage.scaleX = scale
                tooltipImage.scaleY = scale
                tooltipImage.pivotX = tooltipImage.width / 2f
                tooltipImage.pivotY = tooltipImage.height.toFloat()
                tooltipImage.alpha = scale - 0.1f
            }
        }

        /**
         * Fades the thumbnail and the close button together from 1 to 0 by animated fraction.
         */
        @JvmStatic
        fun forwardDisappearThumbnailUpdate(animator: ValueAnimator, view: ExpandVideoView, frame: ValueAnimator) = with(view) {
            with(animator) {
                thumbImage.alpha = 1f - animatedFraction
                closeButton.alpha = 1f - animatedFraction
            }
        }

        /**
         * Reverses the expansion. Fraction goes from 1 to 0, the side margin from 8 to 16 dp (12
         * dp at halfway) and video alpha from 1 to 0. The board top percent becomes the fraction
         * times the guideline percent, never below 0.01. requestLayout makes onMeasure apply each
         * frame.
         */
        @JvmStatic
        fun forwardCloseFadeUpdate(animator: ValueAnimator, view: ExpandVideoView, frame: ValueAnimator) = with(view) {
            with(animator) {
                expandOrCollapseFraction = 1 - animatedFraction
                expandContainerSpaceLeftRightInDp = animatedFraction * 8f + 8f
                val guidePercent = (boardTopGuideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent
                boardTopPercent = (animatedFraction * guidePercent).coerceAtLeast(0.01f)
                expandVideo.alpha = 1 - animatedFraction
                requestLayout()
            }
        }

        /**
         * Fades the collapsed card back in: the thumbnail from 0 to 0.8 (0.4 at halfway), and the
         * icon, premium image, board and badge from 0 to 1.
         */
        @JvmStatic
        fun forwardCloseContainerUpdate(animator: ValueAnimator, view: ExpandVideoView, frame: ValueAnimator) = with(view) {
            with(animator) {
                thumbImage.alpha = animatedFraction * THUMBNAIL_ALPHA
                expandIcon.alpha = animatedFraction
                premiumImage.alpha = animatedFraction
                boardContainer.alpha = animatedFraction
                electionAdBadge?.alpha = animatedFraction
            }
        }

        /**
         * The board top percent shrinks from the guideline value toward 0 but stays at least 0.01.
         * For example, a guideline of 0.3 at fraction 0.5 gives 0.15.
         */
        @JvmStatic
        fun forwardExpandBoardTopUpdate(animator: ValueAnimator, view: ExpandVideoView, frame: ValueAnimator) = with(view) {
            with(animator) {
                val guidePercent = (boardTopGuideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent
                boardTopPercent = ((1f - animatedFraction) * guidePercent).coerceAtLeast(0.01f)
            }
        }

        /**
         * Expansion counterpart of the close fade. Fraction goes from 0 to 1 and the side margin
         * from 16 to 8 dp (14 dp at a quarter), then requestLayout makes onMeasure resize.
         */
        @JvmStatic
        fun forwardExpandFractionUpdate(animator: ValueAnimator, view: ExpandVideoView, frame: ValueAnimator) = with(view) {
            with(animator) {
                expandOrCollapseFraction = animatedFraction
                expandContainerSpaceLeftRightInDp = COMMON_MARGIN_LEFT_RIGHT - animatedFraction * 8f
                requestLayout()
            }
        }

        /**
         * Receives the guideline percentages and icon alpha captured when the expand animator was
         * built. The board guideline is recomputed from its captured value on every frame. The
         * icon guideline is moved only for a swipe, because a tap has already run the icon pulse.
         */
        @JvmStatic
        fun forwardExpandGuideUpdate(
            view: ExpandVideoView,
            viaClick: Boolean,
            animator: ValueAnimator,
            currentBoardContainerPercentage: Float,
            expandIconGuidePercentage: Float,
            currentExpandIconAlpha: Float,
            frame: ValueAnimator
        ) = with(view) {
            with(animator) {
                (boardContainerRightGuideline.layoutParams as ConstraintLayout.LayoutParams).run {
                    setBoardContainerGuidePercent(
                        affineFloat(
                            0f, currentBoardContainerPercentage, animatedFraction, currentBoardContainerPercentage
                        )
                    )
                }
                if (!viaClick) {
                    (expandIconRightGuideline.layoutParams as ConstraintLayout.LayoutParams).run {
                        setExpandIconGuidePercent(
                            affineFloat(
                                0f, expandIconGuidePercentage, animatedFraction, expandIconGuidePercentage
                            )
                        )
                    }
                }
                // The premium image goes from 1 to 0.5, and the thumbnail from 0.8 to 1 (0.9 at
                // halfway). Icon alpha drops by one unit over the run from its captured value; for
                // example, captured 0.6 at fraction 0.3 gives 0.3.
                premiumImage.alpha = animatedFraction * -0.5f + 1f
                expandIcon.alpha = animatedFraction * -1f + currentExpandIconAlpha
                thumbImage.alpha = animatedFraction * (1f - THUMBNAIL_ALPHA) + THUMBNAIL_ALPHA
                // The board container stays opaque until fraction 0.8, then fades over the last
                // fifth. Fraction 0.9 gives 1 - 0.1 * 5 = 0.5, and fraction 1 gives 0.
                boardContainer.alpha = 1f - (animatedFraction - 0.8f).coerceAtLeast(0f) * 5
                electionAdBadge?.alpha = 1f - animatedFraction
            }
        }
        /* Common */
        const val START_EXPAND_VIDEO_EVENT = "startExpandVideo"
        /**
         * Bundle key for the tooltip flag, written by unregister and read by register.
         */
        private const val IS_DISAPPEARED_TOOLTIP_IMAGE = "isDisappearedTooltipImage"
        /**
         * Collapsed side margin (16 dp) and background margin (8 dp), which is also the expanded
         * side margin. The frame updates move between them in steps that add up to 8 dp.
         */
        private const val COMMON_MARGIN_LEFT_RIGHT = 16f
        private const val BACKGROUND_MARGIN_LEFT_RIGHT = 8f

        /**
         * Base and maximum widths and base height in dp, exposed through the overridden size
         * properties.
         */
        private const val BASE_WIDTH = 375f
        private const val MAX_WIDTH = 414f
        private const val BASE_HEIGHT = 130f

        /* Board */
        private const val BOARD_MARGIN_TOP = 14f
        private const val BOARD_MARGIN_BOTTOM = 9f

        /* Board container */
        private const val START_BACKGROUND_MARGIN_BOTTOM = 0f
        /**
         * Background margins run from 20 dp top and 0 dp bottom when collapsed to 10 dp each when
         * expanded.
         */
        private const val START_BACKGROUND_MARGIN_TOP = 20f
        private const val END_BACKGROUND_MARGIN_BOTTOM = 10f
        private const val END_BACKGROUND_MARGIN_TOP = 10f

        /**
         * Premium image base width and the two bounds onMeasure clamps its shift between; -20 is
         * the more negative bound.
         */
        private const val BASE_IMAGE_WIDTH = 375f
        private const val MAX_IMAGE_TRANSLATE_X = -20f
        private const val MIN_IMAGE_TRANSLATE_X = -15f

        /* Expand container */
        private const val EXPAND_CONTAINER_MARGIN_BOTTOM = 10f
        /**
         * The expand container's top margin runs from 30 dp collapsed to 10 dp expanded, with 10
         * dp kept at the bottom.
         */
        private const val START_EXPAND_CONTAINER_MARGIN_TOP = 30f
        private const val END_EXPAND_CONTAINER_MARGIN_TOP = 10f

        /* Swipe */
        private const val SWIPE_DISTANCE_PERCENT = 0.35f

        /* Thumbnail */
        private const val THUMBNAIL_ALPHA = 0.8f
    }
}

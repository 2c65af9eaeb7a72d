/*
 * A rich-media ad view shows a collapsed board with a premium image, an arrow icon and a tooltip,
 * and grows into a larger expand image with a close icon and CTA text when the user swipes the
 * board far enough left or taps it. The constructor inflates the layout, binds the child views and
 * builds the swipe listener and the tooltip animators. startInitialAnim, startExpandAnim and
 * startCloseAnim each build their animator set once, keep it in an inherited field and then call
 * the superclass version. Animation frames write expandOrCollapseFraction,
 * expandContainerSpaceLeftRightInDp and two guideline percents and request layout, so onMeasure
 * and onLayout recompute sizes and margins from that shared state. register and unregister carry
 * the tooltip flag through a Bundle and restore either the expanded or the collapsed appearance
 * without animating.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandimage

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.animation.PathInterpolatorCompat
import com.naver.ads.animation.CubicBezierInterpolator
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.util.MeasureUtils
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionEventListener
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.raw.ImageResource
import com.naver.gfpsdk.internal.mediation.nda.raw.LabelResource
import com.naver.gfpsdk.internal.mediation.ndarichmedia.ExpandableRichMediaView
import com.naver.gfpsdk.internal.mediation.ndarichmedia.OnSwipeTouchListener
import com.naver.gfpsdk.internal.mediation.ndarichmedia.widget.FitCropImageView
import com.naver.gfpsdk.internal.mediation.ndarichmedia.widget.ShadowImageView
import com.naver.gfpsdk.isDarkTheme
import com.naver.gfpsdk.mediation.ndarichmedia.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * [ExpandImageView]는 이미지/스틸 형태의 프리미엄 리치미디어 View를 나타냅니다.
 */
@SuppressLint("ViewConstructor")
internal class ExpandImageView(
    context: Context,
    mediaExtensionRenderingOptions: MediaExtensionRenderingOptions,
    mediaExtensionEventListener: MediaExtensionEventListener,
) : ExpandableRichMediaView(context, mediaExtensionRenderingOptions, mediaExtensionEventListener) {

    /**
     * Sizes here are in dp and pass through dpToPixelsCompat or getRevisedSpace before use; the
     * swipe threshold is a fraction of the ad container width, not a dp value.
     */
    companion object {

        // Frame updates of the expand, close and tooltip animators; ExpandImageAnimatorListener and
        // ExpandableRichMediaAnimatorListener call them by mode with the animator they were built for.
        @JvmStatic
        fun onExpandContainerAlphaUpdate(animator: ValueAnimator, view: ExpandImageView, frame: ValueAnimator) = with(view) {
            with(animator) {
                // Fades the ad container from opaque to transparent as the fraction runs 0 to 1;
                // at a fraction of 0.25 the alpha is 0.75.
                adContainer.alpha = 1 - animatedFraction
            }
        }

        @JvmStatic
        fun onExpandFractionUpdate(animator: ValueAnimator, view: ExpandImageView, frame: ValueAnimator) = with(view) {
            with(animator) {
                // Stored for onMeasure; it is only read after the requestLayout below.
                expandOrCollapseFraction = animatedFraction
                // Narrows the side spacing from 16 dp to 8 dp; at a fraction of 0.5 it is 12 dp,
                // which onMeasure turns into the container's left and right margins.
                expandContainerSpaceLeftRightInDp = 16f - animatedFraction * 8f
                // Without this call the new fraction and spacing would not take effect until
                // something else triggered a measure pass.
                requestLayout()
            }
        }

        @JvmStatic
        fun onExpandBoardTopUpdate(animator: ValueAnimator, view: ExpandImageView, frame: ValueAnimator) = with(view) {
            with(animator) {
                // Scales the guideline's current percent toward zero but never below 0.01; with
                // guidePercent 0.4 and a fraction of 0.75 the result is 0.1, and at a fraction of
                // 1 it is clamped to 0.01.
                boardTopPercent =
                    ((1f - animatedFraction) * (boardTopGuideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent)
                        .coerceAtLeast(0.01f)
            }
        }

        @JvmStatic
        fun onAppearTooltipUpdate(animator: ValueAnimator, view: ExpandImageView, frame: ValueAnimator) = with(view) {
            with(animator) {
                // The tooltip animator runs from 0.01 to 1, so the value is used directly as
                // scale.
                val value = animatedValue as Float
                tooltipImage.scaleX = value
                tooltipImage.scaleY = value
                // The pivot sits at the bottom centre, so the tooltip grows upward and outward
                // from its lower edge.
                tooltipImage.pivotX = tooltipImage.width / 2f
                tooltipImage.pivotY = tooltipImage.height.toFloat()
                // Alpha trails the scale by 0.1; at a scale of 0.5 the alpha is 0.4.
                tooltipImage.alpha = value - 0.1f
            }
        }

        @JvmStatic
        fun onCloseAnimUpdate(animator: ValueAnimator, view: ExpandImageView, frame: ValueAnimator) = with(view) {
            with(animator) {
                // Runs the expansion backwards, so onMeasure moves sizes and margins from their
                // expanded values back to their collapsed ones.
                expandOrCollapseFraction = 1 - animatedFraction
                // Widens the side spacing from 8 dp back to 16 dp; halfway through it is 12 dp.
                expandContainerSpaceLeftRightInDp = animatedFraction * 8f + 8f
                // Grows from the 0.01 floor back toward the guideline's percent; with guidePercent
                // 0.4 at a fraction of 0.5 this gives 0.2.
                boardTopPercent =
                    (animatedFraction * (boardTopGuideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent)
                        .coerceAtLeast(0.01f)
                requestLayout()
                // Dims the expand image from 1 to 0.8; at a fraction of 0.5 the alpha is 0.9,
                // matching the dimmed value set in init.
                expandImage.alpha = animatedFraction * (0.8f - 1f) + 1f
                // The close icon and CTA text fade out together over the same fraction.
                closeIcon.alpha = 1f - animatedFraction
                ctaText.alpha = 1f - animatedFraction
            }
        }

        @JvmStatic
        fun onCloseAnimIconsUpdate(animator: ValueAnimator, view: ExpandImageView, frame: ValueAnimator) = with(view) {
            with(animator) {
                // Fades the collapsed-state pieces back in from 0 to 1; the election badge is
                // skipped when it is null.
                expandIcon.alpha = animatedFraction
                premiumImage.alpha = animatedFraction
                boardContainer.alpha = animatedFraction
                electionAdBadge?.alpha = animatedFraction
            }
        }

        @JvmStatic
        fun onExpandGuideUpdate(
            view: ExpandImageView,
            viaClick: Boolean,
            animator: ValueAnimator,
            startBoardGuidePercent: Float,
            startExpandIconGuidePercent: Float,
            startIconAlpha: Float,
            frame: ValueAnimator
        ) = with(view) {
            with(animator) {
                // Linear interpolation from the captured start percent to 0; with a start of 0.76
                // at a fraction of 0.5 the guideline sits at 0.38.
                setBoardContainerGuidePercent((0f - startBoardGuidePercent) * animatedFraction + startBoardGuidePercent)
                // On a tap the icon guideline keeps its position, and only its alpha is faded
                // below.
                if (!viaClick) {
                    setExpandIconGuidePercent(
                        (0f - startExpandIconGuidePercent) * animatedFraction + startExpandIconGuidePercent
                    )
                }
                // The premium image only fades to half opacity: 1 at the start, 0.5 at the end.
                premiumImage.alpha = 1f - animatedFraction * 0.5f
                // Starts from the alpha the swipe left behind, so an icon already half faded by
                // the finger does not jump back to opaque.
                expandIcon.alpha = startIconAlpha - animatedFraction
                // Brightens the expand image from the dimmed 0.8 to fully opaque; at a fraction of
                // 0.5 the alpha is 0.9.
                expandImage.alpha = animatedFraction * (1f - 0.8f) + 0.8f
                electionAdBadge?.alpha = 1f - animatedFraction
            }
        }

        /**
         * Supply baseWidthInDp, maxWidthInDp and baseHeightInDp below.
         */
        private const val BASE_WIDTH = 375f
        private const val MAX_WIDTH = 414f
        private const val BASE_HEIGHT = 130f

        /**
         * Bundle key under which unregister saves the tooltip flag and register reads it back.
         */
        private const val IS_DISAPPEARED_TOOLTIP_IMAGE = "isDisappearedTooltipImage"

        /**
         * The expand container's top margin goes from 30 dp when collapsed to 10 dp when expanded,
         * each plus an additional top margin from the superclass.
         */
        private const val START_EXPAND_CONTAINER_MARGIN_TOP = 30f
        private const val END_EXPAND_CONTAINER_MARGIN_TOP = 10f
        private const val EXPAND_CONTAINER_MARGIN_BOTTOM = 10f

        private const val COMMON_MARGIN_LEFT_RIGHT = 16f
        private const val BACKGROUND_MARGIN_LEFT_RIGHT = 8f

        /**
         * Background margins passed to updateBackgroundMargins: top shrinks from 20 to 10 dp and
         * bottom grows from 0 to 10 dp as the view expands.
         */
        private const val START_BACKGROUND_MARGIN_TOP = 20f
        private const val END_BACKGROUND_MARGIN_TOP = 10f

        private const val START_BACKGROUND_MARGIN_BOTTOM = 0f
        private const val END_BACKGROUND_MARGIN_BOTTOM = 10f

        /**
         * Width in dp the premium image is laid out for; narrower views shift it left.
         */
        private const val BASE_IMAGE_WIDTH = 375f
        /**
         * The larger shift is -20 dp and the smaller is -15 dp, so the premium image's translateX
         * is clamped to between -20 dp and -15 dp of pixels.
         */
        private const val MAX_IMAGE_TRANSLATE_X = -20f
        private const val MIN_IMAGE_TRANSLATE_X = -15f

        private const val BOARD_MARGIN_TOP = 14f
        private const val BOARD_MARGIN_BOTTOM = 9f

        /**
         * The swipe expands once the board has moved more than 35% of the ad container width from
         * its spaced edge.
         */
        private const val SWIPE_DISTANCE_PERCENT = 0.35f
    }

    override val baseWidthInDp: Float = BASE_WIDTH
    override val maxWidthInDp: Float = MAX_WIDTH
    /**
     * A var, unlike the two overrides above, so it can be reassigned as the superclass allows.
     */
    override var baseHeightInDp: Float = BASE_HEIGHT

    private val backgroundLeftRightInDp: Float = BACKGROUND_MARGIN_LEFT_RIGHT
    /**
     * Animated between 16 dp collapsed and 8 dp expanded by the frame callbacks and reset by
     * register.
     */
    private var expandContainerSpaceLeftRightInDp = COMMON_MARGIN_LEFT_RIGHT

    /**
     * Getters convert on every read, so a change to the dp fields shows up on the next access
     * without caching.
     */
    private val backgroundLeftRightInPixels: Int
        get() = dpToPixelsCompat(backgroundLeftRightInDp)

    private val expandContainerSpaceLeftRightInPixels: Int
        get() = dpToPixelsCompat(expandContainerSpaceLeftRightInDp)

    /**
     * Converted once at construction, so a later density change does not update these three
     * values.
     */
    private val baseImageWidthInPixel = dpToPixelsCompat(BASE_IMAGE_WIDTH)
    private val maxImageTranslateXInPixel = dpToPixelsCompat(MAX_IMAGE_TRANSLATE_X)
    private val minImageTranslateXInPixel = dpToPixelsCompat(MIN_IMAGE_TRANSLATE_X)
    /**
     * True once the tooltip's disappear animation has started; startCloseAnim resets it and it is
     * saved across state restore.
     */
    private val isDisappearedTooltipImage = AtomicBoolean(false)

    private val boardContainerRightGuideline: Guideline
    private val expandIconRightGuideline: Guideline
    private val expandContainer: NasFrameLayout
    /**
     * Internal rather than private so code outside this class in the module can reach these views.
     */
    internal val expandImage: FitCropImageView
    private val closeIcon: ImageView
    internal val ctaText: TextView
    private val adContainer: ViewGroup
    private val board: NasFrameLayout
    private val boardContainer: ViewGroup
    internal val premiumImage: FitCropImageView
    private val tooltipImage: ImageView
    private val expandIcon: ShadowImageView
    private val touchAndClickArea: View
    private val boardTopGuideline: Guideline
    /**
     * Seeded from the board-top guideline in init and then written by the expand and close frames.
     */
    private var boardTopPercent: Float = 0f

    private val swipeTouchListener: OnSwipeTouchListener
    private val appearTooltipAnim: AnimatorSet
    private val disappearTooltipAnim: AnimatorSet

    init {
        // Inflation must come first, because every findViewById below looks up children of this
        // layout.
        inflate(context, R.layout.gfp__ad__richmedia_expand_image, this)

        boardContainerRightGuideline = findViewById(R.id.gfp__ad__rm_board_container_right)
        expandIconRightGuideline = findViewById(R.id.gfp__ad__rm_expand_icon_right)

        expandContainer = findViewById(R.id.gfp__ad__rm_expand_container)
        adContainer = findViewById(R.id.gfp__ad_rm_ad_container)

        expandImage = findViewById(R.id.gfp__ad__rm_expand_image)
        closeIcon = findViewById(R.id.gfp__ad__close_icon)
        ctaText = findViewById(R.id.gfp__ad__cta_text)
        boardContainer = findViewById(R.id.gfp__ad__rm_board_container)
        board = findViewById(R.id.gfp__ad__rm_board)
        premiumImage = findViewById(R.id.gfp__ad__rm_premium_image)
        tooltipImage = findViewById(R.id.gfp__ad__rm_tooltip_image)
        expandIcon = findViewById(R.id.gfp__ad__rm_expand_icon)
        touchAndClickArea = findViewById(R.id.gfp__ad__rm_touch_and_click_area)
        boardTopGuideline = findViewById(R.id.gfp__ad__rm_board_container_top)

        // Collapsed look: the expand image starts dimmed to 0.8 and the tooltip stays invisible
        // until its appear animation runs.
        expandImage.alpha = 0.8f
        tooltipImage.alpha = 0f
        // Reads the percent set in the layout, which is the collapsed board-top position.
        boardTopPercent = (boardTopGuideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent

        swipeTouchListener = object : OnSwipeTouchListener(context) {
            override fun onSwipe(distanceX: Float, distanceY: Float): Boolean {
                // A swipe cancels any running initial bounce or close animation so the finger
                // alone moves the guidelines.
                cancelAnim(initialAnimator)
                cancelAnim(closeAnimator)
                // The first swipe hides the tooltip; the flag is set when the disappear animation
                // starts, so later swipes do not restart it.
                if (!isDisappearedTooltipImage.get()) {
                    disappearTooltipAnim.start()
                }
                if (!isExpanded.get()) {
                    // Example: container width 1000 px, board guideline at 760 px, distanceX 40
                    // gives a position of 720 and a percent of 0.72.
                    val adContainerWidth = adContainer.width.toFloat()
                    val currentGuidePosition = boardContainerRightGuideline.left.toFloat()
                    val nextGuidePosition = currentGuidePosition - distanceX
                    val nextGuidePercent = nextGuidePosition / adContainerWidth
                    // Capped at the resting percent that onSwipeCancelled restores, so the board
                    // can move left of rest but never right of it.
                    setBoardContainerGuidePercent(nextGuidePercent.coerceAtMost(calculateHorizontalPercent(24)))

                    val nextExpandIconGuidePercent =
                        (expandIconRightGuideline.left - distanceX) / adContainerWidth
                    // The icon guideline follows the same finger movement but is capped at its own
                    // resting percent.
                    setExpandIconGuidePercent(nextExpandIconGuidePercent.coerceAtMost(calculateHorizontalPercent(22)))

                    // Uses twice the distance, so the icon fades twice as fast as the board moves;
                    // at 760 px, distanceX 40 and 48 px of spacing it is 632 px, giving alpha
                    // 0.632 on a 1000 px container.
                    val nextTranslationX =
                        (currentGuidePosition - distanceX * 2) - expandContainerSpaceLeftRightInPixels
                    expandIcon.alpha = nextTranslationX / adContainerWidth
                    expandIcon.invalidate()
                    // Share of the width the board has uncovered; at 720 px with 48 px spacing it
                    // is 1 - 672/1000 = 0.328, still under 0.35, while at 680 px it is 0.368 and
                    // the view expands.
                    val ratio = 1 - (nextGuidePosition - expandContainerSpaceLeftRightInPixels) / adContainerWidth
                    if (ratio > SWIPE_DISTANCE_PERCENT) {
                        // compareAndSet keeps the expansion to one start even if more swipe events
                        // arrive past the threshold.
                        if (isExpanded.compareAndSet(false, true)) {
                            startExpandAnim(false)
                        }
                    }
                    // The event is consumed only while collapsed; once expanded, swipes are
                    // reported as not handled.
                    return true
                }
                return false
            }

            override fun onClick() {
                // Hands touch interception back to the parent before expanding via a tap.
                requestDisallowInterceptTouchEvent(false)
                if (isExpanded.compareAndSet(false, true)) {
                    startExpandAnim(true)
                }
            }

            override fun onDown() {
                // On touch-down the parent is told not to intercept, so horizontal swipe movement
                // reaches this listener.
                requestDisallowInterceptTouchEvent(true)
            }

            // When a swipe ends without expanding, the board and icon snap back to their resting
            // percents and the icon becomes fully opaque.
            override fun onSwipeCancelled() {
                this@ExpandImageView.requestDisallowInterceptTouchEvent(false)
                if (!isExpanded.get()) {
                    setBoardContainerGuidePercent(calculateHorizontalPercent(24))
                    setExpandIconGuidePercent(calculateHorizontalPercent(22))
                    expandIcon.alpha = 1f
                }
            }
        }
        // This listener is detached while the expand animation runs and reattached when the close
        // animation ends or a collapsed state is restored.
        touchAndClickArea.setOnTouchListener(swipeTouchListener)
        val boardColorRes: Int
        val expandIconDrawableRes: Int
        // Picks the dark-theme board colour and arrow drawable when the context reports a dark
        // theme for resolvedTheme.
        if (context.isDarkTheme(resolvedTheme)) {
            boardColorRes = R.color.gfp__ad__board_dark
            expandIconDrawableRes = R.drawable.gfp__ad__affordance_left_arrow_dark
        } else {
            boardColorRes = R.color.gfp__ad__board
            expandIconDrawableRes = R.drawable.gfp__ad__affordance_left_arrow
        }

        board.setBackgroundColor(getColorCompat(boardColorRes))
        expandIcon.setImageDrawable(getDrawableCompat(expandIconDrawableRes))

        appearTooltipAnim = AnimatorSet().apply {
            // Starts at 0.01 rather than 0, which keeps the tooltip's scale above zero; the
            // disappear animation's grow step only runs from a positive start scale.
            val animator = ValueAnimator.ofFloat(0.01f, 1f).apply {
                addUpdateListener(ExpandImageAnimatorListener(this@ExpandImageView, this, 3))
                // Waits 100 ms, then runs for 400 ms, so the tooltip is fully shown 500 ms after
                // this set starts.
                startDelay = 100
                duration = 400
                interpolator = EXPAND_ICON_APPEAR_CURVE
            }
            playTogether(animator)
        }

        disappearTooltipAnim =
            AnimatorSet().apply {
                val animator1 = ValueAnimator.ofFloat(0f, 1f).apply {
                    // -1 marks "not captured yet"; the tooltip's scale on the first frame becomes
                    // the start of the grow step.
                    var startScaleValue = -1f
                    addUpdateListener {
                        if (startScaleValue < 0) {
                            startScaleValue = tooltipImage.scaleX
                        }
                        if (startScaleValue > 0) {
                            val animatedValue = animatedFraction
                            // grows from the current scale up to 1.1 before shrinking
                            val nextValue = (1.1f - startScaleValue) * animatedValue + startScaleValue
                            tooltipImage.scaleX = nextValue
                            tooltipImage.scaleY = nextValue
                        }
                    }
                    duration = 100
                    interpolator = EXPAND_ICON_DISAPPEAR_CURVE1
                }
                // Second step shrinks from 1.1 to 0; alpha trails the scale by 0.1 and is clamped
                // at 0, so the tooltip is fully transparent for the last tenth of the shrink.
                val animator2 = ValueAnimator.ofFloat(1.1f, 0f).apply {
                    addUpdateListener {
                        tooltipImage.scaleX = it.animatedValue as Float
                        tooltipImage.scaleY = it.animatedValue as Float
                        tooltipImage.alpha = ((it.animatedValue as Float) - 0.1f).coerceAtLeast(0f)
                    }
                    duration = 200
                    interpolator = EXPAND_ICON_DISAPPEAR_CURVE2
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // The flag is set when the animation starts, so an interrupted disappear
                        // still counts as the tooltip being gone.
                        isDisappearedTooltipImage.set(true)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // A cancelled disappear leaves the tooltip at zero scale, which hides it,
                        // instead of frozen mid-animation.
                        tooltipImage.scaleX = 0f
                        tooltipImage.scaleY = 0f
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                // The grow and shrink steps run back to back: 100 ms then 200 ms, 300 ms in total.
                playSequentially(animator1, animator2)
            }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The superclass measure runs first, and the margins below are then rewritten before the
        // children are measured by hand.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The board container gets 16 dp of right padding and a 16 dp left margin on every
        // measure.
        boardContainer.setPadding(0, 0, dpToPixelsCompat(COMMON_MARGIN_LEFT_RIGHT), 0)
        (boardContainer.layoutParams as MarginLayoutParams).leftMargin =
            dpToPixelsCompat(COMMON_MARGIN_LEFT_RIGHT)
        (board.layoutParams as FrameLayout.LayoutParams).apply {
            // The board's top and bottom margins pass through getRevisedSpace, like the other dp
            // spacing in this method.
            topMargin = getRevisedSpace(BOARD_MARGIN_TOP)
            bottomMargin = getRevisedSpace(BOARD_MARGIN_BOTTOM)
        }

        (adContainer.layoutParams as MarginLayoutParams).apply {
            // The ad container is pushed down by the superclass's startAdditionalTopMargin.
            topMargin = startAdditionalTopMargin
        }

        (expandContainer.layoutParams as MarginLayoutParams).apply {
            // Side margins must be set before the width below, because getHorizontalMargin reads
            // them.
            leftMargin = expandContainerSpaceLeftRightInPixels
            rightMargin = expandContainerSpaceLeftRightInPixels
        }
        // Example: final width 1080 px with 48 px margins on each side gives a container 984 px
        // wide.
        val expandContainerMeasuredWidth = finalBaseWidthInPixels - getHorizontalMargin(expandContainer)
        val startExpandContainerMarginTop =
            getRevisedSpace(START_EXPAND_CONTAINER_MARGIN_TOP) + startAdditionalTopMargin
        val endExpandContainerMarginTop =
            getRevisedSpace(END_EXPAND_CONTAINER_MARGIN_TOP) + endAdditionalTopMargin
        (expandContainer.layoutParams as MarginLayoutParams).apply {
            // The top margin moves between the collapsed value (30 dp plus the start margin) and
            // the expanded value (10 dp plus the end margin) through
            // getExpandOrCollapseAnimatedValue.
            topMargin = getExpandOrCollapseAnimatedValue(startExpandContainerMarginTop, endExpandContainerMarginTop)
            bottomMargin = getRevisedSpace(EXPAND_CONTAINER_MARGIN_BOTTOM)
        }
        // Collapsed height is the base height minus the vertical margins, with the start
        // additional margin added back since it is part of both terms.
        var expandContainerMeasuredHeight =
            finalBaseHeightInPixels - (getVerticalMargin(expandContainer) - startAdditionalTopMargin)

        // The expand image spans the full width minus the background margins on both sides; at
        // 1080 px with 24 px margins it is 1032 px, and an aspect ratio of 1.5 gives 688 px of
        // height.
        val expandImageWidth = (finalBaseWidthInPixels - backgroundLeftRightInPixels * 2).toFloat()
        val expandImageHeight = (expandImageWidth / aspectRatioInExpand).toInt()
        // The scale factors map the drawable's intrinsic size onto that box; nothing is scaled
        // while the image has no drawable.
        expandImage.drawable?.let { drawable ->
            expandImage.scaleXFactor = expandImageWidth / drawable.intrinsicWidth
            expandImage.scaleYFactor = expandImageHeight / drawable.intrinsicHeight.toFloat()
        }
        // Offsets the image by the gap between background and container margins so it stays
        // aligned with the background; at 24 px versus 48 px that is -24 px, and 0 once both are 8
        // dp.
        expandImage.translateX = backgroundLeftRightInPixels - expandContainerSpaceLeftRightInPixels
        // Cancels the container's extra top margin over its expanded value, so the image holds its
        // expanded position while the container moves; at full expansion this is 0.
        expandImage.translateY =
            (((expandContainer.layoutParams as? MarginLayoutParams)?.topMargin ?: 0) - endExpandContainerMarginTop) * -1
        // The container height moves between the collapsed height and the expand image height.
        expandContainerMeasuredHeight =
            getExpandOrCollapseAnimatedValue(expandContainerMeasuredHeight, expandImageHeight)
        MeasureUtils.measureExactly(expandContainerMeasuredWidth, expandContainer, expandContainerMeasuredHeight)
        // The full height includes the container's margins and becomes this view's measured
        // height.
        val fullMeasuredHeight = expandContainerMeasuredHeight + getVerticalMargin(expandContainer)

        // layout 적용
        richMediaRenderingOptions?.updateBackgroundMargins?.invoke(
            backgroundLeftRightInPixels,
            getExpandOrCollapseAnimatedValue(
                start = getRevisedSpace(START_BACKGROUND_MARGIN_TOP) + startAdditionalTopMargin,
                end = getRevisedSpace(END_BACKGROUND_MARGIN_TOP) + endAdditionalTopMargin,
            ),
            backgroundLeftRightInPixels,
            getExpandOrCollapseAnimatedValue(
                start = getRevisedSpace(START_BACKGROUND_MARGIN_BOTTOM),
                end = getRevisedSpace(END_BACKGROUND_MARGIN_BOTTOM),
            ),
            0,
        )

        // Vertical scale fills the area below the board-top guideline; at a 390 px base height and
        // guidePercent 0.2, 312 px are divided by the drawable's intrinsic height.
        premiumImage.drawable?.let { drawable ->
            premiumImage.scaleYFactor =
                finalBaseHeightInPixels * (1 - (boardTopGuideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent) / drawable.intrinsicHeight
            premiumImage.scaleXFactor = getRevisedSpace(BASE_IMAGE_WIDTH) / drawable.intrinsicWidth.toFloat()
            // Only when the view is narrower than the 375 dp image is the image shifted left, by
            // half the shortfall times baseWidthBasedScale, then clamped.
            premiumImage.translateX =
                if (baseImageWidthInPixel > finalBaseWidthInPixels) {
                    // At 3 px per dp the bounds are -60 and -45 px; a raw -30 px passes
                    // coerceAtLeast(-60) unchanged and coerceAtMost(-45) then makes it -45.
                    val translation = ((finalBaseWidthInPixels - baseImageWidthInPixel).toFloat() * baseWidthBasedScale / 2)
                        .toInt()
                        .coerceAtLeast(maxImageTranslateXInPixel)
                        .coerceAtMost(minImageTranslateXInPixel)
                    translation
                } else {
                    0
                }
        }
        // The ad container is always measured at the full base size, regardless of the expand
        // fraction.
        MeasureUtils.measureExactly(finalBaseWidthInPixels, adContainer, finalBaseHeightInPixels)

        setMeasuredDimension(finalBaseWidthInPixels, fullMeasuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Places each child at the view's left/top plus its own margins, so margin changes from
        // onMeasure move the children.
        expandContainer.layoutCompat(
            l + ((expandContainer.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0),
            t + ((expandContainer.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        )
        adContainer.layoutCompat(
            l + ((adContainer.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0),
            t + ((adContainer.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        )
    }

    override fun register(savedInstanceState: Bundle) {
        super.register(savedInstanceState)
        // The tooltip flag defaults to false when the bundle has no saved value.
        isDisappearedTooltipImage.set(savedInstanceState.getBoolean(IS_DISAPPEARED_TOOLTIP_IMAGE, false))
        // The appearance is only restored when the bundle says the initial action had started;
        // otherwise only the flag is read.
        if (savedInstanceState.getBoolean("isStartedInitialAction", false)) {
            if (isExpanded.get()) {
                // The expanded restore sets the same values the expand animation ends with,
                // without animating, and hides the ad container.
                expandOrCollapseFraction = 1f
                expandContainerSpaceLeftRightInDp = BACKGROUND_MARGIN_LEFT_RIGHT
                closeIcon.alpha = 1f
                ctaText.alpha = 1f
                adContainer.alpha = 1f
                expandIcon.alpha = 0f
                expandImage.alpha = 1f
                // Restores the close icon's tap handler, which the expand animation would
                // otherwise have installed.
                closeIcon.setOnClickListener { startCloseAnim() }
                premiumImage.alpha = 0f
                boardContainer.alpha = 0f
                electionAdBadge?.alpha = 0f
                requestDisallowInterceptTouchEvent(false)
                adContainer.visibility = GONE
            } else {
                // The collapsed restore resets guidelines, alphas and spacing to their resting
                // values and reattaches the swipe listener.
                expandOrCollapseFraction = 0f
                expandContainerSpaceLeftRightInDp = COMMON_MARGIN_LEFT_RIGHT
                closeIcon.alpha = 0f
                ctaText.alpha = 0f
                expandIcon.alpha = 1f
                expandImage.alpha = 0.8f
                closeIcon.setOnClickListener(null)
                premiumImage.alpha = 1f
                boardContainer.alpha = 1f
                electionAdBadge?.alpha = 1f
                // Cleared so the next expansion builds a new animator from the restored guideline
                // positions.
                expandAnimator = null
                setBoardContainerGuidePercent(calculateHorizontalPercent(24))
                setExpandIconGuidePercent(calculateHorizontalPercent(22))
                touchAndClickArea.setOnTouchListener(swipeTouchListener)
                requestDisallowInterceptTouchEvent(true)
            }
        }
    }

    internal fun setCtaText(labelResource: LabelResource) {
        setText(ctaText, labelResource)
    }

    internal fun setExpandImage(imageResource: ImageResource) {
        val image = imageResource.image
        // The aspect ratio is taken from the resource's reported size before the image is set, so
        // the next measure sizes the expand image from it.
        aspectRatioInExpand = image.width.toFloat() / image.height.toFloat()
        setImage(expandImage, imageResource)
    }

    internal fun setPremiumImage(imageResource: ImageResource) {
        setImage(premiumImage, imageResource)
    }

    override fun startCloseAnim(afterVideoCloseBlock: () -> Unit) {
        // The close animation is built only when the field is empty and reused otherwise.
        if (closeAnimator == null) {
            // Collapsed state and tooltip flag reset at once, before any frame runs, so swipes and
            // taps can expand again.
            isExpanded.set(false)
            isDisappearedTooltipImage.set(false)
            // Clearing the expand animator makes the next expansion capture fresh start percents.
            expandAnimator = null

            val sizeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener(ExpandImageAnimatorListener(this@ExpandImageView, this, 4))
                addListenerForCollapseEvent()
                // The size change runs 300 ms with an ease-in curve.
                duration = 300
                interpolator = PathInterpolatorCompat.create(.4f, 0f, 1f, 1f)
            }

            val iconAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener(ExpandImageAnimatorListener(this@ExpandImageView, this, 5))
                // The icons fade in over the last 100 ms of the 300 ms size change, starting at
                // 200 ms.
                startDelay = 200
                duration = 100
                interpolator = PathInterpolatorCompat.create(.4f, 0f, 1f, 1f)
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // Guidelines snap to their resting percents as the icons begin to fade in.
                        setBoardContainerGuidePercent(calculateHorizontalPercent(24))
                        setExpandIconGuidePercent(calculateHorizontalPercent(22))
                        electionAdBadge?.visibility = VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Only after the icons are back is the close tap removed and swiping
                        // restored.
                        closeIcon.setOnClickListener(null)
                        touchAndClickArea.setOnTouchListener(swipeTouchListener)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }

            AnimatorSet().apply {
                playTogether(
                    sizeAnimator,
                    AnimatorSet().apply {
                        // The tooltip reappears after the 350 ms delay; its disappear step waits
                        // for the appear step to end and for 3000 ms, so it starts about 3350 ms
                        // after the close set starts.
                        play(disappearTooltipAnim)
                            .after(3000)
                            .after(appearTooltipAnim)
                        startDelay = 350
                        interpolator = CubicBezierInterpolator.MOTION
                    },
                    iconAnimator
                )
            }.also { closeAnimator = it }
        }
        // Runs on every call, not only when the animator is built, because the expanded state can
        // leave the ad container gone.
        adContainer.visibility = VISIBLE
        super.startCloseAnim(afterVideoCloseBlock)
    }

    override fun startInitialAnim() {
        // Built once; later calls reuse the stored set.
        if (initialAnimator == null) {
            // 툴팁이미지 등장 ==================================================================
            val tooltipAnimatorSet = AnimatorSet().apply {
                // Appear ends at 500 ms; the disappear waits for it and for 3750 ms, so it starts
                // about 3750 ms in.
                play(disappearTooltipAnim)
                    .after(3750)
                    .after(appearTooltipAnim)
            }

            // 아이콘 튕김 ====================================================================
            val bounceAnimatorSet = AnimatorSet().apply {
                // ObjectAnimator drives the two guidelines through the setter names matching these
                // property strings, which is why those setters are marked @Keep.
                val targets = arrayOf(
                    ObjectAnimator.ofPropertyValuesHolder(
                        this@ExpandImageView,
                        PropertyValuesHolder.ofFloat(
                            "boardContainerGuidePercent",
                            calculateHorizontalPercent(0),
                            calculateHorizontalPercent(59)
                        ),
                        PropertyValuesHolder.ofFloat(
                            "expandIconGuidePercent",
                            calculateHorizontalPercent(22),
                            calculateHorizontalPercent(57)
                        )
                    ).apply {
                        // The first step starts the board from the 0 percent rather than its
                        // resting 24.
                        duration = 650
                    },
                    ObjectAnimator.ofPropertyValuesHolder(
                        this@ExpandImageView,
                        PropertyValuesHolder.ofFloat(
                            "boardContainerGuidePercent",
                            calculateHorizontalPercent(59),
                            calculateHorizontalPercent(24)
                        ),
                        PropertyValuesHolder.ofFloat(
                            "expandIconGuidePercent",
                            calculateHorizontalPercent(57),
                            calculateHorizontalPercent(22)
                        )
                    ).apply {
                        startDelay = 100
                        duration = 650
                    },
                    ObjectAnimator.ofPropertyValuesHolder(
                        this@ExpandImageView,
                        PropertyValuesHolder.ofFloat(
                            "boardContainerGuidePercent",
                            calculateHorizontalPercent(24),
                            calculateHorizontalPercent(59)
                        ),
                        PropertyValuesHolder.ofFloat(
                            "expandIconGuidePercent",
                            calculateHorizontalPercent(22),
                            calculateHorizontalPercent(57)
                        )
                    ).apply {
                        startDelay = 0
                        duration = 650
                    },
                    ObjectAnimator.ofPropertyValuesHolder(
                        this@ExpandImageView,
                        PropertyValuesHolder.ofFloat(
                            "boardContainerGuidePercent",
                            calculateHorizontalPercent(59),
                            calculateHorizontalPercent(24)
                        ),
                        PropertyValuesHolder.ofFloat(
                            "expandIconGuidePercent",
                            calculateHorizontalPercent(57),
                            calculateHorizontalPercent(22)
                        )
                    ).apply {
                        startDelay = 100
                        duration = 650
                    },
                    ObjectAnimator.ofPropertyValuesHolder(
                        this@ExpandImageView,
                        PropertyValuesHolder.ofFloat(
                            "boardContainerGuidePercent",
                            calculateHorizontalPercent(24),
                            calculateHorizontalPercent(59)
                        ),
                        PropertyValuesHolder.ofFloat(
                            "expandIconGuidePercent",
                            calculateHorizontalPercent(22),
                            calculateHorizontalPercent(57)
                        )
                    ).apply {
                        startDelay = 0
                        duration = 650
                    },
                    ObjectAnimator.ofPropertyValuesHolder(
                        this@ExpandImageView,
                        PropertyValuesHolder.ofFloat(
                            "boardContainerGuidePercent",
                            calculateHorizontalPercent(59),
                            calculateHorizontalPercent(24)
                        ),
                        PropertyValuesHolder.ofFloat(
                            "expandIconGuidePercent",
                            calculateHorizontalPercent(57),
                            calculateHorizontalPercent(22)
                        )
                    ).apply {
                        startDelay = 100
                        // Six steps run one after another with three 100 ms delays, about 4250 ms
                        // of bounce that ends at the resting percents.
                        duration = 700
                    }
                )
                playSequentially(*targets)
            }

            AnimatorSet().apply {
                // An interpolator set on an AnimatorSet is applied to all of its child animations.
                interpolator = BOARD_AFFORDANCE_CURVE
                playTogether(tooltipAnimatorSet, bounceAnimatorSet)
            }.also { initialAnimator = it }
        }
        super.startInitialAnim()
    }

    override fun unregister(outState: Bundle) {
        // While expanded the real flag is saved; otherwise true is saved, so after restoring a
        // collapsed view the tooltip counts as already gone.
        if (isExpanded.get()) {
            outState.putBoolean(IS_DISAPPEARED_TOOLTIP_IMAGE, isDisappearedTooltipImage.get())
        } else {
            outState.putBoolean(IS_DISAPPEARED_TOOLTIP_IMAGE, true)
        }
        super.unregister(outState)
    }

    @Keep
    private fun setBoardContainerGuidePercent(value: Float) {
        boardContainerRightGuideline.apply {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.guidePercent = value
            // Reassigning layoutParams is what makes the guideline request a new layout with the
            // new percent.
            this.layoutParams = layoutParams
        }
    }

    @Keep
    private fun setExpandIconGuidePercent(value: Float) {
        expandIconRightGuideline.apply {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.guidePercent = value
            this.layoutParams = layoutParams
        }
    }

    private fun startExpandAnim(viaClick: Boolean) {
        // Built once per expansion; startCloseAnim and the collapsed restore clear it.
        if (expandAnimator == null) {
            val expandIconAnimatorSet = AnimatorSet().apply {
                val animatorSet1 = AnimatorSet().apply {
                    val animator1 = ObjectAnimator.ofPropertyValuesHolder(
                        expandIcon,
                        PropertyValuesHolder.ofFloat(SCALE_X, 1f, 0.8f),
                        PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 0.8f)
                    ).apply {
                        // The icon presses down to 0.8 for 150 ms and then, after a 150 ms pause,
                        // springs back over 250 ms, 550 ms in total.
                        duration = 150
                    }
                    val animator2 = ObjectAnimator.ofPropertyValuesHolder(
                        expandIcon,
                        PropertyValuesHolder.ofFloat(SCALE_X, 0.8f, 1f),
                        PropertyValuesHolder.ofFloat(SCALE_Y, 0.8f, 1f)
                    ).apply {
                        startDelay = 150
                        duration = 250
                    }
                    playSequentially(animator1, animator2)
                    interpolator = CubicBezierInterpolator.MOTION
                }
                // If the tooltip is already gone only the icon press plays; otherwise the
                // tooltip's disappear runs alongside it.
                if (isDisappearedTooltipImage.get()) {
                    play(animatorSet1)
                } else {
                    play(animatorSet1).with(disappearTooltipAnim)
                }
            }

            // A tap delays all four timing animators by 300 ms; a swipe starts them at once.
            val baseStartDelay = if (viaClick) 300L else 0L
            val sizeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                // Start values are captured when the animator is built, so the frames interpolate
                // from wherever the swipe left the guidelines and icon alpha.
                val startBoardGuidePercent = (boardContainerRightGuideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent
                val startExpandIconGuidePercent = (expandIconRightGuideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent
                val startIconAlpha = expandIcon.alpha
                addUpdateListener(
                    ExpandableRichMediaAnimatorListener(
                        this@ExpandImageView, viaClick, this, startBoardGuidePercent, startExpandIconGuidePercent, startIconAlpha, 0
                    )
                )
                startDelay = baseStartDelay
                duration = 700
                interpolator = CubicBezierInterpolator.DEFAULT
            }
            val contentsAlphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener(ExpandImageAnimatorListener(this@ExpandImageView, this, 0))
                // Without the tap delay: size 0 to 700 ms, contents 500 to 550, ad container 690
                // to 1390 and icons 700 to 1390 ms.
                startDelay = 500 + baseStartDelay
                duration = 50
            }
            val adContainerAlphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener(ExpandImageAnimatorListener(this@ExpandImageView, this, 1))
                addListenerForExpandEvent()
                startDelay = 690 + baseStartDelay
                duration = 700
                interpolator = CubicBezierInterpolator.DEFAULT
            }
            val iconAlphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener(ExpandImageAnimatorListener(this@ExpandImageView, this, 2))
                startDelay = 700 + baseStartDelay
                duration = 690
                interpolator = CubicBezierInterpolator.DEFAULT
            }

            AnimatorSet().apply {
                if (viaClick) {
                    // On a tap, the icon press must finish before the size animator starts.
                    play(expandIconAnimatorSet).before(sizeAnimator)
                }
                playTogether(adContainerAlphaAnimator, sizeAnimator, iconAlphaAnimator, contentsAlphaAnimator)
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // Swiping is switched off for the whole expansion so touches cannot move
                        // the guidelines mid-animation.
                        touchAndClickArea.setOnTouchListener(null)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // The end values are set outright so the close icon, CTA text and ad
                        // container are fully shown even if the last frame fell short.
                        closeIcon.alpha = 1f
                        ctaText.alpha = 1f
                        adContainer.alpha = 1f
                        // Tapping the close icon collapses the view again.
                        closeIcon.setOnClickListener { startCloseAnim() }
                        requestDisallowInterceptTouchEvent(false)
                        electionAdBadge?.visibility = GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }.also { expandAnimator = it }
        }
        super.startExpandAnim()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Each event is passed to DetectTouchUtils.viewOnTouch first; dispatch and its result are
        // otherwise unchanged.
        DetectTouchUtils.viewOnTouch("com.naver", this, ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Builds instances for the renderer with the same three arguments as the constructor.
     */
    class ExpandImageViewFactory : MediaExtensionRenderer.MediaExtensionViewFactory<ExpandImageView> {
        override fun create(
            context: Context,
            mediaExtensionRenderingOptions: MediaExtensionRenderingOptions,
            mediaExtensionEventListener: MediaExtensionEventListener,
        ): ExpandImageView {
            return ExpandImageView(context, mediaExtensionRenderingOptions, mediaExtensionEventListener)
        }
    }
}

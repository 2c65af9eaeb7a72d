/*
 * Renders an expandable rich-media ad. It starts as a collapsed board made of a cover image or
 * video, a logo, text, an object image and an oval arrow. A swipe expands it through a circular
 * reveal into a larger video, and the close button collapses it again. The entrance, expand and
 * close animators only change alpha values, guideline percents and the shared
 * expandOrCollapseFraction, then call requestLayout; onMeasure turns that fraction into container
 * margins, heights and image transforms on every frame. isExpanded and isInitialized, together
 * with the close button and touch area switched by enableClickAndTouch, decide what can be touched
 * in each state, while register and unregister rebuild or leave that state around a saved Bundle.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplus

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.animation.addListener
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.naver.ads.animation.CubicBezierInterpolator
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.util.MeasureUtils
import com.naver.ads.video.player.OutStreamVideoAdPlayback
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionEventListener
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderingOptions
import com.naver.gfpsdk.internal.mediation.ndarichmedia.ExpandableRichMediaView
import com.naver.gfpsdk.internal.mediation.ndarichmedia.widget.CircularRevealAnimator
import com.naver.gfpsdk.internal.mediation.ndarichmedia.widget.CircularRevealFrameLayout
import com.naver.gfpsdk.internal.mediation.ndarichmedia.widget.FitCropImageView
import com.naver.gfpsdk.internal.mediation.ndarichmedia.widget.FitYCropImageView
import com.naver.gfpsdk.mediation.ndarichmedia.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max

/**
 * Built only through the three-argument constructor, which ExpandVideoPlusViewFactory calls; the
 * lint suppression covers the standard View constructors that layout inflation would otherwise
 * need.
 */
@SuppressLint("ViewConstructor")
class ExpandVideoPlusView(
    context: Context,
    mediaExtensionRenderingOptions: MediaExtensionRenderingOptions,
    mediaExtensionEventListener: MediaExtensionEventListener
) : ExpandableRichMediaView(
    context,
    mediaExtensionRenderingOptions,
    mediaExtensionEventListener
) {

    /**
     * Design size in dp handed to the base class: 375 wide, at most 414 wide and 130 tall; only
     * the height is declared var.
     */
    override val baseWidthInDp: Float = BASE_WIDTH
    override val maxWidthInDp: Float = MAX_WIDTH
    override var baseHeightInDp: Float = BASE_HEIGHT

    /**
     * The thumbnail fade started by startDisappearThumbnailAnim; it is non-null only from just
     * before that fade starts until it ends or is cancelled, which is what blocks a second start.
     */
    var disappearThumbnailAnimator: Animator? = null
    /**
     * Set to true after a close finishes or on restore while no video was playing, and reset to
     * false when the initial animation starts; onMeasure resizes the oval arrow's base size only
     * while this is true and the view is not expanded.
     */
    internal val isInitialized = AtomicBoolean(false)

    /**
     * Must stay above the findViewById properties: Kotlin runs initializers in declaration order,
     * so the layout has to be inflated into this view before any of them looks up a child.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__richmedia_expand_video_plus, this, true)
    }

    private val board: NasFrameLayout = findViewById(R.id.gfp__ad__rm_board)

    internal val coverVideo: OutStreamVideoAdPlayback = findViewById(R.id.gfp__ad__evp_cover_video)
    internal val coverImage: ImageView = findViewById(R.id.gfp__ad__evp_cover_thumb)
    private val logoImage: FitYCropImageView = findViewById(R.id.gfp__ad__evp_logo_image)
    private val textImage: FitYCropImageView = findViewById(R.id.gfp__ad__evp_text_image)

    private val expandCircleContainer: CircularRevealFrameLayout = findViewById(R.id.gfp__ad__rm_expand_circle_container)
    internal val expandVideo: OutStreamVideoAdPlayback = findViewById(R.id.gfp__ad__evp_expand_video)
    internal val expandImage: FitCropImageView = findViewById(R.id.gfp__ad__evp_expand_thumb)
    internal val closeButton: ImageView = findViewById(R.id.gfp__ad__evp_expand_close)

    internal val objectImage: ImageView = findViewById(R.id.gfp__ad__evp_object_image)
    private val dimLayer: ImageView = findViewById(R.id.gfp__ad__evp_dim_layer)
    internal val touchArea: View = findViewById(R.id.gfp__ad__evp_touch_and_click_area)

    private val expandContainer: NasFrameLayout = findViewById(R.id.gfp__ad__rm_expand_container)
    internal val adContainer: ViewGroup = findViewById(R.id.gfp__ad_rm_ad_container)

    internal val objectLeftGuide: Guideline = findViewById(R.id.gfp__ad__rm_guide_object_left)
    internal val boardRightGuide: Guideline = findViewById(R.id.gfp__ad__rm_guide_board_right)
    internal val arrowRightGuide: Guideline = findViewById(R.id.gfp__ad__rm_guide_arrow_right)

    private val objectContainer: ViewGroup = findViewById(R.id.gfp__ad__evp_object_container)
    private val boardContainer: ViewGroup = findViewById(R.id.gfp__ad__rm_board_container)
    private val boardTopGuide: Guideline = findViewById(R.id.gfp__ad__rm_guide_board_top)
    /**
     * Percent that the top guideline has in the inflated layout, read once at construction.
     */
    private val boardTopPercentConst = (boardTopGuide.layoutParams as ConstraintLayout.LayoutParams).guidePercent

    internal val ovalArrow: OvalArrowView = findViewById(R.id.gfp__ad__evp_oval_arrow)

    /**
     * Runs after every view lookup, so the players and guidelines exist; the background starts
     * fully transparent and the expanded video hidden until the animations or register reveal
     * them.
     */
    init {
        coverVideo.setResizeType(3)
        expandVideo.setResizeType(3)

        richMediaRenderingOptions?.updateBackgroundAlpha?.invoke(0f)
        expandVideo.alpha = 0f

        // The arrow guide starts at the same resting percent that setDefaultGuidePercent uses.
        setArrowRightGuidePercent(calculateHorizontalPercent(90))
    }

    /**
     * Created after the view fields so the swipe listener gets a fully built view; it is attached
     * to touchArea only through enableClickAndTouch.
     */
    internal val swipeTouchListener: View.OnTouchListener = ExpandVideoPlusSwipeListener(context, this)
    /**
     * Built on first access, which can come from startInitialAnim, onSizeChanged or unregister,
     * whichever runs first.
     */
    internal val affordanceAnimator: Animator by lazy { AffordanceAnimatorFactory(this)() }

    @Keep
    internal fun setArrowRightGuidePercent(value: Float) {
        arrowRightGuide.updateLayoutParams<ConstraintLayout.LayoutParams> {
            guidePercent = value
        }
    }

    internal fun setBoardRightGuidePercent(value: Float) {
        boardRightGuide.updateLayoutParams<ConstraintLayout.LayoutParams> {
            guidePercent = value
        }
    }

    /**
     * Puts the three guides back at their collapsed resting places, the values startInitialAnim
     * animates towards; used after a cancelled affordance and on restore.
     */
    internal fun setDefaultGuidePercent() {
        setBoardRightGuidePercent(calculateHorizontalPercent(90))
        setObjectLeftGuidePercent(calculateHorizontalPercent(172))
        setArrowRightGuidePercent(calculateHorizontalPercent(90))
    }

    internal fun setObjectLeftGuidePercent(value: Float) {
        objectLeftGuide.updateLayoutParams<ConstraintLayout.LayoutParams> {
            guidePercent = value
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    internal fun doCancelAnimator() {
        ovalArrow.getCancelAnimation().run {
            interpolator = CubicBezierInterpolator.MOTION
            start()
        }
    }

    /**
     * Shows the expanded state: hides the board elements and leaves only the close button clickable.
     */
    internal fun onExpandVideoPlayed() {
        dimLayer.visibility = View.VISIBLE
        coverVideo.isVisible = false
        expandVideo.alpha = 1f
        expandImage.alpha = 1f
        boardContainer.alpha = 0f
        objectImage.alpha = 0f
        objectImage.isVisible = false
        ovalArrow.alpha = 0f
        electionAdBadge?.alpha = 0f
        // A board guide at 0 is where the expand animation's guide sweep ends.
        setBoardRightGuidePercent(0f)
        enableClickAndTouch(enableCloseButton = true, enableTouch = false)
        // A fraction of 1 makes the next measure use the expanded margins and height, and clearing
        // the reveal clip shows the whole container without running the circular reveal; register
        // relies on this to rebuild the expanded state without animation.
        expandOrCollapseFraction = 1f
        expandCircleContainer.clearRevealClip()
    }

    /**
     * Switches between the interactive states: close button only when expanded, swipe area only
     * when collapsed, or neither when both flags are false, as during the thumbnail fade.
     */
    internal fun enableClickAndTouch(
        enableCloseButton: Boolean,
        enableTouch: Boolean
    ) {
        if (enableCloseButton) {
            // A tap collapses the view through startCloseAnim and reports the custom event
            // "startClose" to the listener.
            closeButton.setOnClickListener {
                startCloseAnim()
                mediaExtensionEventListener.onCustomEvent(context, "startClose")
            }
            closeButton.isVisible = true
        } else {
            closeButton.setOnClickListener(null)
            closeButton.isVisible = false
        }
        if (enableTouch) {
            touchArea.isVisible = true
            touchArea.setOnTouchListener(swipeTouchListener)
        } else {
            touchArea.isVisible = false
            touchArea.setOnTouchListener(null)
        }
        // Alpha is reset in every case because startDisappearThumbnailAnim fades the button to 0.
        closeButton.alpha = 1f
    }

    /**
     * After the base layout, the ad container and the expand container are placed again at this
     * view's left and top plus each container's own left and top margin, so margins changed in
     * onMeasure during an animation take effect.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        adContainer.apply {
            layoutCompat(
                l + ((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0),
                t + ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
            )
        }
        expandContainer.apply {
            layoutCompat(
                l + ((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0),
                t + ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
            )
        }
    }

    /**
     * Runs on every requestLayout the expand and close animators make, so each size here is
     * recomputed from expandOrCollapseFraction frame by frame.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The arrow follows the width-based scale on every pass, but its base size and alpha are
        // reset only in the settled collapsed state, so a pass does not override a running
        // animation.
        ovalArrow.mScale = baseWidthBasedScale
        if (isInitialized.get() && !isExpanded.get()) {
            ovalArrow.setBaseSizeAndAlpha()
        }

        (board.layoutParams as FrameLayout.LayoutParams).apply {
            // Fixed margins of 8 dp on the sides, 4 dp at the bottom and 4 dp at the top; the
            // object container gets the same right, bottom and top values.
            leftMargin = dpToPixelsCompat(COMMON_MARGIN_LEFT).toInt()
            rightMargin = dpToPixelsCompat(COMMON_MARGIN_RIGHT).toInt()
            bottomMargin = dpToPixelsCompat(COMMON_MARGIN_BOTTOM).toInt()
            topMargin = dpToPixelsCompat(4f).toInt()
        }

        (objectContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
            rightMargin = dpToPixelsCompat(COMMON_MARGIN_RIGHT).toInt()
            bottomMargin = dpToPixelsCompat(COMMON_MARGIN_BOTTOM).toInt()
            topMargin = dpToPixelsCompat(4f).toInt()
        }

        (adContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The ad container is pushed down by the same extra start margin that is added to the
            // collapsed container and background margins below.
            topMargin = startAdditionalTopMargin
        }

        // Content width of the expand container: the full base width less its left and right
        // margins.
        val finalExpandViewWidth = finalBaseWidthInPixels - getHorizontalMargin(expandContainer)
        // Collapsed and expanded top margins: 28 dp and 4 dp, each passed through getRevisedSpace,
        // plus the matching extra margin.
        val initialExpandViewTopMargin =
            getRevisedSpace(START_EXPAND_CONTAINER_MARGIN_TOP) + startAdditionalTopMargin
        val endExpandViewTopMargin =
            getRevisedSpace(END_EXPAND_CONTAINER_MARGIN_TOP) + endAdditionalTopMargin
        (expandContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = dpToPixelsCompat(COMMON_MARGIN_LEFT).toInt()
            // getExpandOrCollapseAnimatedValue picks between the collapsed and the expanded
            // margin, so the container slides up while expanding.
            topMargin = getExpandOrCollapseAnimatedValue(initialExpandViewTopMargin, endExpandViewTopMargin)
            rightMargin = dpToPixelsCompat(COMMON_MARGIN_RIGHT).toInt()
            bottomMargin = dpToPixelsCompat(COMMON_MARGIN_BOTTOM).toInt()
        }

        // Collapsed container height: the base height less the container's vertical margins, with
        // the extra start top margin given back.
        val finalExpandViewHeight =
            finalBaseHeightInPixels - (getVerticalMargin(expandContainer) - startAdditionalTopMargin)
        // The expanded height comes from the width: a 1080 px wide container gives 1080 /
        // 1.7777778 = 607.5 px for the video and 607 px for the image after truncation.
        val finalExpandVideoHeight = finalExpandViewWidth / MAX_EXPAND_CONTAINER_RATIO
        val finalExpandImageHeight = finalExpandVideoHeight.toInt()

        expandImage.run {
            getDrawable()?.let { drawable ->
                val intrinsicWidth = drawable.intrinsicWidth
                val finalWidth = finalExpandViewWidth.toFloat()
                // Scales the drawable to fill the expanded size: a 540 px wide drawable in a 1080
                // px container gives a factor of 2.
                scaleXFactor = finalWidth / intrinsicWidth

                val intrinsicHeight = drawable.intrinsicHeight
                val finalHeight = finalExpandImageHeight.toFloat()
                scaleYFactor = finalHeight / intrinsicHeight
            }

            // translateY is the negative of how far the current top margin sits below the expanded
            // one. A top of 60 px against an expanded top of 12 px gives -48, and the value
            // reaches 0 when fully expanded.
            val a = (expandContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            val b = endExpandViewTopMargin
            translateY = (a - b) * -1
        }
        // The video gets the expanded width and height and the same upward offset as the image.
        expandVideo.setTransformOptions(
            finalExpandViewWidth.toFloat(),
            finalExpandVideoHeight,
            (((expandContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - endExpandViewTopMargin) * -1f
        )

        // The container height uses the same choice as the margins: the collapsed height on one
        // side and the video height on the other.
        val expandViewHeight = getExpandOrCollapseAnimatedValue(
            finalExpandViewHeight,
            finalExpandImageHeight
        )
        // The cover image is kept exactly as wide as the container at every step.
        coverImage.layoutParams.width = finalExpandViewWidth
        MeasureUtils.measureExactly(finalExpandViewWidth, expandContainer, expandViewHeight)

        // This view's height is the container height plus its vertical margins, so the whole view
        // grows and shrinks with the expansion.
        val expandImageViewHeight = (expandViewHeight + getVerticalMargin(expandContainer))

        // Background margins are 4 dp on the sides and 0 at the bottom; the top moves between 24
        // dp and 0 dp, each value passed through getRevisedSpace plus the extra margin.
        val backgroundInitialTopMargin = getRevisedSpace(START_BACKGROUND_MARGIN_TOP) + startAdditionalTopMargin
        val backgroundEndTopMargin = getRevisedSpace(END_BACKGROUND_MARGIN_TOP) + endAdditionalTopMargin
        richMediaRenderingOptions?.updateBackgroundMargins?.invoke(
            dpToPixelsCompat(BACKGROUND_MARGIN),
            getExpandOrCollapseAnimatedValue(
                backgroundInitialTopMargin,
                backgroundEndTopMargin
            ),
            dpToPixelsCompat(BACKGROUND_MARGIN),
            dpToPixelsCompat(BACKGROUND_MARGIN_BOTTOM),
            4
        )

        // The ad container always keeps the full base size, whatever the fraction.
        MeasureUtils.measureExactly(finalBaseWidthInPixels, adContainer, finalBaseHeightInPixels)
        setMeasuredDimension(finalBaseWidthInPixels, expandImageViewHeight)
    }

    /**
     * If the size changes while the affordance plays, the affordance is stopped, the arrow plays
     * its cancel animation and the guides go back to rest, so they are not left mid-move at the
     * new size. Reading affordanceAnimator here builds it if nothing has built it yet.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw || h != oldh) {
            if (affordanceAnimator.isRunning) {
                affordanceAnimator.cancel()
                doCancelAnimator()
                setDefaultGuidePercent()
            }
        }
    }

    /**
     * Restores the visible state from the saved bundle; super.register runs first, and isExpanded
     * is read only after it.
     */
    override fun register(savedInstanceState: Bundle) {
        super.register(savedInstanceState)

        // Once the initial animation has run, the view is rebuilt in its end state without
        // animating. Otherwise only the cover shows, and the board background stays transparent
        // until startInitialAnim makes it opaque.
        if (savedInstanceState.getBoolean("isStartedInitialAction", false)) {
            if (isExpanded.get()) {
                onExpandVideoPlayed()
            } else {
                // While a video was playing, only the cover alpha is restored; the collapsed board
                // below is rebuilt only when no video was playing.
                val videoPlaying = savedInstanceState.getBoolean("isPlayingVideo", false)
                coverImage.alpha = 1f

                if (!videoPlaying) {
                    ovalArrow.alpha = 1f
                    ovalArrow.setBaseSizeAndAlpha()

                    // These values match where the initial animation leaves the board: dim layer
                    // at 0.4, guides at rest, background at ndaBackgroundAlpha, swipe enabled and
                    // close button hidden.
                    isInitialized.set(true)
                    expandVideo.alpha = 0f
                    expandImage.alpha = 0f
                    boardContainer.background.alpha = 255
                    boardContainer.alpha = 1f
                    objectImage.alpha = 1f
                    logoImage.alpha = 1f
                    textImage.alpha = 1f

                    coverVideo.isVisible = false
                    dimLayer.visibility = View.VISIBLE

                    objectImage.visibility = View.VISIBLE

                    dimLayer.alpha = 0.4f
                    expandOrCollapseFraction = 0f

                    electionAdBadge?.alpha = 1f
                    setDefaultGuidePercent()

                    richMediaRenderingOptions?.let {
                        it.updateBackgroundAlpha?.invoke(it.ndaBackgroundAlpha)
                    }
                    enableClickAndTouch(enableCloseButton = false, enableTouch = true)
                }
            }
        } else {
            coverImage.alpha = 1f
            boardContainer.background.alpha = 0
        }
    }

    /**
     * Fills the five image views from the ad data; the expand image drawable also sets the scale
     * factors worked out in onMeasure.
     */
    internal fun setExpandVideoPlusData(expandVideoPlusData: ExpandVideoPlusData) {
        setImage(coverImage, expandVideoPlusData.coverImageResource)
        setImage(logoImage, expandVideoPlusData.logoImageResource)
        setImage(textImage, expandVideoPlusData.textImageResource)
        objectImage.setImageDrawable(expandVideoPlusData.objectImageResource.image.drawable)
        expandImage.setImageDrawable(expandVideoPlusData.expandImageResource.image.drawable)
    }

    /**
     * The collapse is built only when no close animator is held, so repeated taps do not stack;
     * the base implementation takes over at the end.
     */
    override fun startCloseAnim(afterVideoCloseBlock: () -> Unit) {
        if (closeAnimator != null) return

        // Runs when the collapse animator ends or is cancelled. It marks the board as settled,
        // runs the caller's block and hands control back to the swipe area while hiding the close
        // button.
        val afterAnim: () -> Unit = {
            isInitialized.set(true)
            dimLayer.visibility = VISIBLE
            expandImage.alpha = 0f
            afterVideoCloseBlock()
            enableClickAndTouch(enableCloseButton = false, enableTouch = true)
        }
        // The image fades from the alpha it has now. An image already faded by
        // startDisappearThumbnailAnim stays at 0, and one starting at 1 reaches 0 exactly at the
        // end of the 300 ms.
        val initialExpandImageAlpha = expandImage.alpha
        val expandCloseAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                // Driving the fraction from 1 to 0 and requesting layout lets onMeasure shrink the
                // containers on every frame.
                expandOrCollapseFraction = 1f - animatedFraction
                expandVideo.alpha = 1f - animatedFraction
                expandImage.alpha =
                    max(initialExpandImageAlpha - animatedFraction, 0f)
                requestLayout()
            }
            addListenerForCollapseEvent()
            duration = 300
            interpolator = PathInterpolatorCompat.create(0.40f, 0.0f, 1.00f, 1.00f)
            addListener(onEnd = { afterAnim() }, onCancel = { afterAnim() })
        }
        // The timeline: the collapse runs over 0–300 ms, the board elements fade in over 200–300
        // ms with the dim layer capped at 0.4, and the background returns to ndaBackgroundAlpha
        // over 300–400 ms.
        val boardAlphaAnimator = ValueAnimator.ofFloat(0f, 1f)
        boardAlphaAnimator.addUpdateListener {
            boardContainer.alpha = boardAlphaAnimator.animatedFraction
            coverImage.alpha = boardAlphaAnimator.animatedFraction
            logoImage.alpha = boardAlphaAnimator.animatedFraction
            textImage.alpha = boardAlphaAnimator.animatedFraction
            ovalArrow.alpha = boardAlphaAnimator.animatedFraction
            objectImage.alpha = boardAlphaAnimator.animatedFraction
            dimLayer.alpha = boardAlphaAnimator.animatedFraction * 0.4f
            electionAdBadge?.alpha = boardAlphaAnimator.animatedFraction
        }
        boardAlphaAnimator.startDelay = 200
        boardAlphaAnimator.duration = 100
        boardAlphaAnimator.interpolator = PathInterpolatorCompat.create(0.40f, 0.0f, 1.00f, 1.00f)
        val backgroundAlphaAnimator = ValueAnimator.ofFloat(0f, 1f)
        backgroundAlphaAnimator.addUpdateListener {
            richMediaRenderingOptions?.let {
                it.updateBackgroundAlpha.invoke(backgroundAlphaAnimator.animatedFraction * it.ndaBackgroundAlpha)
            }
            invalidate()
        }
        backgroundAlphaAnimator.startDelay = 300
        backgroundAlphaAnimator.duration = 100
        backgroundAlphaAnimator.interpolator = PathInterpolatorCompat.create(0.42f, 0.0f, 1.00f, 1.00f)

        closeAnimator = AnimatorSet().apply {
            playTogether(expandCloseAnimator, boardAlphaAnimator, backgroundAlphaAnimator)
        }
        super.startCloseAnim(afterVideoCloseBlock)
    }

    /**
     * Fades the expanded thumbnail and the close button out over 550 ms. It returns at once if a
     * fade is already held or the view is not expanded.
     */
    internal fun startDisappearThumbnailAnim() {
        if (disappearThumbnailAnimator != null) return
        if (!isExpanded.get()) return
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener {
            expandImage.alpha = 1f - animator.animatedFraction
            closeButton.alpha = 1f - animator.animatedFraction
        }
        animator.duration = 550
        animator.interpolator = CubicBezierInterpolator.FADE
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // The close button and the swipe area are both switched off from the start of the
                // fade.
                enableClickAndTouch(enableCloseButton = false, enableTouch = false)
            }

            override fun onAnimationEnd(animator: Animator) {
                // Ending and cancelling both leave the image hidden and clear the field, so a
                // later expansion can fade again.
                expandImage.alpha = 0f
                disappearThumbnailAnimator = null
            }

            override fun onAnimationCancel(animator: Animator) {
                expandImage.alpha = 0f
                disappearThumbnailAnimator = null
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        disappearThumbnailAnimator = animator
        animator.start()
    }

    /**
     * The expand sequence is built once and kept in expandAnimator, so the guide percents read
     * below are those of the first expansion, and later runs reuse them.
     */
    override fun startExpandAnim() {
        if (expandAnimator == null) {
            val set = AnimatorSet()
            val logoImageAnimator = ValueAnimator.ofFloat(0f, 1f)
            val boardRightInitialPercent = (boardRightGuide.layoutParams as ConstraintLayout.LayoutParams).guidePercent
            val objectLeftInitialPercent = (objectLeftGuide.layoutParams as ConstraintLayout.LayoutParams).guidePercent
            val arrowRightInitialPercent = (arrowRightGuide.layoutParams as ConstraintLayout.LayoutParams).guidePercent
            // Over 200–600 ms the three guides move from the values read above to 0, while the
            // logo, text, cover, arrow and badge fade out and the dim layer goes from 0.4 to 0.
            logoImageAnimator.addUpdateListener {
                setBoardRightGuidePercent(boardRightInitialPercent - logoImageAnimator.animatedFraction * boardRightInitialPercent)
                setObjectLeftGuidePercent(objectLeftInitialPercent - logoImageAnimator.animatedFraction * objectLeftInitialPercent)
                setArrowRightGuidePercent(arrowRightInitialPercent - logoImageAnimator.animatedFraction * arrowRightInitialPercent)
                logoImage.alpha = 1f - logoImageAnimator.animatedFraction
                textImage.alpha = 1f - logoImageAnimator.animatedFraction
                coverImage.alpha = 1f - logoImageAnimator.animatedFraction
                dimLayer.alpha = (1f - logoImageAnimator.animatedFraction) * 0.4f
                ovalArrow.alpha = 1f - logoImageAnimator.animatedFraction

                electionAdBadge?.alpha = 1f - logoImageAnimator.animatedFraction
            }
            logoImageAnimator.startDelay = 200L
            logoImageAnimator.duration = 400L
            logoImageAnimator.interpolator = CubicBezierInterpolator.MOTION

            set.playTogether(logoImageAnimator)
            val playTogetherSet = AnimatorSet()

            // Delays in this inner set count from its own start, which is 600 ms into the outer
            // set, so the object image fades over 890–1085 ms.
            val expandThumbnailAlphaAnimator = ValueAnimator.ofFloat(0f, 1f)
            expandThumbnailAlphaAnimator.addUpdateListener {
                objectImage.alpha = 1f - expandThumbnailAlphaAnimator.animatedFraction
            }
            expandThumbnailAlphaAnimator.startDelay = 290L
            expandThumbnailAlphaAnimator.duration = 195L
            expandThumbnailAlphaAnimator.interpolator = CubicBezierInterpolator.FADE

            // expandOrCollapseFraction rises from 0 to 1 over 905–1300 ms, and each requestLayout
            // lets onMeasure grow the containers toward the expanded size.
            val circularRevealContainerVisibilityAnimator = ValueAnimator.ofFloat(0f, 1f)
            circularRevealContainerVisibilityAnimator.addUpdateListener {
                expandOrCollapseFraction = circularRevealContainerVisibilityAnimator.animatedFraction
                requestLayout()
            }
            circularRevealContainerVisibilityAnimator.addListenerForExpandEvent()
            circularRevealContainerVisibilityAnimator.startDelay = 305L
            circularRevealContainerVisibilityAnimator.duration = 395L
            circularRevealContainerVisibilityAnimator.interpolator = CubicBezierInterpolator.MOTION

            // radius here is the expanded video height. The circle is centred horizontally and at
            // half that height, and grows from 0 to 0.6 of the width over 1000–1800 ms. A 1000 px
            // container gives a centre of (500, 281.25) and an end radius of 600.
            val radius = (expandContainer.width / MAX_EXPAND_CONTAINER_RATIO)
            val circularRevealAnimator = CircularRevealAnimator.createCircularReveal(
                expandCircleContainer,
                expandContainer.width / 2f,
                radius / 2f,
                0f,
                expandContainer.width * 0.6f
            )
            circularRevealAnimator.startDelay = 400L
            circularRevealAnimator.duration = 800L
            circularRevealAnimator.interpolator = PathInterpolatorCompat.create(0.17f, 0.0f, 0.01f, 1f)

            circularRevealAnimator.addListener(object : Animator.AnimatorListener {
                private var revealCancelled = false

                override fun onAnimationStart(animator: Animator) {
                    revealCancelled = false
                }

                // Only a reveal that finished without a cancel reports START_EXPAND_VIDEO_EVENT.
                // Both paths then show the expanded video, hide the board and the object image,
                // and let ancestors intercept touches again.
                override fun onAnimationEnd(animator: Animator) {
                    if (revealCancelled) return
                    mediaExtensionEventListener.onCustomEvent(context, START_EXPAND_VIDEO_EVENT)
                    expandVideo.alpha = 1f
                    boardContainer.alpha = 0f
                    objectImage.visibility = GONE
                    requestDisallowInterceptTouchEvent(false)
                }

                override fun onAnimationCancel(animator: Animator) {
                    // Animator calls onAnimationEnd after a cancel. Marking the reveal as cancelled
                    // keeps a cancelled reveal from sending the expand event.
                    revealCancelled = true
                    expandVideo.alpha = 1f
                    boardContainer.alpha = 0f
                    objectImage.visibility = GONE
                    requestDisallowInterceptTouchEvent(false)
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })

            val backgroundStartDelay = 400L
            // The expanded thumbnail fades in over 1000–1050 ms, as the reveal begins.
            val thumbnailAlphaAnimator = ValueAnimator.ofFloat(0f, 1f)
            thumbnailAlphaAnimator.addUpdateListener {
                expandImage.alpha = thumbnailAlphaAnimator.animatedFraction
            }
            thumbnailAlphaAnimator.startDelay = backgroundStartDelay
            thumbnailAlphaAnimator.duration = 50L

            val disappearThumbnailDelay = 1200L
            // This local is not the member of the same name; it fades the background from
            // ndaBackgroundAlpha to 0 over 1800–1900 ms.
            val disappearThumbnailAnimator = ValueAnimator.ofFloat(0f, 1f)
            disappearThumbnailAnimator.addUpdateListener {
                richMediaRenderingOptions?.let {
                    it.updateBackgroundAlpha.invoke((1 - disappearThumbnailAnimator.animatedFraction) * it.ndaBackgroundAlpha)
                }
            }
            disappearThumbnailAnimator.startDelay = disappearThumbnailDelay
            disappearThumbnailAnimator.duration = 100L
            disappearThumbnailAnimator.interpolator = PathInterpolatorCompat.create(0.17f, 0.0f, 0.01f, 1f)

            playTogetherSet.playTogether(
                expandThumbnailAlphaAnimator,
                circularRevealContainerVisibilityAnimator,
                circularRevealAnimator,
                thumbnailAlphaAnimator,
                disappearThumbnailAnimator
            )

            val playAfterSet = playTogetherSet
            // after(600L) starts the inner set 600 ms after the outer set starts.
            set.play(playAfterSet).after(600L)
            expandAnimator = set
        }
        // Swiping stops at once, and the member disappearThumbnailAnimator, not the local inside
        // the block above, is cancelled before the base class takes over.
        touchArea.isVisible = false
        cancelAnim(disappearThumbnailAnimator)
        super.startExpandAnim()
    }

    /**
     * The entrance is built once. The board guides sweep in, the images fade in and the first
     * arrow affordance plays, and affordanceAnimator follows 1300 ms after the set starts.
     */
    override fun startInitialAnim() {
        if (initialAnimator == null) {
            val boardAlphaAnimator = ValueAnimator.ofFloat(0f, 1f)
            boardAlphaAnimator.addUpdateListener {
                // The guides move from the percent for 0 to those for 90 and 172, the resting
                // values of setDefaultGuidePercent, while the text image rises 14 dp into place.
                setBoardRightGuidePercent(
                    (calculateHorizontalPercent(90) - calculateHorizontalPercent(0)) *
                        boardAlphaAnimator.animatedFraction + calculateHorizontalPercent(0)
                )
                setObjectLeftGuidePercent(
                    (calculateHorizontalPercent(172) - calculateHorizontalPercent(0)) *
                        boardAlphaAnimator.animatedFraction + calculateHorizontalPercent(0)
                )
                textImage.translationY = (1f - boardAlphaAnimator.animatedFraction) * dpToPixelsCompat(14f)
                // Reads the guide just set, so the cover slides left by a share of half the
                // container width. A guide of 0.3, fraction 1 and width 1000 px give (0.3 - 1) × 1
                // × 1000 / 2 = -350 px.
                coverImage.translationX =
                    ((boardRightGuide.layoutParams as ConstraintLayout.LayoutParams).guidePercent - 1f) *
                        boardAlphaAnimator.animatedFraction * expandCircleContainer.width / 2
            }
            boardAlphaAnimator.interpolator = CubicBezierInterpolator.MOTION
            boardAlphaAnimator.duration = 700L
            // Raises the background alpha from 0 to ndaBackgroundAlpha over the first 100 ms.
            val textImageAlphaAnimator = ValueAnimator.ofFloat(0f, 1f)
            textImageAlphaAnimator.addUpdateListener {
                richMediaRenderingOptions?.let {
                    it.updateBackgroundAlpha.invoke(textImageAlphaAnimator.animatedFraction * it.ndaBackgroundAlpha)
                }
            }
            textImageAlphaAnimator.duration = 100L
            textImageAlphaAnimator.interpolator = PathInterpolatorCompat.create(0.17f, 0.0f, 0.01f, 1f)
            // Fades the logo, text and cover in over 500 ms and brings the dim layer up to 0.4.
            val oval = ValueAnimator.ofFloat(0f, 1f)
            oval.addUpdateListener {
                logoImage.alpha = oval.animatedFraction
                textImage.alpha = oval.animatedFraction
                dimLayer.alpha = oval.animatedFraction * 0.4f
                coverImage.alpha = oval.animatedFraction
            }
            oval.interpolator = CubicBezierInterpolator.MOTION
            oval.duration = 500L
            val firstAffordanceAnimator = ovalArrow.getFirstAffordanceAnimation()
            initialAnimator = AnimatorSet().apply {
                playTogether(boardAlphaAnimator, oval, textImageAlphaAnimator, firstAffordanceAnimator)
                play(affordanceAnimator).after(1300L)
                addListener(object : Animator.AnimatorListener {
                    // At the start the state is reset to collapsed and not yet settled: expanded
                    // media hidden, touch area shown and the arrow at 0 alpha.
                    override fun onAnimationStart(animator: Animator) {
                        objectImage.alpha = 1f
                        boardContainer.background.alpha = 255
                        dimLayer.visibility = View.VISIBLE

                        isExpanded.set(false)
                        isInitialized.set(false)
                        expandVideo.alpha = 0f
                        expandImage.alpha = 0f
                        touchArea.visibility = VISIBLE
                        ovalArrow.alpha = 0f
                    }

                    // The cover video is hidden once the entrance ends.
                    override fun onAnimationEnd(animator: Animator) {
                        coverVideo.isVisible = false
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }
                })
            }
        }
        super.startInitialAnim()
    }

    /**
     * Leaves the background at full ndaBackgroundAlpha and stops the thumbnail fade and the
     * affordance. Any exception is swallowed so that super.unregister still runs. Reading
     * affordanceAnimator here builds it if it was never used.
     */
    override fun unregister(outState: Bundle) {
        try {
            richMediaRenderingOptions?.let {
                it.updateBackgroundAlpha?.invoke(it.ndaBackgroundAlpha)
            }
            disappearThumbnailAnimator?.cancel()
            affordanceAnimator.cancel()
        } catch (_: Exception) {
        }
        super.unregister(outState)
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        // Each touch event is reported to the touch-detection utility before normal dispatch,
        // whose result is returned unchanged.
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    /**
     * Creates a new view on each call with the given options and listener.
     */
    class ExpandVideoPlusViewFactory : MediaExtensionRenderer.MediaExtensionViewFactory<ExpandVideoPlusView> {
        override fun create(
            context: Context,
            mediaExtensionRenderingOptions: MediaExtensionRenderingOptions,
            mediaExtensionEventListener: MediaExtensionEventListener
        ): ExpandVideoPlusView {
            return ExpandVideoPlusView(
                context,
                mediaExtensionRenderingOptions,
                mediaExtensionEventListener
            )
        }
    }

    companion object {
        /**
         * Sizes are in dp; MAX_EXPAND_CONTAINER_RATIO divides a width to give the expanded height.
         */
        private const val BACKGROUND_MARGIN = 4.0f
        private const val BACKGROUND_MARGIN_BOTTOM = 0.0f
        private const val BASE_HEIGHT = 130.0f
        private const val BASE_WIDTH = 375.0f
        private const val COMMON_MARGIN_BOTTOM = 4.0f
        private const val COMMON_MARGIN_LEFT = 8.0f
        private const val COMMON_MARGIN_RIGHT = 8.0f
        private const val END_BACKGROUND_MARGIN_TOP = 0.0f
        private const val END_EXPAND_CONTAINER_MARGIN_TOP = 4.0f
        private const val MAX_EXPAND_CONTAINER_RATIO = 1.7777778f
        private const val MAX_WIDTH = 414.0f
        private const val START_BACKGROUND_MARGIN_TOP = 24.0f
        private const val START_EXPAND_CONTAINER_MARGIN_TOP = 28.0f
        /**
         * Custom event name sent once the circular reveal ends without a cancel.
         */
        const val START_EXPAND_VIDEO_EVENT = "startExpandVideo"
        private const val SWIPE_DISTANCE_PERCENT = 0.45f
    }
}

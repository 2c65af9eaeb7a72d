/*
 * Renders an ad that opens as a full cover video and then shrinks into a collapsed banner with a
 * board, an object image and an arrow. After a tap or a long enough swipe it expands into a larger
 * video with a call-to-action strip, and it collapses back on close. onMeasure recomputes every
 * size from isInitialized and expandOrCollapseFraction, so the expand and collapse animators
 * mostly set that fraction and call requestLayout. Horizontal motion comes from three guidelines,
 * and setDefaultGuidePercent restores their rest positions. The expected flow is register,
 * startInitialAnim, startExpandAnim, then startCloseAnim, with isInitialized and isExpanded gating
 * layout and touch.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.animation.addListener
import androidx.core.view.marginBottom
import androidx.core.view.marginLeft
import androidx.core.view.marginRight
import androidx.core.view.marginTop
import androidx.core.view.updateLayoutParams
import com.naver.ads.NasLogger
import com.naver.ads.animation.CubicBezierInterpolator
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.MeasureUtils
import com.naver.ads.util.ViewUtils
import com.naver.ads.video.player.OutStreamVideoAdPlayback
import com.naver.ads.video.player.TransformImageView
import com.naver.ads.video.player.TransformOption
import com.naver.gfpsdk.ExpandableAdEvent
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionEventListener
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderingOptions
import com.naver.gfpsdk.internal.mediation.ndarichmedia.ExpandableRichMediaView
import com.naver.gfpsdk.internal.mediation.ndarichmedia.OnSwipeTouchListener
import com.naver.gfpsdk.internal.mediation.ndarichmedia.widget.NdaRoundCornerLayout
import com.naver.gfpsdk.mediation.ndarichmedia.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The first init block inflates the layout into this view, so every findViewById field declared
 * below depends on that block having run. Reordering properties and init blocks in this class can
 * therefore break it.
 */
@SuppressLint("ViewConstructor")
internal class ExpandVideoPlusV2View(
    context: Context,
    private val mediaExtensionRenderingOptions: MediaExtensionRenderingOptions,
    mediaExtensionEventListener: MediaExtensionEventListener,
) : ExpandableRichMediaView(context, mediaExtensionRenderingOptions, mediaExtensionEventListener) {

    /**
     * Design sizes in dp, measured against the base width. resizeTo turns them into pixels through
     * getRevisedSpace on every measure pass.
     */
    object Sizes {
        val OBJECT_IMAGE: PointF = PointF(Point(385, 140))
        val CTA_LOGO_IMAGE: PointF = PointF(Point(32, 32))
        val CTA_ARROW: PointF = PointF(Point(7, 12))

        // Logo container
        val LOGO_CONTAINER_WIDTH = 191f
    }

    /**
     * Margin rects in dp, in the order left, top, right, bottom that the Rect constructor takes.
     * setMargins and animateMargins convert them to pixels when they are applied.
     */
    object Margins {
        val BOARD_INIT: RectF = RectF(Rect(8, 0, 8, 0))
        val BASE_BG_INIT: RectF = BOARD_INIT
        val SHAPE_LAYER_COLLAPSED: RectF = RectF(Rect(4, 0, 4, 0))
        val SHAPE_LAYER_EXPANDED: RectF = RectF(Rect(8, 8, 8, 0))
        val OBJECT_CONTAINER: RectF = RectF(Rect(5, 0, 5, 1))
        val OVAL_ARROW: RectF = RectF(Rect(0, 0, 8, 0))

        /**
         * This is a getter, so each read builds a new RectF and the += on left never accumulates
         * across calls. The result is left 9 (5 plus the collapsed shape-layer inset of 4), top 5,
         * right 0 and bottom 5.
         */
        val BOARD_AFTER_COVER_VIDEO: RectF
            get() {
                val bound = RectF(Rect(5, 5, 0, 5))
                bound.left += SHAPE_LAYER_COLLAPSED.left
                return bound
            }
    }

    /**
     * Corner radii in dp. OBJECT_CONTAINER passes 0 for the first two of its four radii and 53 for
     * the last two.
     */
    object Corners {
        private const val BOARD_CORNER_RADIUS_INIT = 12f
        private const val BOARD_CORNER_RADIUS_AFTER_COVER_VIDEO = 100f
        private const val BASE_BG_CORNER_RADIUS_COLLAPSED = 100f
        private const val BASE_BG_CORNER_RADIUS_EXPANDED = 8f
        private const val OBJECT_CORNER_RADIUS = 53f

        val BOARD_INIT: NdaRoundCornerLayout.Corner.Dp = NdaRoundCornerLayout.Corner.Dp(BOARD_CORNER_RADIUS_INIT)
        val BOARD_AFTER_COVER_VIDEO: NdaRoundCornerLayout.Corner.Dp =
            NdaRoundCornerLayout.Corner.Dp(BOARD_CORNER_RADIUS_AFTER_COVER_VIDEO)
        val BASE_BG_INIT: NdaRoundCornerLayout.Corner.Dp = BOARD_INIT
        val SHAPE_LAYER_COLLAPSED: NdaRoundCornerLayout.Corner.Dp =
            NdaRoundCornerLayout.Corner.Dp(BASE_BG_CORNER_RADIUS_COLLAPSED)
        val SHAPE_LAYER_EXPANDED: NdaRoundCornerLayout.Corner.Dp =
            NdaRoundCornerLayout.Corner.Dp(BASE_BG_CORNER_RADIUS_EXPANDED)
        val OBJECT_CONTAINER: NdaRoundCornerLayout.Corner.Dp =
            NdaRoundCornerLayout.Corner.Dp(0f, 0f, OBJECT_CORNER_RADIUS, OBJECT_CORNER_RADIUS)
    }

    /**
     * Guideline positions in dp on the 375 dp base width. The WithRightSpace setters and
     * calculateHorizontalPercent turn them into guide percents.
     */
    object GuidePositions {
        private const val BOARD_BASE_WIDTH_AFTER_COVER_VIDEO = 231f

        // Cta container
        val BOARD_TOP_BEGIN_AFTER_COVER_VIDEO = 32f

        private val BOARD_RIGHT_GUIDE_X_AFTER_COVER_VIDEO: Float =
            Margins.BOARD_AFTER_COVER_VIDEO.left + BOARD_BASE_WIDTH_AFTER_COVER_VIDEO +
                Margins.BOARD_AFTER_COVER_VIDEO.right
        /**
         * Worked: the board margins give 9 + 231 + 0 = 240, so the rest value is 375 - 240 = 135.
         * The affordance steps below then work out to 175 (135 + 40) and 159 (175 - 16).
         */
        val BOARD_RIGHT_AFTER_COVER_VIDEO: Float = BASE_WIDTH - BOARD_RIGHT_GUIDE_X_AFTER_COVER_VIDEO

        // Swipe
        val BOARD_RIGHT_AFFORDANCE_STEP_2 = BOARD_RIGHT_AFTER_COVER_VIDEO + 40
        val BOARD_RIGHT_AFFORDANCE_STEP_3 = BOARD_RIGHT_AFFORDANCE_STEP_2 - 16

        // Object
        private const val OBJECT_POSITION_TO_LEFT = 120f
        /**
         * At rest this is 5 + 120 + 135 = 260. Step 2 moves it 20 further to 280, and step 3
         * brings it back to 260.
         */
        val OBJECT_AFTER_COVER_VIDEO: Float = Margins.OBJECT_CONTAINER.left + OBJECT_POSITION_TO_LEFT + 135f

        val OBJECT_AFFORDANCE_STEP_2 = OBJECT_AFTER_COVER_VIDEO + 20
        val OBJECT_AFFORDANCE_STEP_3 = OBJECT_AFTER_COVER_VIDEO
    }

    object Paddings{
        val CTA_ACTION_CONTAINER = RectF(
            Rect().apply {
                top = 8
                bottom = 8
                left = 14
                right = 14
            }
        )
    }

    object Interpolators {
        internal val EaseOut_Default = CubicBezierInterpolator(0.33f, 1f, 0.68f, 1f)
        internal val EaseInOut_Default = CubicBezierInterpolator(0.4f, 0f, 0.2f, 1f)
    }

    /**
     * Result of measureExpandContainer in pixels. animated is the size for the current fraction,
     * start and end are the collapsed and expanded sizes, and video is the expanded video's width
     * and height without the CTA strip.
     */
    data class MeasureData(
        val animated: Point,
        val start: Point,
        val end: Point,
        val video: PointF,
    )

    companion object {
        private const val BASE_WIDTH = 375f
        private const val MAX_WIDTH = 414f
        private const val CTA_HEIGHT_EXPANDED = 48f
        private const val BG_HEIGHT_COLLAPSED = 108f
        private const val BASE_HEIGHT = 140f

        private val COVER_VIDEO_ASPECT_RATIO = ExpandableAdEvent.Ratio.RATIO_16_9
        private const val LOG_TAG = "ExpandVideoPlusV2View"

        private val ADDITIONAL_BG_FOR_CROP_ALPHA = 0.95f
        private const val BOARD_OUTLINE_WIDTH = 1f

        private const val CTA_TEXT_FONT_DP = 15f
        private const val CTA_TEXT_SHADOW_RADIUS = 3f

        private const val SHOW_UP_IMAGE_INIT_OFFSET_Y = 20.0f

        private const val BG_COLOR_ALPHA_AFFORDANCE_MAX = 0.3f
        /**
         * A swipe starts the expansion once the board's computed left edge leaves more than this
         * share of the container width to its right; onSwipe shows the arithmetic.
         */
        private const val SWIPE_DISTANCE_PERCENT = 0.45f
        const val START_EXPAND_VIDEO_EVENT = "startExpandVideo"
    }

    override val baseWidthInDp: Float = BASE_WIDTH
    override val maxWidthInDp: Float = MAX_WIDTH
    override var baseHeightInDp: Float = BASE_HEIGHT
    private val bgHeightCollapsedInDp: Float = BG_HEIGHT_COLLAPSED
    private val ctaHeightExpandedInDp: Float = CTA_HEIGHT_EXPANDED

    /**
     * Drives the expanded video height through convertWidthToHeight. It is set from outside
     * through aspectRatioInExpand.
     */
    internal var expandRatio: ExpandableAdEvent.Ratio = ExpandableAdEvent.Ratio.RATIO_16_9

    /**
     * Becomes true when the intro ends or when a touch cuts the intro short. onMeasure applies the
     * animated collapsed and expanded layout only after that.
     */
    internal val isInitialized = AtomicBoolean(false)

    internal val swipeTouchListener: View.OnTouchListener = SwipeTouchListener()

    private val globalLayoutListener = GlobalLayoutListener()

    /**
     * Built by startDisappearThumbnailAnim and kept afterwards, so the thumbnail fade can run at
     * most once for this view.
     */
    var disappearThumbnailAnimator: Animator? = null

    /**
     * Bottom padding on the expanded player's ad container. It holds the CTA space when the video
     * alone would exceed the height limit. The setter skips unchanged values, so calling it on
     * every measure pass does no extra work, and it logs when there is no container.
     */
    internal var expandVideoBottomPadding: Int = 0
        set(value) {
            if (field != value) {
                field = value
                expandVideo.getAdDisplayContainer().adContainer
                    ?.run {
                        setPadding(paddingLeft, paddingTop, paddingRight, value)
                    }
                    ?: NasLogger.debug(LOG_TAG, "target is null")
            }
        }

    /**
     * Must run before the view fields below, because they look up their views in the layout
     * inflated here.
     */
    init {
        LayoutInflater.from(context).inflate(
            R.layout.gfp__ad__richmedia_expand_video_plus_v2,
            this,
            true,
        )
    }

    private val expandContainer: LinearLayout = findViewById(R.id.gfp__ad__rm_expand_container)

    // background layer
    private val shapeLayer: NdaRoundCornerLayout = findViewById(R.id.gfp__ad__evp2_shape_layer)
    private val shapeLayerTopOffset: View = findViewById(R.id.gfp__ad__evp2_shape_layer_top_offset)
    private val bgColor: View = findViewById(R.id.gfp__ad__evp2_bg_color)

    private val expandVideoContainer: FrameLayout = findViewById(R.id.gfp__ad__evp2_expand_video_container)
    internal val expandVideo: OutStreamVideoAdPlayback = findViewById(R.id.gfp__ad__evp_expand_video)
    internal val expandImage: TransformImageView = findViewById(R.id.gfp__ad__evp_expand_thumb)

    private val ctaContainer: FrameLayout = findViewById(R.id.gfp__ad__evp2_cta_container)
    internal val showUpImage: ImageView = findViewById(R.id.gfp__ad__evp2_show_up_image)
    private val ctaContent: ViewGroup = findViewById(R.id.gfp__ad__evp2_cta_content)
    private val additionalBgForCropCase: View = findViewById(R.id.gfp__ad__evp2_additional_bg_crop)
    private val ctaActionContainer: ViewGroup = findViewById(R.id.gfp__ad__evp2_cta_action_container)
    private val ctaLogoImage: ImageView = findViewById(R.id.gfp__ad__evp2_cta_logo_image)
    private val ctaText: TextView = findViewById(R.id.gfp__ad__evp2_cta_text)
    private val ctaArrow: ImageView = findViewById(R.id.gfp__ad__evp2_cta_arrow)

    // ad container
    internal val adContainer: ViewGroup = findViewById(R.id.gfp__ad_rm_ad_container)

    // board layer
    private val boardTopGuide: Guideline = findViewById(R.id.gfp__ad__rm_guide_board_top)
    internal val objectLeftGuide: Guideline = findViewById(R.id.gfp__ad__rm_guide_object_left)
    private val boardRightGuide: Guideline = findViewById(R.id.gfp__ad__rm_guide_board_right)
    internal val boardContainer: ViewGroup = findViewById(R.id.gfp__ad__rm_board_container)
    private val board: NdaRoundCornerLayout = findViewById(R.id.gfp__ad__rm_board)

    internal val coverVideo: OutStreamVideoAdPlayback = findViewById(R.id.gfp__ad__evp_cover_video)
    internal val coverImage: ImageView = findViewById(R.id.gfp__ad__evp_cover_thumb)

    internal val dimLayer: ImageView = findViewById(R.id.gfp__ad__evp_dim_layer)

    private val logoContainer: ViewGroup = findViewById(R.id.gfp__ad__evp_logo_container)
    private val logoImage: ImageView = findViewById(R.id.gfp__ad__evp_logo_image)
    private val textImage: ImageView = findViewById(R.id.gfp__ad__evp_text_image)

    private val objectContainer: NdaRoundCornerLayout = findViewById(R.id.gfp__ad__evp_object_container)
    internal val objectImage: ImageView = findViewById(R.id.gfp__ad__evp_object_image)

    internal val ovalArrow: Evp2OvalArrowView = findViewById(R.id.gfp__ad__evp_oval_arrow)

    internal val touchArea: View = findViewById(R.id.gfp__ad__evp_touch_and_click_area)

    /**
     * Until the intro runs, the host background is fully transparent and the expanded video is
     * hidden. The object container gets its fixed corners and the board gets its outline color.
     */
    init {
        coverVideo.setResizeType(1)
        coverVideo.setAspectRatio(COVER_VIDEO_ASPECT_RATIO.ratio)

        expandVideo.setResizeType(3)

        richMediaRenderingOptions?.updateBackgroundAlpha?.invoke(0f)
        expandVideo.setAlpha(0f)
        objectContainer.corner = Corners.OBJECT_CONTAINER
        board.setBorderColor(getColorCompat(R.color.gfp__ad__evp_v2_board_outline))
    }

    /**
     * Built once here. This line must stay below the view lookups, because toAnimatorSet reads the
     * oval arrow's affordance animation at once. onClick, onSizeChanged and unregister all cancel
     * this same instance.
     */
    internal val affordanceAnimator: AnimatorSet = AffordanceAnimator().toAnimatorSet()

    /**
     * The setter converts the raw value through fromRatioValue, so the getter returns the enum's
     * ratio rather than the raw value that was set.
     */
    override var aspectRatioInExpand: Float
        get() = expandRatio.ratio
        set(value) {
            expandRatio = ExpandableAdEvent.Ratio.fromRatioValue(value)
        }

    /**
     * Rebuilds the whole layout on every pass from expandOrCollapseFraction. The order matters:
     * measureExpandContainer runs first because measureBaseBgOffset needs its start height, and
     * the host background margins read the top offset height that measureBaseBgOffset has just
     * written.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        setScales()

        // The arrow's base size and alpha are reapplied only while collapsed. While expanded the
        // arrow keeps the zero alpha that onExpandVideoPlayed gave it.
        if (isInitialized.get() && !isExpanded.get()) {
            ovalArrow.setBaseSizeAndAlpha()
        }
        // Before initialization the intro's marginAnim owns the board margins. Only afterwards are
        // they fixed to their collapsed values on every pass.
        if (isInitialized.get()) {
            board.setMargins(Margins.BOARD_AFTER_COVER_VIDEO)
            board.setBorderWidth(getRevisedSpace(BOARD_OUTLINE_WIDTH).toFloat())

            objectContainer.setMargins(Margins.OBJECT_CONTAINER)
            ovalArrow.setMargins(Margins.OVAL_ARROW)
        }

        // The ad container keeps the start top margin in every state. Only expandContainer's top
        // margin moves between the start and end margins.
        getLayoutParams(adContainer).topMargin = startAdditionalTopMargin

        val expandData = measureExpandContainer()

        measureCtaContainer()
        measureBaseBg()
        measureBaseBgOffset(expandData)

        val calc = calcExpandTransform(expandData)
        expandVideo.setTransformOptions(calc)
        expandImage.transform = calc

        // Update native background info
        val measuredViewHeight = expandData.animated.y + getVerticalMargin(expandContainer)

        // Tells the host where the shape layer's background sits. The top value adds the variable
        // top offset and expandContainer's top margin, so the host background follows the animated
        // shape. The shadow radius is the shape layer's first corner radius.
        richMediaRenderingOptions?.run {
            updateBackgroundMargins(
                shapeLayer.marginLeft,
                shapeLayer.marginTop + shapeLayerTopOffset.layoutParams.height + expandContainer.marginTop,
                shapeLayer.marginRight,
                shapeLayer.marginBottom,
                4,
            )

            updateBackgroundShadowRadius(shapeLayer.corner.toRadii(shapeLayer)[0])
        }

        // The ad container is always measured at the base size; only the outer height grows when
        // the view expands.
        MeasureUtils.measureExactly(finalBaseWidthInPixels, adContainer, finalBaseHeightInPixels)

        setMeasuredDimension(finalBaseWidthInPixels, measuredViewHeight)
    }

    /**
     * A size change during the affordance hint would leave the guides at percents worked out for
     * the old width. So the hint is cancelled, the arrow plays its cancel animation, the guides go
     * back to rest and the CTA tint is cleared.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if ((w != oldw || h != oldh) && affordanceAnimator.isRunning) {
            affordanceAnimator.cancel()
            doCancelAnimator()
            setDefaultGuidePercent()
            bgColor.alpha = 0f
        }
    }

    /**
     * Scales everything given in dp to the current width on each measure pass, through
     * baseWidthBasedScale and getRevisedSpace. Width changes therefore resize corners, images,
     * paddings, text and the outline without rebuilding any views.
     */
    private fun setScales() {
        ovalArrow.mScale = baseWidthBasedScale
        shapeLayer.cornerScale = baseWidthBasedScale
        board.cornerScale = baseWidthBasedScale
        objectContainer.cornerScale = baseWidthBasedScale

        objectImage.resizeTo(Sizes.OBJECT_IMAGE)
        ctaLogoImage.resizeTo(Sizes.CTA_LOGO_IMAGE)
        ctaArrow.resizeTo(Sizes.CTA_ARROW)
        ctaActionContainer.setPadding(Paddings.CTA_ACTION_CONTAINER)

        logoContainer.updateLayoutParams {
            width = getRevisedSpace(Sizes.LOGO_CONTAINER_WIDTH)
        }

        ctaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getRevisedSpace(CTA_TEXT_FONT_DP).toFloat())

        ctaText.setShadowLayer(
            getRevisedSpace(CTA_TEXT_SHADOW_RADIUS).toFloat(),
            0f,
            0f,
            getColorCompat(R.color.gfp__ad__evp_v2_cta_text_shadow),
        )

        board.setBorderWidth(getRevisedSpace(BOARD_OUTLINE_WIDTH).toFloat())
    }

    private fun getMaxHeightInPixels(): Int {
        val maxHeightProvider = mediaExtensionRenderingOptions.maxHeightProvider
        return maxHeightProvider.getMaxHeight()
    }

    private fun getBgHeightCollapsedInPixels(): Int {
        return getRevisedSpace(bgHeightCollapsedInDp)
    }

    private fun getCtaHeightExpandedInPixels(): Int {
        return getRevisedSpace(ctaHeightExpandedInDp)
    }

    /**
     * ExpandContainer 의 최대 크기는 Ad article 의 Max Height - ( Additional Margin + Expand Container VerticalMargin)
     */
    private fun getMaxHeightOfExpandContainer(): Int {
        // Example: a 900 px max height, a 60 px end margin and 20 px of vertical container margins
        // leave 820 px for the expand container.
        val maxHeightThumb = getMaxHeightInPixels()
        val expandContainerVerticalMargin = getVerticalMargin(expandContainer)
        return maxHeightThumb - (endAdditionalTopMargin + expandContainerVerticalMargin)
    }

    /**
     * Uses only the expanded video size from MeasureData, so the player and its thumbnail always
     * get the same transform.
     */
    private fun calcExpandTransform(expandContainerData: MeasureData): TransformOption {
        val x = expandContainerData.video.x
        val y = expandContainerData.video.y
        return TransformOption(PointF(x, y), PointF(0f, 0f), 48)
    }

    /**
     * Returns the container's current, collapsed and expanded sizes. As side effects it moves the
     * container's top margin once initialized. It also decides whether the CTA space below the
     * video comes from the video container's bottom margin or from expandVideoBottomPadding.
     */
    private fun measureExpandContainer(): MeasureData {
        if (isInitialized.get()) {
            expandContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = getExpandOrCollapseAnimatedValue(startAdditionalTopMargin, endAdditionalTopMargin)
            }
        }

        // The width is the final base width minus expandContainer's horizontal margins, and it is
        // the same in every state.
        val expandWidth = finalBaseWidthInPixels
            .let { width ->
                width - getHorizontalMargin(expandContainer)
            }

        val baseHeight = finalBaseHeightInPixels
        val vMargin = getVerticalMargin(expandContainer)

        // 최초 노출 시 CTA Container 까지 포함한 총 필요 높이
        val collapseHeight = baseHeight - (startAdditionalTopMargin + vMargin)

        // 확장 된 비디오(Transform Option 포함), CTA, Board Margin을 포함 총 필요 높이
        val videoWidth = expandWidth - getHorizontalMargins(Margins.SHAPE_LAYER_EXPANDED.getRevised())
        // The expanded video is the container width minus the revised 8 dp side insets of the
        // expanded shape layer, and its height follows expandRatio. For example, 640 px with a
        // ratio value of 1.6 gives 400 px.
        val videoHeight = convertWidthToHeight(videoWidth)

        // Worked: a 48 px CTA, a 400 px video and 8 + 0 px of vertical insets need 456 px in
        // total.
        val expandHeightRequired = getCtaHeightExpandedInPixels() + videoHeight +
            getVerticalMargins(Margins.SHAPE_LAYER_EXPANDED.getRevised())

        val maxHeight = getMaxHeightOfExpandContainer()

        // With a 500 px limit, 456 px fits: the container takes 456 px and the CTA space is a
        // bottom margin on the video container. With a 300 px limit, the video alone still needs
        // 408 px, so the container takes 300 px and the CTA space moves into the player's bottom
        // padding instead.
        val expandHeight = if (expandHeightRequired <= maxHeight) {
            // CTA / BOARD MARGIN 포함 총 필요 높이 <= MAX : expandHeight = 총합
            expandVideoBottomPadding = 0
            expandVideoContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = getExpandOrCollapseAnimatedValue(0, getCtaHeightExpandedInPixels())
            }
            expandHeightRequired.toInt()
        } else {
            // 총 합은 넘는 경우 CTA 높이를 제외한 높이와 MAX 중 작은 값
            val videoHeightRequired = (expandHeightRequired - getCtaHeightExpandedInPixels()).toInt()
            expandVideoBottomPadding = getExpandOrCollapseAnimatedValue(0, getCtaHeightExpandedInPixels())
            expandVideoContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = 0
            }
            if (videoHeightRequired <= maxHeight) videoHeightRequired else maxHeight
        }

        // 최소 높이 기준(Base Height)과 최대 높이 기준(MAX) 기준 Expand Container Height 결정
        val height = getExpandOrCollapseAnimatedValue(collapseHeight, expandHeight)

        // Measured exactly, so the children lay out against the animated height rather than
        // wrapping their content.
        MeasureUtils.measureExactly(expandWidth, expandContainer, height)

        return MeasureData(
            Point(expandWidth, height),
            Point(expandWidth, collapseHeight),
            Point(expandWidth, expandHeight),
            PointF(videoWidth.toFloat(), videoHeight),
        )
    }

    /**
     * Skipped before initialization, when the intro's marginAnim and shapeAnim drive the shape
     * layer. Afterwards the margins and corners follow expandOrCollapseFraction, from 4 dp sides
     * and 100 dp corners to 8 dp insets and 8 dp corners.
     */
    private fun measureBaseBg() {
        if (isInitialized.get()) {
            shapeLayer.animateMargins(
                Margins.SHAPE_LAYER_COLLAPSED,
                Margins.SHAPE_LAYER_EXPANDED,
                expandOrCollapseFraction,
            )
            shapeLayer.corner = NdaRoundCornerLayout.Corner.Dp.AnimCalc.calcAnimatedValue(
                Corners.SHAPE_LAYER_COLLAPSED,
                Corners.SHAPE_LAYER_EXPANDED,
                expandOrCollapseFraction,
            )
        }
    }

    /**
     * The top offset pushes the collapsed background down, so only its bottom BG_HEIGHT_COLLAPSED
     * part shows. With a 400 px start height and a 300 px collapsed background, the offset is 100
     * px collapsed and 0 expanded. A start height of 0 or less falls back to the base height.
     */
    private fun measureBaseBgOffset(expandData: MeasureData) {
        if (isInitialized.get()) {
            val initHeight = expandData.start.y.takeIf { it > 0 } ?: dpToPixelsCompat(baseHeightInDp)

            val newValue = getExpandOrCollapseAnimatedValue(initHeight - getBgHeightCollapsedInPixels(), 0)
            shapeLayerTopOffset.updateLayoutParams {
                height = newValue
            }
        }
    }

    /**
     * The CTA container is the collapsed background height when collapsed and the 48 dp strip when
     * expanded.
     */
    private fun measureCtaContainer() {
        if (isInitialized.get()) {
            val newHeight =
                getExpandOrCollapseAnimatedValue(getBgHeightCollapsedInPixels(), getCtaHeightExpandedInPixels())
            ctaContainer.updateLayoutParams {
                height = newHeight
            }
        }
    }

    /**
     * Places the ad container against the bottom edge and the expand container against the top
     * edge, each inset by its own margins. The expand container therefore grows from the top while
     * the ad container stays fixed at the bottom.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        adContainer.layout(
            left + adContainer.marginLeft,
            bottom - (adContainer.getMeasuredHeightCompat() + adContainer.marginBottom),
            left + adContainer.marginLeft + adContainer.getMeasuredWidthCompat(),
            bottom - adContainer.marginBottom,
        )
        expandContainer.layoutCompat(
            left + expandContainer.marginLeft,
            top + expandContainer.marginTop,
        )
    }

    /**
     * Rebuilds the visual state from the saved bundle. An expanded ad jumps straight to its
     * expanded end state. A collapsed ad whose intro already ran and whose cover video was not
     * playing jumps to the collapsed state. In every other case only the cover is made visible.
     */
    override fun register(savedInstanceState: Bundle) {
        super.register(savedInstanceState)
        globalLayoutListener.register(this)
        if (savedInstanceState.getBoolean("isStartedInitialAction", false)) {
            if (isExpanded.get()) {
                isInitialized.set(true)
                onIsInitialized()
                // onIsInitialized runs first to set the guides, corners, host background and
                // touch. onExpandVideoPlayed then overrides the alphas, the visibility and touch
                // for the expanded state.
                onExpandVideoPlayed()
            } else {
                val isPlayingVideo =
                    savedInstanceState.getBoolean("isPlayingVideo", false)
                coverVideo.alpha = 1f
                coverImage.alpha = 1f
                if (isPlayingVideo.not()) {
                    isInitialized.set(true)
                    onIsInitialized()
                }
            }
        } else {
            coverVideo.alpha = 1f
            coverImage.alpha = 1f
        }
    }

    /**
     * Collapsed resting state, reached when the intro ends, when a close animation ends and on
     * restore. The cover video is removed and the board and object are shown under a 0.4 dim. The
     * fraction is reset to 0 so onMeasure lays out the collapsed size, and touch is turned back
     * on.
     */
    private fun onIsInitialized() {
        ovalArrow.alpha = 1f
        ovalArrow.setBaseSizeAndAlpha()
        expandVideo.alpha = 0f
        expandImage.alpha = 0f
        boardContainer.alpha = 1f

        objectImage.alpha = 1f
        logoImage.alpha = 1f
        textImage.alpha = 1f

        coverVideo.visibility = GONE
        dimLayer.visibility = VISIBLE
        objectImage.visibility = VISIBLE
        dimLayer.alpha = 0.4f

        expandOrCollapseFraction = 0f

        electionAdBadge?.alpha = 1f

        setDefaultGuidePercent()
        board.corner = Corners.BOARD_AFTER_COVER_VIDEO
        richMediaRenderingOptions?.run {
            updateBackgroundAlpha?.invoke(ndaBackgroundAlpha)
        }
        enableClickAndTouch(true)
    }

    /**
     * All touch input goes through touchArea. Hiding it also removes the swipe listener, so no
     * gesture reaches it while it is disabled.
     */
    internal fun enableClickAndTouch(isEnable: Boolean) {
        if (isEnable) {
            touchArea.visibility = View.VISIBLE
            touchArea.setOnTouchListener(swipeTouchListener)
        } else {
            touchArea.visibility = View.GONE
            touchArea.setOnTouchListener(null)
        }
    }

    /**
     * Returns the oval arrow to its resting look using the shared cancel curve. It is used
     * whenever the affordance hint is interrupted.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun doCancelAnimator() {
        ovalArrow.getCancelAnimation().apply {
            interpolator = CubicBezierInterpolator.CANCEL_INTERPOLATOR
            start()
        }
    }

    /**
     * Touch handler for touchArea. A tap expands at once, and a swipe drags the board and object
     * guides and expands once it passes SWIPE_DISTANCE_PERCENT. isExpanded.compareAndSet makes
     * sure startExpandAnim runs only once even if both paths fire.
     */
    inner class SwipeTouchListener : OnSwipeTouchListener(context) {
        override fun onClick() {
            requestDisallowInterceptTouchEvent(false)
            cancelInitAnimation()
            if (isExpanded.compareAndSet(false, true)) {
                startExpandAnim()
            }
        }

        /**
         * Only the first touch during the intro wins the compareAndSet. That touch marks the view
         * initialized, cancels the intro and the hint, and returns true. Later calls return false
         * and do nothing.
         */
        fun cancelInitAnimation(): Boolean {
            val canceled = isInitialized.compareAndSet(false, true)
            if (canceled) {
                cancelAnim(initialAnimator)
                affordanceAnimator.cancel()
                doCancelAnimator()
            }
            return canceled
        }

        /**
         * Takes the gesture away from scrolling parents and freezes the cover image at its current
         * pixel width, so the image does not reflow while the board is dragged. The lock is
         * released on a window size change.
         */
        override fun onDown() {
            requestDisallowInterceptTouchEvent(true)
            coverImage.lockWidth(true)
        }

        /**
         * A released or cancelled drag snaps the guides back to rest and clears the tint, unless
         * an expansion has already started.
         */
        override fun onSwipeCancelled() {
            requestDisallowInterceptTouchEvent(false)
            if (isExpanded.get().not()) {
                setDefaultGuidePercent()
                bgColor.alpha = 0f
            }
        }

        /**
         * Returns false without moving anything when this touch only stopped the intro, or when
         * the view is already expanded. Otherwise it moves both guides by distanceX, retints the
         * CTA and returns true.
         */
        override fun onSwipe(distanceX: Float, distanceY: Float): Boolean {
            val canceled = cancelInitAnimation()
            if (canceled) {
                // 초기 애니메이션이 진행 중일 때 터치된 경우
                return false
            }

            if (isExpanded.get()) {
                return false
            }

            // Guide moves are converted into percents of the ad container width. coerceAtMost
            // keeps both guides from going past their rest percents.
            val boardContainerWidth = adContainer.width.toFloat()

            val boardRightGuideValue = boardRightGuide.left.toFloat()
            val objectLeftGuideValue = objectLeftGuide.left.toFloat()

            setBoardRightGuidePercent(
                (boardRightGuideValue - distanceX).div(boardContainerWidth).coerceAtMost(
                    calculateHorizontalPercent(GuidePositions.BOARD_RIGHT_AFTER_COVER_VIDEO),
                ),
            )
            setObjectLeftGuidePercent(
                (objectLeftGuideValue - distanceX).div(boardContainerWidth).coerceAtMost(
                    calculateHorizontalPercent(GuidePositions.OBJECT_AFTER_COVER_VIDEO),
                ),
            )

            setCtaBgAlpha()

            val boardLeftValue = boardRightGuideValue - distanceX - boardContainer.marginRight
            // 좌 기준 offset 값을 기준으로 남는 비율
            val swipeRatioFromLeft = 1f - boardLeftValue.div(boardContainerWidth)
            // Worked: with a 1000 px container, the guide at 700 px, a 200 px distance and no
            // right margin, the left value is 500 and the ratio is 0.5. That is above 0.45, so the
            // expansion starts.
            if (swipeRatioFromLeft > SWIPE_DISTANCE_PERCENT && isExpanded.compareAndSet(false, true)) {
                startExpandAnim()
            }
            return true
        }

        /**
         * Maps the board guide's percent onto the CTA tint. At the rest percent the alpha is 0, at
         * the step 3 percent it is the full 0.3, and halfway between it is 0.15. Values outside
         * that range are clamped.
         */
        private fun setCtaBgAlpha() {
            val min = calculateHorizontalPercent(GuidePositions.BOARD_RIGHT_AFTER_COVER_VIDEO)
            val range = calculateHorizontalPercent(GuidePositions.BOARD_RIGHT_AFFORDANCE_STEP_3) - min
            val alpha = (getLayoutParams(boardRightGuide).guidePercent - min).div(range)
            bgColor.alpha = alpha.coerceIn(0f, 1f).times(BG_COLOR_ALPHA_AFFORDANCE_MAX)
        }
    }

    /**
     * Watches global layouts on the content or root view so that display size changes can be
     * spotted and the collapsed board rearranged.
     */
    inner class GlobalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
        var lastWindowSize = Point()

        private var watching = WeakReference<ViewTreeObserver>(null)

        private val Point.izZero: Boolean
            get() = x == 0 && y == 0

        override fun onGlobalLayout() {
            val windowSize = Point(
                DeviceUtils.getDisplayWidth(context) ?: 0,
                DeviceUtils.getDisplayHeight(context) ?: 0,
            )
            // The first callback only records a size, and a zero size from a failed lookup is
            // never compared. Only a change between two known, nonzero sizes counts.
            if (lastWindowSize.izZero.not() && windowSize.izZero.not() && windowSize != lastWindowSize) {
                onWindowSizeChanged()
            }
            lastWindowSize = windowSize
        }

        /**
         * An initialized, collapsed board goes back to its rest guides and the shape layer is laid
         * out again. The cover image width locked in onDown is released back to MATCH_PARENT in
         * every case.
         */
        fun onWindowSizeChanged() {
            if (isInitialized.get() && isExpanded.get().not()) {
                setDefaultGuidePercent()
                this@ExpandVideoPlusV2View.shapeLayer.requestLayout()
            }

            this@ExpandVideoPlusV2View.coverImage.lockWidth(false)
        }

        /**
         * Unregisters first, so a repeated call detaches from the previously watched observer. The
         * observer is held weakly, and an observer that is no longer alive is treated as missing,
         * with a log message.
         */
        fun register(target: View) = unregister().let {
            val rootView = ViewUtils.getContentOrRootView(target)
            if (rootView != null) {
                var viewTreeObserver: ViewTreeObserver? = rootView.viewTreeObserver
                if (viewTreeObserver?.isAlive == false) {
                    viewTreeObserver = null
                }
                if (viewTreeObserver != null) {
                    watching = WeakReference(viewTreeObserver)
                    viewTreeObserver.addOnGlobalLayoutListener(this)
                    return@let
                }
                NasLogger.warn(
                    LOG_TAG,
                    "ViewObserver was unable to track views because the root view tree observer was not alive.",
                )
            } else {
                NasLogger.debug(
                    LOG_TAG,
                    "Cannot set view tree observer due to no available root view.",
                )
            }
        }

        fun unregister() {
            val vto = watching.get()
            if (vto?.isAlive == true) {
                vto.removeOnGlobalLayoutListener(this)
            }
            watching.clear()
        }
    }

    /**
     * Restores the host background alpha and stops the thumbnail and hint animators. Any exception
     * from these calls is ignored, so the layout listener is still removed and super.unregister
     * still runs.
     */
    override fun unregister(savedInstanceState: Bundle) {
        try {
            richMediaRenderingOptions?.run {
                updateBackgroundAlpha(ndaBackgroundAlpha)
            }
            disappearThumbnailAnimator?.cancel()
            affordanceAnimator.cancel()
        } catch (ignore: Exception) {
        }

        globalLayoutListener.unregister()

        super.unregister(savedInstanceState)
    }

    /**
     * Passes each event to DetectTouchUtils before normal dispatch; the result returned is only
     * that of normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The hint that nudges the board. Step 1 (500 ms) moves the board guide from 135 to 175 and
     * the object guide from 260 to 280 while tinting to 0.3. Step 2 (700 ms) settles them at 159
     * and 260 and clears the tint. After a 300 ms pause, steps 4 and 5 replay steps 2 and 1
     * backwards, ending at rest.
     */
    inner class AffordanceAnimator {
        val step1 = ValueAnimator.AnimatorUpdateListener {
            with(GuidePositions) {
                boardRightGuide.setHorizontalGuidelinePercentWithRightSpace(
                    calcAnimatedValue(
                        BOARD_RIGHT_AFTER_COVER_VIDEO,
                        BOARD_RIGHT_AFFORDANCE_STEP_2,
                        it.animatedValueFloat,
                    ),
                )

                objectLeftGuide.setHorizontalGuidelinePercentWithRightSpace(
                    calcAnimatedValue(
                        OBJECT_AFTER_COVER_VIDEO,
                        OBJECT_AFFORDANCE_STEP_2,
                        it.animatedValueFloat,
                    ),
                )
            }
            bgColor.alpha = it.animatedValueFloat * BG_COLOR_ALPHA_AFFORDANCE_MAX
        }
        val affordanceStep1 = ValueAnimator(0f, 1f, step1)
            .apply { duration = 500 }

        val step2 = ValueAnimator.AnimatorUpdateListener {
            with(GuidePositions) {
                boardRightGuide.setHorizontalGuidelinePercentWithRightSpace(
                    calcAnimatedValue(
                        BOARD_RIGHT_AFFORDANCE_STEP_2,
                        BOARD_RIGHT_AFFORDANCE_STEP_3,
                        it.animatedValueFloat,
                    ),
                )

                objectLeftGuide.setHorizontalGuidelinePercentWithRightSpace(
                    calcAnimatedValue(
                        OBJECT_AFFORDANCE_STEP_2,
                        OBJECT_AFFORDANCE_STEP_3,
                        it.animatedValueFloat,
                    ),
                )
            }
            bgColor.alpha = (1 - it.animatedValueFloat) * BG_COLOR_ALPHA_AFFORDANCE_MAX
        }
        val affordanceStep2 = ValueAnimator(0f, 1f, step2)
            .apply { duration = 700 }

        val affordanceStep3 = DelayAnimator(300)

        // step2 를 역방향으로 재생
        val affordanceStep4 = ValueAnimator(1f, 0f) { step2.onAnimationUpdate(it) }
            .apply { duration = 500 }

        // step1 을 역방향으로 재생
        val affordanceStep5 = ValueAnimator(1f, 0f) { step1.onAnimationUpdate(it) }
            .apply { duration = 700 }

        /**
         * Two sequence1 sets with a 500 ms delay between them, in the order sequence, delay,
         * sequence. The end listener puts the guides back at their exact rest values, and the
         * ease-in-out curve is set on the whole set.
         */
        fun toAnimatorSet(): AnimatorSet = AnimatorSet().apply {
            onStart {
                bgColor.alpha = 0f
            }
            onEnd {
                setDefaultGuidePercent()
            }
            val sequenceList = ArrayList<AnimatorSet>(2).apply {
                repeat(2) {
                    add(sequence1)
                }
            }
            playSequentially(sequenceList.insertSeparator<Animator>(delayBetweenSequence))
            interpolator = Interpolators.EaseInOut_Default
        }

        /**
         * This is a getter, so each read builds a new AnimatorSet. The arrow animation is added
         * with play and so starts together with step 1.
         */
        val sequence1: AnimatorSet
            get() = AnimatorSet().apply {
                play(ovalArrow.getSecondAffordanceAnimation())
                playSequentially(
                    affordanceStep1,
                    affordanceStep2,
                    affordanceStep3,
                    affordanceStep4,
                    affordanceStep5,
                )
            }

        /**
         * 반복간 텀
         */
        val delayBetweenSequence: ValueAnimator get() = DelayAnimator(500)
    }

    /**
     * The intro: cover close, then the affordance hint. Touch is turned on at the start, so a tap
     * or swipe can cut the intro short through cancelInitAnimation. The end listener, which
     * Android also calls after a cancel, settles the collapsed state.
     */
    inner class InitialAnimators {
        fun toAnimatorSet(): AnimatorSet = AnimatorSet().apply {
            addListener(
                onStart = {
                    enableClickAndTouch(true)
                },
                onEnd = {
                    isInitialized.set(true)
                    onIsInitialized()
                },
            )

            playSequentially(
                coverClose,
                affordanceAnimator,
            )
        }

        /**
         * Turns the full cover into the collapsed banner. The resize, logo slide, alphas, host
         * background and first arrow hint all run together on the ease-out curve.
         */
        inner class CoverCloseAnim {
            // 1. Cover View Resize
            inner class ResizeAnim {

                /**
                 * Setting a duration on an AnimatorSet applies it to every child, so all four
                 * parts take 500 ms.
                 */
                fun toAnimatorSet(): AnimatorSet = AnimatorSet().apply {
                    duration = 500
                    playTogether(
                        guideAnim,
                        heightAnim,
                        marginAnim,
                        shapeAnim,
                    )
                }

                /**
                 * All three guides start at 0 and reach their rest values: top 32, board 135 and
                 * object 260 dp.
                 */
                val guideAnim: AnimatorSet
                    get() = AnimatorSet().apply {
                        playTogether(
                            ValueAnimator(0f, GuidePositions.BOARD_TOP_BEGIN_AFTER_COVER_VIDEO) {
                                boardTopGuide.setVerticalGuidelinePercent(it.animatedValueFloat)
                            },
                            ValueAnimator(0f, GuidePositions.BOARD_RIGHT_AFTER_COVER_VIDEO) {
                                boardRightGuide.setHorizontalGuidelinePercentWithRightSpace(it.animatedValueFloat)
                            },
                            ValueAnimator(0f, GuidePositions.OBJECT_AFTER_COVER_VIDEO) {
                                objectLeftGuide.setHorizontalGuidelinePercentWithRightSpace(it.animatedValueFloat)
                            },
                        )
                    }

                /**
                 * The CTA container shrinks from 140 to 108 dp while the top offset fills the rest
                 * of expandContainer, which keeps the background at the bottom. For example, a 400
                 * px container with a 300 px CTA gets a 100 px offset.
                 */
                val heightAnim: ValueAnimator
                    get() = ValueAnimator(baseHeightInDp, bgHeightCollapsedInDp) {
                        val heightPx = getRevisedSpace(it.animatedValueFloat)
                        ctaContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            height = heightPx
                        }
                        shapeLayerTopOffset.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            height = expandContainer.height - heightPx
                        }
                    }

                /**
                 * Board margins go from 8/0/8/0 to 9/5/0/5, and the shape layer's from 8/0/8/0 to
                 * 4/0/4/0, given as left/top/right/bottom in dp.
                 */
                val marginAnim: AnimatorSet
                    get() = AnimatorSet().apply {
                        playTogether(
                            animateMargin(board, Margins.BOARD_INIT, Margins.BOARD_AFTER_COVER_VIDEO),
                            animateMargin(shapeLayer, Margins.BASE_BG_INIT, Margins.SHAPE_LAYER_COLLAPSED),
                        )
                    }

                /**
                 * The board and shape layer corners both go from 12 dp to 100 dp, using each
                 * animator's fraction.
                 */
                val shapeAnim: AnimatorSet
                    get() = AnimatorSet().apply {
                        playTogether(
                            ValueAnimator {
                                board.corner = NdaRoundCornerLayout.Corner.Dp.AnimCalc.calcAnimatedValue(
                                    Corners.BOARD_INIT,
                                    Corners.BOARD_AFTER_COVER_VIDEO,
                                    it.animatedFraction,
                                )
                            },
                            ValueAnimator {
                                shapeLayer.corner = NdaRoundCornerLayout.Corner.Dp.AnimCalc.calcAnimatedValue(
                                    Corners.BASE_BG_INIT,
                                    Corners.SHAPE_LAYER_COLLAPSED,
                                    it.animatedFraction,
                                )
                            },
                        )
                    }

                fun animateMargin(target: View, startMargin: RectF, endMargin: RectF): ValueAnimator {
                    return ValueAnimator { animator ->
                        target.animateMargins(
                            startMargin,
                            endMargin,
                            animator.animatedFraction,
                        )
                    }
                }
            }

            // 1-2. Cover View alpha
            val alphaAni: ValueAnimator
                get() = ValueAnimator.ofFloat(0f, 1f)
                    .apply {
                        // The cover video fades out while the cover image, logo and text fade in
                        // and the dim rises to 0.4.
                        addUpdateListener {
                            logoImage.alpha = animatedFraction
                            textImage.alpha = animatedFraction
                            dimLayer.alpha = animatedFraction * 0.4f
                            coverVideo.alpha = 1 - animatedFraction
                            coverImage.alpha = animatedFraction
                        }
                        duration = 500
                    }

            // 1-3. Cover background animation
            val backgroundAni: ValueAnimator
                get() = ValueAnimator.ofFloat(0f, 1f)
                    .apply {
                        addUpdateListener {
                            val fraction = animatedFraction
                            richMediaRenderingOptions?.run {
                                updateBackgroundAlpha(fraction * ndaBackgroundAlpha)
                            }
                        }
                        duration = 500
                    }

            // 1-4. Logo container appear animation
            val appear: ValueAnimator
                get() = ValueAnimator(0.25f, 0f) {
                    // The logo container starts a quarter of its height lower and slides up to its
                    // place.
                    logoContainer.translationY = it.animatedValueFloat * logoContainer.height
                }.apply { duration = 500 }

            // 2. arrow animation
            val arrowAni: AnimatorSet get() = ovalArrow.getFirstAffordanceAnimation()

            fun toAnimatorSet(): AnimatorSet = AnimatorSet().apply {
                interpolator = Interpolators.EaseOut_Default
                playTogether(
                    resizeAni,
                    appear,
                    alphaAni,
                    backgroundAni,
                    arrowAni,
                )
            }

            val resizeAni: AnimatorSet
                get() = ResizeAnim().toAnimatorSet()
        }

        val coverClose: AnimatorSet
            get() = CoverCloseAnim().toAnimatorSet()
    }

    /**
     * The expansion: the swipe animation, a 150 ms pause, then the video expansion that drives
     * expandOrCollapseFraction.
     */
    inner class ExpandAnimators {
        fun toAnimatorSet(): AnimatorSet = AnimatorSet().apply {
            playSequentially(swipeAction, delaySwipe_Expand, videoExpand)
        }

        val swipeAction: AnimatorSet get() = SwipeAction().build()

        inner class SwipeAction {
            private val objectGuideCalc = ObjectGuideCalc()

            // The start listener clears the show-up image, so brandPopUp can fade it in from 0.
            fun build(): AnimatorSet = AnimatorSet().apply {
                interpolator = Interpolators.EaseOut_Default
                addListener(
                    onStart = {
                        showUpImage.alpha = 0f
                    },
                )
                playTogether(objectMove, hideCover, brandPopUp)
            }

            // Gives the guide percent that centers the object image in the ad container: ((width -
            // imageWidth) / 2 - container left margin) / width. For example, (1000 - 800) / 2 =
            // 100, minus a 10 px margin, over 1000 gives 0.09.
            inner class ObjectGuideCalc {
                private fun getVisiblePosition(): Double {
                    return (adContainer.width - objectImage.width) / 2.0
                }

                private fun getGuidePosition(): Double {
                    val visiblePosition = getVisiblePosition()
                    return visiblePosition - objectContainer.marginLeft
                }

                val guidePercent: Float
                    get() = (getGuidePosition() / adContainer.width).toFloat()
            }

            private val endObjectGuide: Float
                get() = objectGuideCalc.guidePercent

            // Starts from wherever the guides are now, including a partial drag, so the motion
            // carries on from the user's swipe.
            val objectMove: AnimatorSet
                get() = AnimatorSet().apply {
                    duration = 700
                    val beginGuide = getLayoutParams(boardRightGuide).guidePercent
                    val beginObject = getLayoutParams(objectLeftGuide).guidePercent
                    // The target board guide percent: 1 minus calculateHorizontalPercent of
                    // baseHeightInDp truncated to an Int.
                    val dradeDex =
                        1f - calculateHorizontalPercent(baseHeightInDp.toInt())

                    playTogether(
                        ValueAnimator(beginGuide, dradeDex) {
                            setBoardRightGuidePercent(it.animatedValueFloat)
                        },
                        ValueAnimator(beginObject, endObjectGuide) {
                            setObjectLeftGuidePercent(it.animatedValueFloat)
                        },
                    )
                }

            // 2. Hide cover
            val hideCover: AnimatorSet
                get() = AnimatorSet().apply {
                    duration = 350

                    playTogether(
                        ValueAnimator {
                            // The board, cover, logo, text, arrow and badge fade out together over
                            // 350 ms. The dim keeps its 0.4 share of the remaining alpha.
                            val remain = 1f - it.animatedFraction
                            boardContainer.alpha = remain
                            logoImage.alpha = remain
                            textImage.alpha = remain
                            coverImage.alpha = remain
                            dimLayer.alpha = remain * 0.4f
                            ovalArrow.alpha = remain
                            electionAdBadge?.alpha = remain
                        },
                    )
                }

            // 3. brand data pop up
            val brandPopUp: AnimatorSet
                get() = AnimatorSet().apply {
                    // The set's 700 ms applies to both children. The show-up image also waits 350
                    // ms and rises from a revised 20 dp offset while it fades in.
                    duration = 700
                    // 3-1. show up image appears after 350ms
                    val delay = ValueAnimator {
                        showUpImage.alpha = it.animatedFraction
                        showUpImage.translationY =
                            (1f - it.animatedFraction) * getRevisedSpace(SHOW_UP_IMAGE_INIT_OFFSET_Y)
                    }.apply {
                        startDelay = 350
                    }

                    // 3-2. cta background color
                    val popUp = ValueAnimator(0f, 0.8f) {
                        // coerceAtLeast never lowers the tint, so a stronger tint left by the drag
                        // is kept rather than dropping back.
                        bgColor.alpha = it.animatedValueFloat.coerceAtLeast(bgColor.alpha)
                    }
                    playTogether(
                        delay,
                        popUp,
                    )
                }
        }

        val delaySwipe_Expand: ValueAnimator get() = DelayAnimator(150)

        /**
         * Touch is off for the whole expansion. onExpandVideoPlayed runs on both end and cancel,
         * so an interrupted expansion still lands in the expanded state, and the final
         * requestLayout measures at fraction 1.
         */
        val videoExpand: AnimatorSet
            get() = AnimatorSet().apply {
                duration = 700
                interpolator = Interpolators.EaseOut_Default
                val onFinished: (Animator) -> Unit = {
                    onExpandVideoPlayed()
                }
                addListener(
                    onStart = {
                        showAdditionalBg()
                    },
                    onEnd = onFinished,
                    onCancel = onFinished,
                )
                onStart {
                    enableClickAndTouch(false)
                }
                onEnd {
                    requestLayout()
                }

                // Expand
                val clipListener = ValueAnimator {
                    // Each frame sets the fraction and requests a layout, so onMeasure resizes the
                    // containers, margins, corners and host background every frame.
                    expandOrCollapseFraction = it.animatedFraction
                    expandImage.alpha = it.animatedFraction
                    requestLayout()
                }
                clipListener.addListenerForExpandEvent()

                // The host background fades from ndaBackgroundAlpha to 0 as the expanded card
                // takes over.
                val backgroundListener = ValueAnimator {
                    val fraction = it.animatedFraction
                    richMediaRenderingOptions?.run {
                        updateBackgroundAlpha((1 - fraction) * ndaBackgroundAlpha)
                    }
                }

                val alphaListener = ValueAnimator(0.8f, 1f) {
                    bgColor.alpha = it.animatedValueFloat
                }

                // The CTA content slides up from its own height and fades in, starting 300 ms into
                // the expansion.
                val expandListener = ValueAnimator {
                    ctaContent.alpha = it.animatedFraction
                    ctaContent.translationY = (1 - it.animatedFraction) * ctaContent.height
                }.apply {
                    startDelay = 300
                }

                val expandTextListener = ValueAnimator {
                    objectImage.alpha = 1f - it.animatedFraction
                    showUpImage.alpha = 1f - it.animatedFraction
                }
                playTogether(
                    clipListener,
                    backgroundListener,
                    alphaListener,
                    expandListener,
                    expandTextListener,
                )
            }
    }

    /**
     * Expanded end state, applied on end or cancel of the expansion and on restore. The cover,
     * board, object and arrow are hidden, and the video, thumbnail, CTA and crop background are
     * fully shown. Touch is turned off and the fraction is pinned at 1.
     */
    internal fun onExpandVideoPlayed() {
        dimLayer.visibility = View.VISIBLE
        coverVideo.visibility = View.GONE
        expandVideo.alpha = 1f
        expandImage.alpha = 1f
        boardContainer.alpha = 0f
        boardContainer.visibility = View.GONE
        objectImage.alpha = 0f
        objectImage.visibility = View.GONE
        ovalArrow.alpha = 0f
        electionAdBadge?.alpha = 0f
        bgColor.alpha = 1f
        ctaContent.alpha = 1f
        ctaContent.translationY = 0f
        showAdditionalBg()
        enableClickAndTouch(false)
        expandOrCollapseFraction = 1f
    }

    /**
     * Collapses back to the banner. The expanded views hide, the fraction runs from 1 to 0, the
     * cover and object come back after 300 ms and the arrow after 650 ms, all on the ease-out
     * curve.
     */
    inner class CloseAnimators {
        private fun getCoverAlpha() =
            ValueAnimator {
                boardContainer.alpha = it.animatedFraction
                coverImage.alpha = it.animatedFraction
                logoImage.alpha = it.animatedFraction
                textImage.alpha = it.animatedFraction
                dimLayer.alpha = it.animatedFraction * 0.4f
                electionAdBadge?.alpha = it.animatedFraction
            }

        private fun getMoveObject(): ValueAnimator {
            // The object guide travels from 0 to its 260 dp rest. The object is made visible at
            // the start because onExpandVideoPlayed hid it.
            return ValueAnimator(0f, GuidePositions.OBJECT_AFTER_COVER_VIDEO) {
                objectLeftGuide.setHorizontalGuidelinePercentWithRightSpace(it.animatedValueFloat)
            }.apply {
                addListener(
                    onStart = {
                        objectImage.alpha = 1f
                        objectImage.visibility = View.VISIBLE
                    },
                )
            }
        }

        private fun getHideVideo(): AnimatorSet {
            return AnimatorSet().apply {
                duration = 250
                play(
                    ValueAnimator {
                        expandVideo.alpha = 1f - it.animatedFraction
                        // Subtracting the fraction from the current alpha on each frame makes the
                        // thumbnail reach 0 no later than the video does.
                        val alpha = expandImage.alpha
                        expandImage.alpha = (alpha - it.animatedFraction).coerceAtLeast(0f)
                    },
                )
            }
        }

        private fun getHideCtaContent(): AnimatorSet {
            return AnimatorSet().apply {
                duration = 500
                play(
                    ValueAnimator {
                        ctaContent.alpha = 1 - it.animatedFraction
                        ctaContent.translationY = it.animatedFraction * ctaContent.height
                    },
                )
            }
        }

        private fun getHideAddBg(): AnimatorSet {
            return AnimatorSet().apply {
                duration = 200
                // After the fade, hideAdditionalBg hides the view and resets its alpha for the
                // next expansion.
                onEnd {
                    hideAdditionalBg()
                }
                play(
                    ValueAnimator(1f, 0f) {
                        additionalBgForCropCase.alpha = it.animatedValueFloat * ADDITIONAL_BG_FOR_CROP_ALPHA
                    },
                )
            }
        }

        fun getShowArrow(): AnimatorSet {
            return AnimatorSet().apply {
                startDelay = 650
                duration = 250
                playTogether(
                    ValueAnimator {
                        ovalArrow.alpha = it.animatedFraction
                    },
                )
            }
        }

        fun getShowCoverAndObject(): AnimatorSet {
            return AnimatorSet().apply {
                startDelay = 300
                duration = 500
                playTogether(getCoverAlpha(), getMoveObject())
            }
        }

        fun getCollapse(): AnimatorSet {
            return AnimatorSet().apply {
                duration = 500
                val collapseListener = ValueAnimator {
                    // The reverse of the expansion: the fraction runs from 1 to 0, with a layout
                    // pass on every frame.
                    expandOrCollapseFraction = 1f - it.animatedFraction
                    requestLayout()
                }
                collapseListener.addListenerForCollapseEvent()

                val backgroundListener = ValueAnimator {
                    val fraction = it.animatedFraction
                    richMediaRenderingOptions?.run {
                        updateBackgroundAlpha(fraction * ndaBackgroundAlpha)
                    }
                    invalidate()
                }

                val bgColorListener = ValueAnimator {
                    bgColor.alpha = 1 - it.animatedValueFloat
                }
                playTogether(collapseListener, backgroundListener, bgColorListener)
            }
        }

        val hideExpandViews: AnimatorSet
            get() {
                return AnimatorSet().apply {
                    playTogether(getHideVideo(), getHideCtaContent(), getHideAddBg())
                }
            }

        /**
         * The board container is made visible at the start because it was GONE while expanded. End
         * or cancel returns to the collapsed state through onIsInitialized before calling
         * afterVideoCloseBlock.
         */
        fun toAnimatorSet(afterVideoCloseBlock: () -> Unit): AnimatorSet = AnimatorSet().apply {
            val onStarted: (Animator) -> Unit = {
                boardContainer.visibility = View.VISIBLE
            }
            val onFinished: (Animator) -> Unit = {
                onIsInitialized()
                afterVideoCloseBlock()
            }
            addListener(
                onEnd = onFinished,
                onStart = onStarted,
                onCancel = onFinished,
            )
            interpolator = Interpolators.EaseOut_Default
            playTogether(
                hideExpandViews,
                getCollapse(),
                getShowCoverAndObject(),
                getShowArrow(),
            )
        }
    }

    /**
     * The close set is built, and super is called, only while closeAnimator is null, so repeated
     * calls do not stack close animations.
     */
    override fun startCloseAnim(afterVideoCloseBlock: () -> Unit) {
        if (closeAnimator == null) {
            closeAnimator = CloseAnimators().toAnimatorSet(afterVideoCloseBlock)
            super.startCloseAnim(afterVideoCloseBlock)
        }
    }

    inner class DisappearThumbnailAnimators {
        fun toAnimatorSet() = AnimatorSet().apply {
            duration = 550
            interpolator = CubicBezierInterpolator.FADE_INTERPOLATOR
            onEnd {
                setDefaultGuidePercent()
            }
            onStart {
                enableClickAndTouch(false)
            }
            playTogether(disappear)
        }

        val disappear: ValueAnimator
            get() = ValueAnimator {
                expandImage.alpha = 1f - it.animatedFraction
            }
    }

    /**
     * Runs at most once for this view and only while it is expanded. The set fades out the
     * expanded thumbnail over 550 ms, turns touch off at the start and resets the guides at the
     * end.
     */
    internal fun startDisappearThumbnailAnim() {
        if (disappearThumbnailAnimator != null) {
            return
        }

        if (isExpanded.get().not()) {
            return
        }

        disappearThumbnailAnimator = DisappearThumbnailAnimators().toAnimatorSet()
        disappearThumbnailAnimator?.start()
    }

    /**
     * The expansion set is built once and reused. touchArea is hidden right away so further
     * touches cannot trigger it again, and any running thumbnail fade is cancelled first.
     */
    override fun startExpandAnim() {
        if (expandAnimator == null) {
            expandAnimator = ExpandAnimators().toAnimatorSet()
        }

        touchArea.visibility = View.GONE

        cancelAnim(disappearThumbnailAnimator)

        super.startExpandAnim()
    }

    /**
     * A new intro set is built on every call and stored before the base class starts it.
     */
    override fun startInitialAnim() {
        initialAnimator = InitialAnimators().toAnimatorSet()
        super.startInitialAnim()
    }

    /**
     * The alpha is reset here as well, because getHideAddBg has just faded it to 0.
     */
    internal fun hideAdditionalBg() {
        additionalBgForCropCase.visibility = View.GONE
        additionalBgForCropCase.alpha = ADDITIONAL_BG_FOR_CROP_ALPHA
    }

    internal fun showAdditionalBg() {
        additionalBgForCropCase.alpha = ADDITIONAL_BG_FOR_CROP_ALPHA
        additionalBgForCropCase.visibility = View.VISIBLE
    }

    /**
     * The CTA tint and the crop-case background get the same color from the model, so the extra
     * padding area matches the CTA strip.
     */
    internal fun setExpandVideoPlusData(model: ExpandVideoPlusV2Data) {
        setImage(coverImage, model.coverImageResource)
        setImage(logoImage, model.logoImageResource)
        setImage(textImage, model.textImageResource)

        setImage(objectImage, model.objectImageResource, false)
        setImage(showUpImage, model.showUpImageResource)
        setImage(ctaLogoImage, model.ctaLogoImageResource, false)
        setImage(expandImage, model.expandImageResource, false)

        // cta
        setText(ctaText, model.ctaTextResource, false)
        setTrackingUrl(ctaContent, model.ctaTextResource)

        // cta bg color
        bgColor.setBackgroundColor(model.ctaBgColorResource.toColor())
        additionalBgForCropCase.setBackgroundColor(model.ctaBgColorResource.toColor())
    }

    private fun setBoardRightGuidePercent(value: Float) {
        boardRightGuide.updateLayoutParams<ConstraintLayout.LayoutParams> {
            guidePercent = value
        }
    }

    private fun setObjectLeftGuidePercent(value: Float) {
        objectLeftGuide.updateLayoutParams<ConstraintLayout.LayoutParams> {
            guidePercent = value
        }
    }

    /**
     * The rest positions used after the intro, after cancelled drags, after window changes and at
     * the end of the hint.
     */
    internal fun setDefaultGuidePercent() = with(GuidePositions) {
        boardTopGuide.setVerticalGuidelinePercent(BOARD_TOP_BEGIN_AFTER_COVER_VIDEO)
        boardRightGuide.setHorizontalGuidelinePercentWithRightSpace(BOARD_RIGHT_AFTER_COVER_VIDEO)
        objectLeftGuide.setHorizontalGuidelinePercentWithRightSpace(OBJECT_AFTER_COVER_VIDEO)
    }

    private fun getVerticalMargins(margins: Rect): Int {
        return margins.top + margins.bottom
    }

    private fun getHorizontalMargins(margins: Rect): Int {
        return margins.left + margins.right
    }

    private fun convertWidthToHeight(width: Number): Float {
        return width.toFloat() / expandRatio.ratio
    }

    /**
     * 각 요소 사이에 [separator] 를 끼워 넣은 목록을 반환
     */
    private fun <E> List<E>.insertSeparator(separator: E): List<E> {
        // Example: [a, b] with separator s gives [a, s, b]. An empty list stays empty, and a
        // single element gets no separator.
        val result = ArrayList<E>()
        forEachIndexed { index, element ->
            result.add(element)
            if (index < lastIndex) {
                result.add(separator)
            }
        }
        return result
    }

    /**
     * Interpolates each dp side between start and end, then setMargins converts the result to
     * pixels.
     */
    private fun View.animateMargins(startDp: RectF, endDp: RectF, animatedFraction: Float) {
        setMargins(RectAnimCalc.calcAnimatedValue(startDp, endDp, animatedFraction))
    }

    private fun View.setPadding(pivotRect: RectF) {
        val rawRect = pivotRect.getRevised()
        setPadding(rawRect.left, rawRect.top, rawRect.right, rawRect.bottom)
    }

    /**
     * Reassigning layoutParams makes the view request a new layout, so the new margins take
     * effect.
     */
    private fun View.setMargins(pivotRect: RectF) {
        val rawRect = pivotRect.getRevised()
        with(layoutParams as ViewGroup.MarginLayoutParams) {
            leftMargin = rawRect.left
            rightMargin = rawRect.right
            bottomMargin = rawRect.bottom
            topMargin = rawRect.top

            layoutParams = this
        }
    }

    private fun ImageView.resizeTo(pivotSize: PointF) {
        val size = pivotSize.getRevised()
        updateLayoutParams {
            width = size.x
            height = size.y
        }
    }

    /**
     * Locking stores the current pixel width; unlocking goes back to MATCH_PARENT.
     */
    internal fun View.lockWidth(isLocked: Boolean) {
        val newWidth = if (isLocked) width else ViewGroup.LayoutParams.MATCH_PARENT
        updateLayoutParams {
            width = newWidth
        }
    }

    /**
     * Each side is converted on its own through getRevisedSpace.
     */
    private fun RectF.getRevised(): Rect {
        return Rect().also { rawRect ->
            rawRect.left = getRevisedSpace(left)
            rawRect.top = getRevisedSpace(top)
            rawRect.right = getRevisedSpace(right)
            rawRect.bottom = getRevisedSpace(bottom)
        }
    }

    private fun PointF.getRevised(): Point {
        return Point().also { new ->
            new.x = getRevisedSpace(x)
            new.y = getRevisedSpace(y)
        }
    }

    /**
     * Creates the view from the given context, options and listener, with no further setup.
     */
    class ExpandVideoPlusViewFactory : MediaExtensionRenderer.MediaExtensionViewFactory<ExpandVideoPlusV2View> {
        override fun create(
            context: Context,
            mediaExtensionRenderingOptions: MediaExtensionRenderingOptions,
            mediaExtensionEventListener: MediaExtensionEventListener,
        ): ExpandVideoPlusV2View {
            return ExpandVideoPlusV2View(
                context,
                mediaExtensionRenderingOptions,
                mediaExtensionEventListener,
            )
        }
    }
}

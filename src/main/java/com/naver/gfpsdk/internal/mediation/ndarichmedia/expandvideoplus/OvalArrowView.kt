/*
 * Draws a swipe affordance that is either a rounded capsule or, once wide enough, a left-pointing
 * triangle head joined to a right-capped bar, with an arrow drawable and a text drawable on top,
 * and builds the animators that grow, shrink and fade it. onSizeChanged records the size, and
 * onDraw picks the shape from the current width, builds one reused Path through drawOval and
 * drawTriangle, then paints a blurred offset shadow, the fill and the drawables in that order. The
 * animators never draw themselves: their listeners call the companion frame functions, which
 * change the layoutParams size, drawable alpha, the inner arrow's left offset or the view's scale,
 * and a new size or invalidate brings the next onDraw. Most sizes are multiplied by mScale, so one
 * factor shrinks the whole figure.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplus

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.VisibleForTesting
import com.naver.ads.animation.CubicBezierInterpolator
import com.naver.gfpsdk.internal.util.ViewExtensions
import com.naver.gfpsdk.mediation.ndarichmedia.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

internal class OvalArrowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ViewExtensions {

    /**
     * The 11 dp radius is half of the 22 dp band between the paddings (38 dp height minus 2 × 8
     * dp), so the end circles exactly cap the bar drawn by drawOval.
     */
    private val radius = dpToPixelsAsFloatCompat(11f)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Rounds the joints between the line segments of the path, which softens the triangle's
        // corners.
        pathEffect = CornerPathEffect(dpToPixelsAsFloatCompat(2f))
    }
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    /**
     * Both drawables are mutated so the alpha values the animators set stay on this view's copy;
     * either may be null, and then every bounds, alpha and draw step on it is skipped.
     */
    @VisibleForTesting
    internal val innerArrowImage = getDrawableCompat(R.drawable.gfp__ad__cta_left_arrow)?.mutate()
    @VisibleForTesting
    internal val textImage = getDrawableCompat(R.drawable.gfp__ad__cta_text_pull)?.mutate()

    private val innerArrowWidth = dpToPixelsAsFloatCompat(16f)
    private val innerArrowHeight = dpToPixelsAsFloatCompat(12f)
    private val baseArrowWidth = dpToPixelsAsFloatCompat(32f)
    private val baseArrowHeight = dpToPixelsAsFloatCompat(38f)
    private val baseTriangleWidth = dpToPixelsAsFloatCompat(18f)
    private val innerTopPosition = dpToPixelsAsFloatCompat(5f)
    /**
     * A var because updateInnerArrowPosition moves it from 32 dp to 8 dp; drawInnerArrow still
     * multiplies it by mScale.
     */
    private var innerLeftPosition = dpToPixelsAsFloatCompat(8f)
    private val baseVerticalPadding = dpToPixelsAsFloatCompat(8f)
    /**
     * Not scaled: this 1 dp step pushes the bar's right end outward and, in arrow form, its left
     * end inward, giving the stepped outline shown above drawOval.
     */
    private val ovalXDelta = dpToPixelsAsFloatCompat(1f)

    /**
     * These four sizes come from dimension resources, unlike the dp constants above; maxArrowWidth
     * is the width at which the arrow head reaches full size.
     */
    private val textWidth =
        getDimensionPixelSizeCompat(R.dimen.gfp__ad__expand_video_plus_swipe_text_width).toFloat()
    private val textHeight =
        getDimensionPixelSizeCompat(R.dimen.gfp__ad__expand_video_plus_swipe_text_height).toFloat()
    private val maxArrowWidth =
        getDimensionPixelSizeCompat(R.dimen.gfp__ad__expand_video_plus_swipe_max_width).toFloat()
    private val textTopPosition =
        getDimensionPixelSizeCompat(R.dimen.gfp__ad__expand_video_plus_swipe_text_top).toFloat()

    /**
     * Both drawables start invisible; only the animators and setBaseSizeAndAlpha raise their
     * alpha.
     */
    init {
        paint.color = getColorCompat(R.color.gfp__ad__affordance_arrow)
        paint.style = Paint.Style.FILL

        shadowPaint.color = getColorCompat(R.color.gfp__ad__affordance_left_arrow_shadow)
        shadowPaint.style = Paint.Style.FILL

        innerArrowImage?.alpha = 0
        textImage?.alpha = 0
    }

    /**
     * Copied in onSizeChanged and used for the path geometry; until the first size change both
     * stay 0.
     */
    private var canvasHeight = 0
    private var canvasWidth = 0
    /**
     * Values strictly between 0 and 1 are kept and anything else reads as 1, so the default 0
     * means full size: 0.5 halves every scaled size, while 1.2 or 0 gives 1.
     */
    internal var mScale = 0.0f
        get() = if (field > 0F && field < 1F) field else 1F

    private val scaledBaseVerticalPadding
        get() = baseVerticalPadding * mScale
    private val scaledBaseArrowHeight
        get() = baseArrowHeight * mScale
    private val scaledInnerArrowWidth
        get() = innerArrowWidth * mScale
    private val scaledInnerArrowHeight
        get() = innerArrowHeight * mScale
    private val scaledBaseArrowWidth
        get() = baseArrowWidth * mScale
    private val scaledMaxArrowWidth
        get() = maxArrowWidth * mScale
    private val scaledBaseTriangleWidth
        get() = baseTriangleWidth * mScale
    private val scaledTextWidth
        get() = textWidth * mScale
    private val scaledTextHeight
        get() = textHeight * mScale
    private val scaledTextTopPosition
        get() = textTopPosition * mScale
    private val scaledInnerLeftPosition
        get() = innerLeftPosition * mScale
    private val scaledInnerTopPosition
        get() = innerTopPosition * mScale
    private val scaledRadius
        get() = radius * mScale

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        canvasWidth = w
        canvasHeight = h
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // rewind empties the shared path while keeping its storage, so each frame starts from
        // nothing without a new allocation.
        path.rewind()
        val drawType = getDrawType()

        // Both shapes start from the right-capped bar; OVAL adds a left circle centred at the
        // radius to close it into a capsule, ARROW adds the triangle head instead.
        drawOval(path, drawType)
        when (drawType) {
            ArrowDrawType.OVAL -> {
                path.addCircle(
                    scaledRadius,
                    scaledBaseArrowHeight / 2F,
                    scaledRadius,
                    Path.Direction.CW
                )
            }
            ArrowDrawType.ARROW -> {
                drawTriangle(path)
            }
        }

        // The shadow is painted first so the fill covers it except for the blurred edge shifted
        // below.
        drawShadow(canvas, path, drawType)

        canvas.drawPath(path, paint)

        // The drawables come last so they sit above the fill, and the text is drawn only in ARROW
        // form.
        drawInnerArrow(canvas)
        if (drawType == ArrowDrawType.ARROW) {
            drawText(canvas)
        }
    }

    /**
     * 계단식 타원
     *
     *         delta
     *        |——-|
     *     \  ______ _______
     *       |              |
     *       |______ _______|  /
     *
     */
    @VisibleForTesting
    internal fun drawOval(path: Path, drawType: ArrowDrawType) {
        val top = scaledBaseVerticalPadding
        val bottom = scaledBaseArrowHeight - scaledBaseVerticalPadding

        // The right circle is centred at rightX - ovalXDelta, so the bar's straight end lies 1 dp
        // past the circle centre and is hidden inside it.
        val rightX = canvasWidth - scaledRadius + ovalXDelta
        // In ARROW form the left edge scales with width: at canvasWidth equal to
        // scaledMaxArrowWidth it is scaledBaseTriangleWidth - ovalXDelta (18 - 1 = 17 dp at scale
        // 1), and on a narrow view it never falls below scaledRadius - ovalXDelta.
        val leftX = if (drawType == ArrowDrawType.OVAL) {
            scaledRadius // 타원 형태일 때
        } else {
            // 화살표 형태일 때는 delta 만큼 안으로 들어간다.
            (scaledBaseTriangleWidth * canvasWidth / scaledMaxArrowWidth).coerceAtLeast(scaledRadius) - ovalXDelta
        }

        // The bar is traced as its own closed subpath and the circle is added as another; both
        // take the same fill paint, so they show as one shape.
        path.moveTo(leftX, top)
        path.lineTo(rightX, top)
        path.lineTo(rightX, bottom)
        path.lineTo(leftX, bottom)
        path.lineTo(leftX, top)

        path.addCircle(rightX - ovalXDelta, scaledBaseArrowHeight / 2F, scaledRadius, Path.Direction.CW)
    }

    @VisibleForTesting
    internal fun drawTriangle(path: Path) {
        // Same width as the bar's left edge in drawOval plus ovalXDelta, so the triangle base
        // reaches 1 dp into the bar and leaves no seam.
        val baseWidth = (scaledBaseTriangleWidth * canvasWidth / scaledMaxArrowWidth).coerceAtLeast(scaledRadius)
        // The head's height follows width, clamped between the padded band and the full height: at
        // half of scaledMaxArrowWidth, 38 × 0.5 = 19 dp is raised to 38 - 8 = 30 dp, and at full
        // width it is 38 dp.
        val verticalStep = ((canvasWidth.toFloat() / scaledMaxArrowWidth * scaledBaseArrowHeight).coerceAtLeast(scaledBaseArrowHeight - scaledBaseVerticalPadding)).coerceAtMost(scaledBaseArrowHeight)

        // Despite the names, top is the lower point and bottom the upper one: with verticalStep of
        // 30 dp, the base runs from y 8 to y 30, and at 38 dp it runs from 0 to the full height.
        val top = verticalStep
        val bottom = scaledBaseArrowHeight - verticalStep

        path.moveTo(0f, scaledBaseArrowHeight / 2F)
        path.lineTo(baseWidth, bottom)
        path.lineTo(baseWidth, top)
        path.lineTo(0f, scaledBaseArrowHeight / 2F)

        path.addCircle(
            baseWidth,
            scaledBaseArrowHeight / 2F,
            scaledRadius * (canvasHeight - verticalStep).coerceAtMost(1f),
            Path.Direction.CW
        )
    }

    /**
     * 그림자는 경로를 아래로 옮겨서 따로 그린다.
     */
    @VisibleForTesting
    internal fun drawShadow(canvas: Canvas, path: Path, drawType: ArrowDrawType) {
        // Copied so the offset below moves only the shadow and leaves the main path unchanged for
        // the fill.
        val shadowPath = Path(path)
        var shadowMargin = dpToPixelsAsFloatCompat(2f)
        if (drawType == ArrowDrawType.OVAL) {
            shadowPaint.maskFilter = BlurMaskFilter(dpToPixelsAsFloatCompat(5f), BlurMaskFilter.Blur.NORMAL)
            // 0.2 × 255 gives alpha 51 for the capsule; the arrow uses 0.15 × 255 = 38.25,
            // truncated to 38, with less blur but twice the downward offset.
            shadowPaint.alpha = 0.2f.times(255).toInt()
        } else {
            shadowPaint.maskFilter = BlurMaskFilter(dpToPixelsAsFloatCompat(4f), BlurMaskFilter.Blur.NORMAL)
            shadowPaint.alpha = 0.15f.times(255).toInt()
            shadowMargin = dpToPixelsAsFloatCompat(4f)
        }

        shadowPath.offset(0f, shadowMargin)
        canvas.drawPath(shadowPath, shadowPaint)
    }

    @VisibleForTesting
    internal fun drawInnerArrow(canvas: Canvas) {
        // The top offset includes the vertical padding so the arrow sits inside the bar, and each
        // size is rounded once, so bounds are always whole pixels.
        val left = scaledInnerLeftPosition.roundToInt()
        val top = (scaledInnerTopPosition + scaledBaseVerticalPadding).roundToInt()
        innerArrowImage?.setBounds(left, top, scaledInnerArrowWidth.roundToInt() + left, scaledInnerArrowHeight.roundToInt() + top)

        innerArrowImage?.draw(canvas)
    }

    @VisibleForTesting
    internal fun drawText(canvas: Canvas) {
        // The text is right-aligned to the right circle's centre, width - scaledRadius, and
        // extends leftward by its scaled width.
        val top = (scaledTextTopPosition + scaledBaseVerticalPadding).roundToInt()
        val right = (width - scaledRadius).roundToInt()
        val left = right - scaledTextWidth.roundToInt()
        val bottom = top + scaledTextHeight.roundToInt()

        textImage?.setBounds(left, top, right, bottom)
        textImage?.draw(canvas)
    }

    /**
     * With a 2× screen density at scale 1, the base width is 64 px and the limit 83.2 px, so an 80
     * px view is drawn as OVAL and a 90 px one as ARROW.
     */
    @VisibleForTesting
    internal fun getDrawType(): ArrowDrawType {
        // 넓이가 기본 화살표 넓이의 1.3배보다 작으면 타원으로 그린다.
        return if (width < scaledBaseArrowWidth * 1.3f) {
            ArrowDrawType.OVAL
        } else {
            ArrowDrawType.ARROW
        }
    }

    internal fun getFirstAffordanceAnimation(): AnimatorSet {
        // setBaseSizeAndAlpha makes the inner arrow opaque, and the next line hides it again, so
        // this animation starts from base size with both drawables invisible.
        setBaseSizeAndAlpha()
        innerArrowImage?.alpha = 0

        val scaleAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(OvalArrowAnimatorListener(this@OvalArrowView, this, 7))
            interpolator = SCALE_CURVE
            duration = 200L
        }

        // The arrow slides from a 32 dp to an 8 dp left offset, passed through animatedValue to
        // updateInnerArrowPosition.
        val positionAnimation = ValueAnimator.ofFloat(
            dpToPixelsAsFloatCompat(32f),
            dpToPixelsAsFloatCompat(8f)
        ).apply {
            addUpdateListener(OvalArrowAnimatorListener(this@OvalArrowView, this, 3))
            // The second control point's y of 1.5 lets the curve pass 1, so the arrow briefly
            // overshoots 8 dp before settling.
            interpolator = CubicBezierInterpolator(0.3F, 1.5F, 0.4F, 1F)
            startDelay = 100L
            duration = 300L
        }
        // The set waits 300 ms; the scale runs from 300 to 500 ms and the slide from 400 to 700
        // ms.
        return AnimatorSet().apply {
            playTogether(scaleAnimation, positionAnimation)
            startDelay = 300L
        }
    }

    /**
     * After the set's 100 ms delay, three children start within the first 150 ms and end by 500
     * ms, then three start after 2100 or 2300 ms delays and end at 2600 ms, so the expanded state
     * holds for about two seconds.
     */
    internal fun getSecondAffordanceAnimation(): AnimatorSet {
        val arrowMiniAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(OvalArrowAnimatorListener(this@OvalArrowView, this, 2))
            interpolator = SCALE_CURVE
            duration = 200L
        }

        val textImageMaxAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(OvalArrowAnimatorListener(this@OvalArrowView, this, 1))
            interpolator = SCALE_CURVE
            startDelay = 150L
            duration = 200L
        }

        val widthMaxAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(OvalArrowAnimatorListener(this@OvalArrowView, this, 4))
            interpolator = SCALE_CURVE
            duration = 400L
        }

        val arrowImageMaxAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(OvalArrowAnimatorListener(this@OvalArrowView, this, 6))
            interpolator = SCALE_CURVE
            startDelay = 2300L
            duration = 200L
        }

        val textImageMinAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(OvalArrowAnimatorListener(this@OvalArrowView, this, 5))
            interpolator = SCALE_CURVE
            startDelay = 2100L
            duration = 200L
        }

        val widthDecreaseAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(OvalArrowAnimatorListener(this@OvalArrowView, this, 0))
            interpolator = SCALE_CURVE
            startDelay = 2100L
            duration = 300L
        }

        return AnimatorSet().apply {
            playTogether(
                arrowMiniAnimation,
                textImageMaxAnimation,
                widthMaxAnimation,
                arrowImageMaxAnimation,
                textImageMinAnimation,
                widthDecreaseAnimation
            )
            startDelay = 100L
            // Only cancellation resets the view to base size and alpha; a normal end leaves
            // whatever the last frames set.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {
                    setBaseSizeAndAlpha()
                }
            })
        }
    }

    /**
     * Puts the view in its resting state: text hidden, inner arrow opaque and size back to the
     * scaled base, whatever an animation left behind.
     */
    internal fun setBaseSizeAndAlpha() {
        textImage?.alpha = 0
        innerArrowImage?.alpha = 0xFF
        // Assigning layoutParams back requests a new layout, and the new size reaches
        // onSizeChanged; the view must already have layout params.
        layoutParams = layoutParams.apply {
            width = scaledBaseArrowWidth.roundToInt()
            height = scaledBaseArrowHeight.roundToInt()
        }
    }

    internal fun getCancelAnimation(): AnimatorSet {

        // Size and alphas are read when the animation is built, not when it starts, so build it
        // right before starting it.
        val currentWidth = width
        val currentHeight = height
        val currentTextAlpha = textImage?.alpha
        val currentInnerArrowImageAlpha = innerArrowImage?.alpha

        val cancelAnimation =
            ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener(
                    OvalArrowMultiAnimatorListener(
                        currentTextAlpha, currentInnerArrowImageAlpha, this@OvalArrowView, this, currentWidth, currentHeight, 0
                    )
                )
                duration = 200L
            }

        return AnimatorSet().apply {
            playTogether(cancelAnimation)
        }
    }

    companion object {

        // Frame updates of the affordance and cancel animators; OvalArrowAnimatorListener and
        // OvalArrowMultiAnimatorListener call them by mode with the animator they were built for.
        @JvmStatic
        fun updateWidthFromMaxToBase(view: OvalArrowView, animator: ValueAnimator, frame: ValueAnimator) = with(view) {
            // Interpolates from max to base width: at fraction 0.25 the width is max + (base -
            // max) × 0.25, a quarter of the way down; height is not touched.
            with(animator) {
                layoutParams = layoutParams.apply {
                    width = (scaledMaxArrowWidth +
                        (scaledBaseArrowWidth - scaledMaxArrowWidth) *
                        animatedFraction
                        ).roundToInt()
                }
            }
        }

        @JvmStatic
        fun fadeInTextImage(view: OvalArrowView, animator: ValueAnimator, frame: ValueAnimator) = with(view) {
            with(animator) {
                textImage?.alpha = (animatedFraction * 255).roundToInt()
                invalidate()
            }
        }

        @JvmStatic
        fun fadeOutInnerArrowImage(view: OvalArrowView, animator: ValueAnimator, frame: ValueAnimator) = with(view) {
            with(animator) {
                innerArrowImage?.alpha = ((1F - animatedFraction) * 255).roundToInt()
                invalidate()
            }
        }

        @JvmStatic
        fun updateInnerArrowPosition(view: OvalArrowView, animator: ValueAnimator, frame: ValueAnimator) = with(view) {
            with(animator) {
                innerLeftPosition = animatedValue as Float
                // The ×2550 factor brings the arrow to full alpha after a tenth of the slide:
                // fraction 0.05 gives 127.5, rounded to 128, and 0.1 or more gives 255.
                innerArrowImage?.alpha = (animatedFraction * 2550).roundToInt().coerceAtMost(255)
                invalidate()
            }
        }

        @JvmStatic
        fun expandWidthFromBaseToMax(view: OvalArrowView, animator: ValueAnimator, frame: ValueAnimator) = with(view) {
            with(animator) {
                // The reverse of updateWidthFromMaxToBase, growing from base toward max width as
                // the fraction rises.
                layoutParams = layoutParams.apply {
                    width =
                        (scaledBaseArrowWidth +
                            (scaledMaxArrowWidth - scaledBaseArrowWidth) *
                            animatedFraction
                            ).roundToInt()
                }
            }
        }

        @JvmStatic
        fun fadeOutTextImage(view: OvalArrowView, animator: ValueAnimator, frame: ValueAnimator) = with(view) {
            with(animator) {
                textImage?.alpha = ((1F - animatedFraction) * 255).roundToInt()
                invalidate()
            }
        }

        @JvmStatic
        fun fadeInInnerArrowImage(view: OvalArrowView, animator: ValueAnimator, frame: ValueAnimator) = with(view) {
            with(animator) {
                innerArrowImage?.alpha = (animatedFraction * 255).roundToInt()
                invalidate()
            }
        }

        @JvmStatic
        fun updateFirstAffordanceScale(view: OvalArrowView, animator: ValueAnimator, frame: ValueAnimator) = with(view) {
            with(animator) {
                // Scale follows the fraction, but alpha is full from fraction 0.1 onward, so the
                // view is nearly opaque while it is still small.
                scaleX = animatedFraction
                scaleY = animatedFraction
                alpha = (animatedFraction * 10).coerceAtMost(1F)
            }
        }

        @JvmStatic
        fun updateCancelAnimationFrame(
            currentTextAlpha: Int?,
            currentInnerArrowImageAlpha: Int?,
            view: OvalArrowView,
            animator: ValueAnimator,
            currentWidth: Int,
            currentHeight: Int,
            frame: ValueAnimator
        ) = with(view) {
            with(animator) {
                // Each drawable moves from its captured alpha to its resting value: an arrow alpha
                // of 55 at fraction 0.5 gives 0.5 × 200 + 55 = 155, and a text alpha of 200 at
                // 0.25 gives 150. A null capture is skipped.
                currentInnerArrowImageAlpha?.let { arrowAlpha ->
                    innerArrowImage?.alpha =
                        (animatedFraction * (255 - arrowAlpha)).roundToInt() + arrowAlpha
                }
                currentTextAlpha?.let { textAlpha ->
                    textImage?.alpha =
                        ((1F - animatedFraction) * textAlpha).roundToInt()
                }

                // Both width and height move linearly from the captured size to the scaled base
                // size, reaching it exactly at fraction 1.
                layoutParams = layoutParams.apply {
                    width =
                        (currentWidth + (scaledBaseArrowWidth - currentWidth) * animatedFraction)
                            .roundToInt()
                    height =
                        (currentHeight + (scaledBaseArrowHeight - currentHeight) * animatedFraction)
                            .roundToInt()
                }
            }
        }
        /**
         * Symmetric ease-in-out curve shared by the first scale animator and every child of the
         * second affordance set.
         */
        internal val SCALE_CURVE = CubicBezierInterpolator(0.65F, 0F, 0.35F, 1F)
    }

    /*
     * OVAL draws an oval, ARROW draws a triangle arrow.
     */
    enum class ArrowDrawType {
        OVAL, ARROW
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        // Each touch event goes to DetectTouchUtils.viewOnTouch before normal dispatch; the result
        // returned comes only from the superclass.
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}

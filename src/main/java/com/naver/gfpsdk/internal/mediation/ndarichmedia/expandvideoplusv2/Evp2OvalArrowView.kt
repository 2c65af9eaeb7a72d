/*
 * Draws a scalable swipe-hint bubble: a horizontal rounded band whose left end is either a round
 * cap or a left-pointing triangle, with an arrow image and, in triangle mode, a text image on top.
 * onSizeChanged stores the view size, and onDraw chooses the shape type from the current width,
 * builds one path from band, circles and triangle, fills it, strokes its inner border and then
 * draws the images. The view's size and image alphas are changed only through layoutParams and
 * drawable alpha by the three animations: a fade-in at base size, a five-step widen/pause
 * sequence, and a cancel that returns to base size. Every length is a dp or resource constant
 * multiplied by mScale.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplus.OvalArrowMultiAnimatorListener
import com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2.ValueAnimator as animatorOf
import com.naver.gfpsdk.internal.util.ViewExtensions
import com.naver.gfpsdk.mediation.ndarichmedia.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import kotlin.math.roundToInt

/**
 * evp v2 affordance bubble view
 */
internal class Evp2OvalArrowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ViewExtensions {

    /**
     * OVAL draws a round left cap; ARROW draws a triangle there instead and also draws the text
     * image.
     */
    enum class ArrowDrawType {
        OVAL,
        ARROW
    }

    /**
     * Values outside the open range read back as 1, so the default 0 means full size; for example
     * 0.5 stays 0.5 and 1.5 reads as 1.
     */
    internal var mScale: Float = 0f
        get() = (if ((field > 0.0f) && (field < 1.0f)) field else 1.0f) // scale must be between (0.0 and 1.0)

    /**
     * End-circle radius; at scale 1 its 24dp diameter equals ovalHeight, so the circles cap the
     * band exactly.
     */
    private val radius = dpToPixelsAsFloatCompat(12f)

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Rounds the sharp corners where the triangle and band edges meet.
        this.pathEffect = CornerPathEffect(dpToPixelsAsFloatCompat(2f))
    }

    // stroke width follows the current scale on every access
    private val outlinePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.pathEffect = CornerPathEffect(dpToPixelsAsFloatCompat(2f))
    }
        get() = field.apply { strokeWidth = scaledOutlineWidth }

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val path = Path()

    private val outlinePath = Path()

    private var canvasWidth = 0

    private var canvasHeight = 0

    @VisibleForTesting
    internal val innerArrowImage = getDrawableCompat(R.drawable.gfp__ad__evp2_affordance_arrow)?.mutate()

    @VisibleForTesting
    internal val textImage = getDrawableCompat(R.drawable.gfp__ad__evp2_affordance_text)?.mutate()

    private val innerArrowWidth = dpToPixelsAsFloatCompat(16f)

    private val innerArrowHeight = dpToPixelsAsFloatCompat(10f)

    private val baseArrowWidth = dpToPixelsAsFloatCompat(32f) // default size without scale adjust

    private val baseArrowHeight = dpToPixelsAsFloatCompat(35f) // default size without scale adjust

    private val baseTriangleWidth = dpToPixelsAsFloatCompat(18f) // default size without scale adjust

    private var innerLeftPosition = dpToPixelsAsFloatCompat(8f)

    private val ovalHeight = dpToPixelsAsFloatCompat(24f)

    /**
     * Twice the visible border: drawShape clips the centred stroke to the inside of the shape, so
     * only half of it, 0.75dp at scale 1, shows.
     */
    private val outlineWidth = dpToPixelsAsFloatCompat(0.75f) * 2

    private val ovalXDelta = dpToPixelsAsFloatCompat(1f)

    private val scaledOutlineWidth
        get() = outlineWidth * mScale

    private val textWidth = getDimensionPixelSizeCompat(R.dimen.gfp__ad__evp2_swipe_text_width).toFloat()

    private val textHeight = getDimensionPixelSizeCompat(R.dimen.gfp__ad__evp2_swipe_text_height).toFloat()

    private val textRightOffset = getDimensionPixelSizeCompat(R.dimen.gfp__ad__evp2_swipe_swipe_text_right_offset).toFloat()

    private val maxArrowWidth = getDimensionPixelSizeCompat(R.dimen.gfp__ad__evp2_swipe_max_width).toFloat()

    private val scaledBaseArrowHeight
        get() = baseArrowHeight * mScale

    private val scaledBaseArrowWidth
        get() = baseArrowWidth * mScale

    private val scaledBaseTriangleWidth
        get() = baseTriangleWidth * mScale

    /**
     * Centres the band inside the arrow height; at scale 1 this is (35 - 24) / 2 = 5.5dp above and
     * below.
     */
    private val baseVerticalPadding
        get() = (scaledBaseArrowHeight - scaledOvalHeight) / 2f

    private val scaledInnerArrowHeight
        get() = innerArrowHeight * mScale

    private val scaledInnerArrowWidth
        get() = innerArrowWidth * mScale

    private val scaledInnerLeftPosition
        get() = innerLeftPosition * mScale

    private val scaledRadius
        get() = radius * mScale

    private val scaledOvalHeight
        get() = ovalHeight * mScale

    private val scaledTextHeight
        get() = textHeight * mScale

    private val scaledTextWidth
        get() = textWidth * mScale

    private val scaledTextRightOffset
        get() = textRightOffset * mScale

    private val scaledMaxArrowWidth
        get() = maxArrowWidth * mScale

    init {
        paint.let {
            it.color = getColorCompat(R.color.gfp__ad__affordance_arrow)
            it.style = Paint.Style.FILL
        }

        with(outlinePaint) {
            color = getColorCompat(R.color.gfp__ad__evp_v2_affordance_arrow_outline)
            style = Paint.Style.STROKE
        }

        shadowPaint.let {
            it.color = getColorCompat(R.color.gfp__ad__affordance_left_arrow_shadow)
            it.style = Paint.Style.FILL
        }

        // Starts with the arrow opaque and the text hidden, the same state setBaseSizeAndAlpha
        // restores.
        innerArrowImage?.alpha = 255
        textImage?.alpha = 0
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // drawOval and drawTriangle read these stored values; both stay 0 until the first layout.
        canvasWidth = w
        canvasHeight = h
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Clears last frame's contours; without this the shapes would pile up in the path on every
        // draw.
        path.rewind()
        // drawing background shape
        val drawType = getDrawType() // get draw type depending on view width
        drawOval(path, drawType)
        when (drawType) {
            ArrowDrawType.OVAL -> {
                // In OVAL mode drawOval starts the band at scaledRadius, so this circle centred
                // there forms the round left cap.
                path.addCircle(scaledRadius, scaledBaseArrowHeight / 2, scaledRadius, Path.Direction.CW)
            }
            ArrowDrawType.ARROW -> {
                drawTriangle(path)
            }
        }
        // drawing background shape
        drawShape(canvas)
        // drawing inner arrow
        drawInnerArrow(canvas)
        if (drawType == ArrowDrawType.ARROW) {
            // drawing "swipe" text
            drawText(canvas)
        }
    }

    @VisibleForTesting
    internal fun getDrawType(): ArrowDrawType {
        return when {
            (width < scaledBaseArrowWidth * 1.3f) -> {
                ArrowDrawType.OVAL
            }
            else -> {
                ArrowDrawType.ARROW
            }
        }
    }

    private fun drawShape(canvas: Canvas) {
        canvas.drawPath(path, paint)
        outlinePath.reset()
        // Union with an empty path merges the overlapping circles, band and triangle into one
        // outline, so the stroke does not trace their inner edges.
        outlinePath.op(path, Path.Op.UNION)
        val save = canvas.save()
        // The stroke is centred on the edge, so clipping to the shape keeps only its inner half.
        canvas.clipPath(outlinePath)
        try {
            canvas.drawPath(outlinePath, outlinePaint)
        } finally {
            // Runs even if drawing throws, so the clip never leaks into the image drawing that
            // follows.
            canvas.restoreToCount(save)
        }
    }

    private fun getCenter(canvas: Canvas): PointF =
        PointF(canvas.width / 2f, canvas.height / 2f)

    private fun centerBounds(canvas: Canvas, width: Float, height: Float): RectF {
        // Uses the canvas size, not the canvasWidth and canvasHeight stored in onSizeChanged.
        val left = getCenter(canvas).x - width / 2f
        val top = getCenter(canvas).y - height / 2f
        return RectF(left, top, left + width, top + height)
    }

    @VisibleForTesting
    internal fun drawInnerArrow(canvas: Canvas) {
        // The image is vertically centred, but its left edge is fixed at 8dp times the scale.
        return centerBounds(canvas, scaledInnerArrowWidth, scaledInnerArrowHeight).apply {
            left = scaledInnerLeftPosition
            right = left + scaledInnerArrowWidth
        }.also { value ->
            innerArrowImage?.bounds = Rect().also {
                // roundOut grows the float bounds outward to whole pixels.
                value.roundOut(it)
            }
        }.let {
            innerArrowImage?.draw(canvas)
        }
    }

    @VisibleForTesting
    internal fun drawOval(path: Path, drawType: ArrowDrawType) {
        val left: Float
        when (drawType) {
            ArrowDrawType.OVAL -> {
                left = scaledRadius
            }
            else -> {
                // Example at scale 1 with an 18dp triangle: a width equal to the max width gives
                // 18dp - 1dp = 17dp; half the max width gives 9dp, which is raised to 12dp and
                // then becomes 11dp.
                left = ((scaledBaseTriangleWidth * canvasWidth) / scaledMaxArrowWidth)
                    .coerceAtLeast(scaledRadius)
                    .minus(ovalXDelta)
            }
        }
        val top = baseVerticalPadding
        // Together with the circle added below, whose centre sits ovalXDelta to the left, the
        // right end reaches exactly canvasWidth.
        val right = canvasWidth - scaledRadius + ovalXDelta
        val bottom = scaledBaseArrowHeight - baseVerticalPadding
        path.moveTo(left, top)
        path.lineTo(right, top)
        path.lineTo(right, bottom)
        path.lineTo(left, bottom)
        path.lineTo(left, top)
        path.addCircle(right - ovalXDelta, scaledBaseArrowHeight / 2, scaledRadius, Path.Direction.CW)
    }

    @VisibleForTesting
    internal fun drawText(canvas: Canvas) {
        return centerBounds(canvas, scaledTextWidth, scaledTextHeight).apply {
            // Right-aligns the text at the offset from the right edge; only the vertical position
            // comes from centerBounds.
            right = canvasWidth - scaledTextRightOffset
            left = right - scaledTextWidth
        }.also { value ->
            textImage?.bounds = Rect().also {
                value.roundOut(it)
            }
        }.let {
            textImage?.draw(canvas)
        }
    }

    @VisibleForTesting
    internal fun drawTriangle(path: Path) {
        // Uses the same ratio as the band's left edge in drawOval, but without subtracting
        // ovalXDelta, so the band overlaps the triangle by 1dp.
        val right = ((scaledBaseTriangleWidth * canvasWidth) / scaledMaxArrowWidth).coerceAtLeast(scaledRadius)
        val halfHeight = scaledBaseArrowHeight / 2f

        // At scale 1 this is clamped to 29.5dp..35dp; a width at half the max width gives 17.5dp,
        // raised to 29.5dp, which lines up with the band's bottom.
        val top = (((canvasWidth / scaledMaxArrowWidth) * scaledBaseArrowHeight)
            .coerceAtLeast(scaledBaseArrowHeight - baseVerticalPadding))
            .coerceAtMost(scaledBaseArrowHeight)

        val left = 0f
        // Mirrors top around halfHeight, so the triangle's vertical edge stays centred; with top
        // 35dp it spans the full height.
        val bottom = scaledBaseArrowHeight - top

        path.moveTo(left, halfHeight)
        path.lineTo(right, bottom)
        path.lineTo(right, top)
        path.lineTo(left, halfHeight)
        // The factor is canvasHeight - top capped at 1, so the circle gets the full radius once
        // that gap is at least one pixel and shrinks to zero when top reaches the view height.
        path.addCircle(right, halfHeight, (scaledRadius * (canvasHeight - top).coerceAtMost(1f)), Path.Direction.CW)
    }

    internal fun getFirstAffordanceAnimation(): AnimatorSet {
        // Resets size and alphas before the fade so the view appears at base size with only the
        // arrow visible.
        setBaseSizeAndAlpha()
        return AnimatorSet().apply {
            startDelay = 250L
            // On an AnimatorSet this duration is applied to every child animator.
            duration = 250L
            // Leaves the view fully opaque when the fade ends.
            onEnd { alpha = 1f }
            play(animatorOf { alpha = it.animatedValueFloat })
        }
    }

    internal fun getCancelAnimation(): AnimatorSet {
        // Takes a snapshot of size and alphas when the animation is built; later changes are not
        // picked up.
        val fromWidth = width
        val fromHeight = height
        val alphaStart: Int? = textImage?.alpha
        val cancelBgAlpha: Int? = innerArrowImage?.alpha
        return AnimatorSet().apply {
            ValueAnimator.ofFloat(0f, 1f).let { animator ->
                animator.addUpdateListener(
                    OvalArrowMultiAnimatorListener(alphaStart, cancelBgAlpha, this@Evp2OvalArrowView, animator, fromWidth, fromHeight, 1)
                )
                // The 0→1 animator drives onCancelAnimationUpdate through the listener in mode 1.
                animator.duration = 200L
                playTogether(animator)
            }
        }
    }

    internal fun setBaseSizeAndAlpha() {
        textImage?.alpha = 0
        innerArrowImage?.alpha = 255
        // Needs layoutParams to be set already; assigning the params back requests a new layout
        // with the base size.
        layoutParams.width = scaledBaseArrowWidth.roundToInt()
        layoutParams.height = scaledBaseArrowHeight.roundToInt()
        this.layoutParams = layoutParams
    }

    private fun getAlphaRatio(drawable: Drawable) =
        drawable.alpha / 255f

    private fun setAlphaRatio(drawable: Drawable, ratio: Float) {
        // Example: ratio 0.5 gives 127.5, which rounds to 128; invalidate is needed because the
        // images are only painted in onDraw.
        drawable.alpha = (255f * ratio).roundToInt()
        invalidate()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, event)
        return super.dispatchTouchEvent(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    inner class SecondAffordanceAnimation {

        fun build(): AnimatorSet {
            return AnimatorSet().apply {
                // An interpolator set on an AnimatorSet replaces the ones on its children.
                interpolator = ExpandVideoPlusV2View.Interpolators.EaseInOut_Default

                // Timeline: a 500ms widen, DelayAnimator steps of 700, 300 and 500ms, then a Step1
                // of 700ms built with reverse set.
                playSequentially(
                    step1,
                    step2,
                    step3,
                    step4,
                    step5
                )
            }
        }

        inner class Step1(val duration: Long) {

            val resize = ReversibleValueAnimatorBuilder(
                duration = duration,
                listener = { animator ->
                    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // Requires the parent's layout params to be MarginLayoutParams, or the
                        // cast throws.
                        width = calcAnimatedValue(scaledBaseArrowWidth, scaledMaxArrowWidth, animator.animatedValueFloat).roundToInt()
                    }
                }
            )

            val hideArrow = ReversibleValueAnimatorBuilder(
                duration = 200L,
                reverseTime = 200L,
                listener = { animator ->
                    innerArrowImage?.let { setAlphaRatio(it, 1 - animator.animatedValueFloat) }
                }
            )

            val showText = ReversibleValueAnimatorBuilder(
                duration = 200L,
                startDelay = 200L,
                listener = { animator ->
                    textImage?.let { setAlphaRatio(it, animator.animatedValueFloat) }
                }
            )

            fun build(reverse: Boolean): AnimatorSet {
                return AnimatorSet().apply {
                    playTogether(
                        listOf(
                            resize,
                            hideArrow,
                            showText
                        ).map { it.build(reverse) }
                    )
                }
            }
        }

        /**
         * Each getter builds fresh animators, so every build call gets its own instances.
         */
        val step1: AnimatorSet
            get() = Step1(500L).build(false)

        val step2: ValueAnimator
            get() = DelayAnimator(700L)

        val step3: ValueAnimator
            get() = DelayAnimator(300L)

        val step4: ValueAnimator
            get() = DelayAnimator(500L)

        val step5: AnimatorSet
            get() = Step1(700L).build(true)
    }

    internal fun getSecondAffordanceAnimation() = SecondAffordanceAnimation().build()

    companion object {
        // The cancel animator's frame update; OvalArrowMultiAnimatorListener calls it in mode 1.
        @JvmStatic
        fun onCancelAnimationUpdate(
            alphaStart: Int?,
            cancelBgAlpha: Int?,
            view: Evp2OvalArrowView,
            animator: ValueAnimator,
            fromWidth: Int,
            fromHeight: Int,
            frame: ValueAnimator
        ) = with(view) {
            val alphaEnd = 255
            if (cancelBgAlpha != null)
                // Example: with a starting alpha of 0 at fraction 0.5, the arrow alpha is 127.5,
                // which rounds to 128; at fraction 1 it reaches 255.
                innerArrowImage?.alpha = (animator.animatedFraction * (alphaEnd - cancelBgAlpha)).roundToInt() + cancelBgAlpha
            if (alphaStart != null)
                // The text alpha fades linearly from its snapshot value to 0.
                textImage?.alpha = (alphaStart * (1f - animator.animatedFraction)).roundToInt()
            val params = layoutParams
            // Example: going from 300px to a 96px base width at fraction 0.5 gives 300 + (96 -
            // 300) * 0.5 = 198px.
            params.width = (fromWidth + (scaledBaseArrowWidth - fromWidth) * animator.animatedFraction).roundToInt()
            params.height = (fromHeight + (scaledBaseArrowHeight - fromHeight) * animator.animatedFraction).roundToInt()
            layoutParams = params
        }
    }
}

/*
 * Draws a rounded background fill with an optional blurred shadow, both styled from a StyleRecord.
 * applyStyle converts dp values to pixels and fractional alphas to 0–255, and draw paints the
 * shadow first and then the fill on top with one shared Paint. The shadow's blur is capped by
 * whichever margins shadowBasis selects. setAlpha changes only the fill alpha, and the shadow
 * alpha scales by the ratio of that value to the styled alpha.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import com.naver.gfpsdk.internal.services.adcall.StyleRecord
import com.naver.gfpsdk.internal.util.ViewExtensions
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import kotlin.math.max
import kotlin.math.roundToInt

internal class BackgroundWithShadowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr),
    ViewExtensions {
    @VisibleForTesting
    internal val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    @VisibleForTesting
    internal var mainColor: Int? = null

    @VisibleForTesting
    internal var shadowColor: Int? = null

    private var offsetX = 0f
    private var offsetY = 0f
    private var baseShadowBlur = 0f

    internal var shadowRadius = 0f

    private var mainAlpha = 0f

    @VisibleForTesting
    internal var inputAlpha : Int = 0

    private var shadowAlpha = 0

    // Bit flags (1 left, 2 right, 4 top, 8 bottom) of the margins that limit the shadow blur
    internal var shadowBasis = 0


    fun applyStyle(styleRecord: StyleRecord?) {
        // Colors are reset first, so a missing, blank or unparsable value leaves that layer
        // undrawn instead of keeping an old color. If bgColor fails to parse, the shadow color is
        // skipped too.
        mainColor = null
        shadowColor = null
        runCatching {
            mainColor = styleRecord?.bgColor?.takeIf { it.isNotBlank() }?.let { Color.parseColor(it) }
            shadowColor = styleRecord?.shadowColor?.takeIf { it.isNotBlank() }?.let { Color.parseColor(it) }
        }

        offsetX = dpToPixelsAsFloatCompat(styleRecord?.shadowX.toFloatOrZero())
        offsetY = dpToPixelsAsFloatCompat(styleRecord?.shadowY.toFloatOrZero())
        baseShadowBlur = dpToPixelsAsFloatCompat(styleRecord?.shadowBlur.toFloatOrZero())
        shadowRadius = dpToPixelsAsFloatCompat(styleRecord?.radius.toFloatOrZero())
        // Kept unrounded as the styled baseline, while inputAlpha is the rounded value that
        // setAlpha later replaces. For example, alpha 0.5 gives 127.5 and 128.
        mainAlpha = 255f * styleRecord?.alpha.toFloatOrZero()
        inputAlpha = (255f * styleRecord?.alpha.toFloatOrZero()).roundToInt()
        shadowAlpha = (255f * styleRecord?.shadowAlpha.toFloatOrZero()).roundToInt()
    }

    private val alpha2: Int
        get() {
            val inputAlpha = this.inputAlpha
            val mainAlpha = this.mainAlpha
            // Example: styled alpha 0.5 (127.5), then setAlpha(0.25) gives inputAlpha 64 and
            // fraction 0.502, so shadowAlpha 200 yields 100. A mainAlpha of 0 with inputAlpha
            // above 0 gives infinity, capped to 1. When both are 0 the result is NaN, and the
            // view's own alpha times shadowAlpha is used instead.
            val fraction = (inputAlpha /mainAlpha).coerceAtMost(1f)
            return (fraction * this.shadowAlpha).takeIf { !it.isNaN() }
                ?.roundToInt()
                ?: (alpha * shadowAlpha).roundToInt()
        }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        shadowColor?.let {
            // The shadow rectangle spans from (offsetX, offsetY) to the view's width and height.
            val rect = RectF(
                offsetX,
                offsetY,
                (width).toFloat(),
                (height).toFloat()
            )
            paint.apply {
                color = it
                // OUTER blur paints only outside the shape. The 0.01 floor keeps a zero blur, for
                // example from a zero margin, a positive radius for the filter.
                maskFilter = BlurMaskFilter(max(shadowBlur, 0.01f), BlurMaskFilter.Blur.OUTER)
                alpha = alpha2
                style = Paint.Style.FILL
            }
            canvas.drawRoundRect(rect, shadowRadius, shadowRadius, paint)
        }

        mainColor?.let {
            val rect = RectF(
                0f,
                0f,
                width.toFloat(),
                height.toFloat()
            )
            // The shared paint's mask filter is cleared so the fill is not blurred like the shadow
            // drawn before it.
            paint.apply {
                color = it
                maskFilter = null
                alpha = inputAlpha
                style = Paint.Style.FILL
            }
            canvas.drawRoundRect(rect, shadowRadius, shadowRadius, paint)
        }
    }

    @get:VisibleForTesting
    internal val shadowBlur: Float
        get() = buildList {
            add(baseShadowBlur)
            if ((shadowBasis and 4) == 4) {
                add(((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat())
            }
            if ((shadowBasis and 8) == 8) {
                add(((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0).toFloat())
            }
            if ((shadowBasis and 1) == 1) {
                add(((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0).toFloat())
            }
            if ((shadowBasis and 2) == 2) {
                add(((layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0).toFloat())
            }
        }.minOrNull() ?: baseShadowBlur

    // Only changes the alpha used for the main area; the view's own alpha is left untouched
    override fun setAlpha(value: Float) {
        inputAlpha = (value * 255).roundToInt()
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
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


    companion object {
        /**
         * A null number becomes 0, so a missing style field yields no offset, no blur, no radius
         * and zero alpha.
         */
        private fun Number?.toFloatOrZero() = this?.toFloat() ?: 0f
    }
}

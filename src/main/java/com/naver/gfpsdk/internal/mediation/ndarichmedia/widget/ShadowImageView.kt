/*
 * Draws a blurred rounded-rectangle shadow behind an ImageView's normal content. draw paints the
 * shadow first so the image lands on top of it. The shadow's geometry comes from the view size
 * shifted by the offset properties, and its look from the blur, alpha and color properties, all
 * read again on each draw.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.widget

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import com.naver.gfpsdk.internal.util.ViewExtensions
import com.naver.gfpsdk.mediation.ndarichmedia.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

internal class ShadowImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr), ViewExtensions {

    /**
     * Corner radius stored in pixels after dp conversion; when null, drawShadow uses half the
     * height, giving fully rounded ends.
     */
    var shadowRadius: Float? = null
        set(value) {
            field = value?.let { dpToPixelsAsFloatCompat(it) }
        }

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * These setters take dp and store pixels, so reading a property back returns the converted
     * value, not the one assigned.
     */
    var blurRadius = dpToPixelsAsFloatCompat(5f)
        set(value) {
            field = dpToPixelsAsFloatCompat(value)
        }
    var shadowXOffset = dpToPixelsAsFloatCompat(0f)
        set(value) {
            field = dpToPixelsAsFloatCompat(value)
        }
    var shadowYOffset = dpToPixelsAsFloatCompat(2f)
        set(value) {
            field = dpToPixelsAsFloatCompat(value)
        }
    /**
     * Alpha in the 0–255 range, set after color in drawShadow so it replaces the color's own
     * alpha; 0x33 is 51, about 20% opacity.
     */
    var shadowAlpha = 0x33
        set(value) {
            field = value
        }
    var shadowColor = getColorCompat(R.color.gfp__ad__affordance_left_arrow_shadow)
        set(value) {
            field = value
        }

    private fun drawShadow(canvas: Canvas?) {
        // The rect is the full view size moved by the offsets; with the defaults (0, 2dp) it sits
        // 2dp lower than the image, so the shadow shows along the bottom.
        val shadowRect = RectF(
            shadowXOffset,
            shadowYOffset,
            width + shadowXOffset,
            height + shadowYOffset
        )

        val shadowRadius = shadowRadius ?: height / 2.0f
        shadowPaint.apply {
            color = shadowColor
            maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
            alpha = shadowAlpha
            style = Paint.Style.FILL
        }
        canvas?.drawRoundRect(shadowRect, shadowRadius, shadowRadius, shadowPaint)
    }

    override fun draw(canvas: Canvas) {
        drawShadow(canvas)
        super.draw(canvas)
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
}

/*
 * Draws a drawable inline in text, centered vertically in the line, with a margin on each side.
 * The drawable is resolved once; getSize reports its width plus margins, and draw may shrink it to
 * the font's ascent height before painting it.
 */
package com.naver.ads.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes
import com.naver.ads.util.Validate

/**
 * Image span that aligns image to the center of line
 */
internal class CenteredImageSpan(
    private val context: Context,
    @DrawableRes drawableRes: Int,
    rect: Rect? = null,
    private val marginLeft: Float = 0f,
    private val marginRight: Float = 0f
) : ImageSpan(context, drawableRes) {

    /**
     * Extra shift added to the drawing position in draw; callers may mutate it to nudge the image.
     */
    val drawableOffset = PointF(0f, 0f)

    /**
     * Fails through Validate when the resource is missing; bounds come from rect if one is given,
     * otherwise from the intrinsic size.
     */
    private val drawable = context.getDrawable(drawableRes)
        .also { Validate.checkNotNull(it, "Unable to find resource: $drawableRes") }!!.apply {
            rect?.also { setBounds(it) } ?: setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fmi: Paint.FontMetricsInt?
    ): Int {
        return try {
            (marginLeft + marginRight).toInt() + drawable.bounds.run {
                // Copies the paint's own metrics so the image does not enlarge the line height.
                if (fmi != null) {
                    paint.fontMetricsInt.run {
                        fmi.ascent = ascent
                        fmi.descent = descent
                        fmi.top = top
                        fmi.bottom = bottom
                    }
                }

                right
            }
        } catch (t: Throwable) {
            (marginLeft + marginRight).toInt()
        }
    }

    override fun getDrawable(): Drawable {
        return drawable
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.save()
        drawable.run {
            val imageRatio = intrinsicWidth.toFloat() / intrinsicHeight.toFloat()
            val drawableHeight = -paint.fontMetricsInt.ascent
            // Example: intrinsic 48x24 gives ratio 2, and an ascent of -14 gives a 14 px height
            // and a 28 px width; 28 is narrower than 48, so the bounds shrink to 28x14 and stay
            // that way for later getSize calls.
            val drawableWidth = (drawableHeight * imageRatio).toInt()

            if (drawableWidth < drawable.intrinsicWidth) {
                drawable.setBounds(0, 0, drawableWidth, drawableHeight)
            }
            // The vertical offset is the line's middle minus half the drawable height, using
            // integer division: top 0, bottom 40 and height 14 give 20 - 7 = 13.
            canvas.translate(
                x + marginLeft + drawableOffset.x,
                ((bottom - top) / 2 + top - (drawable.bounds.height() / 2) + drawableOffset.y)
            )
        }

        drawable.draw(canvas)
        canvas.restore()
    }

}

/*
 * Draws the drawable through an image matrix built from four fields that callers set directly: two
 * scale factors and a pixel translation. The fields have no setters, so changing them does not
 * redraw on its own. New values take effect when the view's frame is set, after the next layout
 * pass, or on a direct computeMatrix call.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView

import androidx.annotation.VisibleForTesting

import com.safedk.android.analytics.brandsafety.DetectTouchUtils

/**
 * A custom [ImageView] that draws its image through a matrix built from the given
 * horizontal and vertical scale factors and translation.
 */
class FitCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ImageView(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Both factors start at 0, which shrinks the image to nothing until a caller sets them.
     */
    internal var scaleXFactor: Float = 0f
    internal var scaleYFactor: Float = 0f
    /**
     * Offsets are in view pixels. Example: scale 2 with translateX 10 maps drawable point (5, 0)
     * to (20, 0).
     */
    internal var translateX: Int = 0
    internal var translateY: Int = 0

    init {
        // MATRIX scale type makes ImageView draw with imageMatrix instead of fitting the image
        // itself.
        scaleType = ScaleType.MATRIX
    }

    /**
     * Computes and applies the transformation matrix for the image.
     */
    @VisibleForTesting
    internal fun computeMatrix() {
        // Without a drawable there is nothing to transform, so the current image matrix stays as
        // it is.
        val drawable = drawable ?: return

        val matrix = matrix
        // setScale resets whatever the matrix held before, so the result is exactly this scale
        // followed by the translation.
        matrix.setScale(
            scaleXFactor,
            scaleYFactor,
            0f,
            0f
        )
        // Posting the translation after the scale keeps the offset from being multiplied by the
        // scale factors.
        matrix.postTranslate(
            translateX.toFloat(),
            translateY.toFloat()
        )
        imageMatrix = matrix
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(
            changed,
            left,
            top,
            right,
            bottom
        )
        // Recomputed after each layout pass so field changes made since the last pass are applied.
        computeMatrix()
    }

    override fun setFrame(
        l: Int,
        t: Int,
        r: Int,
        b: Int,
    ): Boolean {
        computeMatrix()
        return super.setFrame(
            l,
            t,
            r,
            b
        )
    }

    // Reports the touch to SafeDK brand safety detection before normal dispatch.
    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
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

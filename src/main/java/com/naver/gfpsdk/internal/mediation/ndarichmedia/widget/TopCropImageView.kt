/*
 * Scales its drawable uniformly so it covers the whole padded area, anchored at the top-left, with
 * the overflow cropped at the right or bottom. The MATRIX scale type set at construction lets
 * setFrame install that scale each time the view's frame is set.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.widget

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

/**
 * imageView which draw image from top
 */
internal class TopCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {
    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        super.setFrame(l, t, r, b)

        val matrix = Matrix()

        val availableWidth = width - paddingLeft - paddingRight
        val availableHeight = height - paddingTop - paddingBottom
        // With no drawable, no matrix is built, and the frame is still reported as changed.
        val currentDrawable = drawable ?: return true
        val imageBaseWidth: Int = currentDrawable.intrinsicWidth
        val imageBaseHeight: Int = currentDrawable.intrinsicHeight
        // Find whether matching width or height is closer
        val scale = if (imageBaseWidth * availableHeight > imageBaseHeight * availableWidth) {
            availableHeight / imageBaseHeight.toFloat()
        } else {
            availableWidth / imageBaseWidth.toFloat()
        }
        // scale width and height to find crop region
        matrix.setScale(scale, scale)

        imageMatrix = matrix

        return true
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

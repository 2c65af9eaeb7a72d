/*
 * Scales the drawable uniformly so its intrinsic height fills the view height. A wider result is
 * clipped at the right edge. A narrower one sits at the left, or is centered when the
 * isCenterAlign attribute is true. That flag is read once from XML at construction. The matrix is
 * rebuilt in setFrame before the new frame is applied, and again after onLayout, when width and
 * height hold the final bounds.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView

import androidx.annotation.VisibleForTesting

import com.naver.gfpsdk.mediation.ndarichmedia.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

import kotlin.math.ceil

/**
 * A custom [ImageView] that scales the image to fit the height while cropping horizontally.
 * The image will fill the height of the view and may be cropped on the left/right sides.
 */
class FitYCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ImageView(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Defaults to false when the attribute is absent. It only matters when the scaled image is
     * narrower than the view.
     */
    @VisibleForTesting
    internal val isCenterAlign: Boolean

    init {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.FitYCropImageView,
            0,
            0
        )
        isCenterAlign = a.getBoolean(
            R.styleable.FitYCropImageView_isCenterAlign,
            false
        )
        // The TypedArray must be recycled after its values are read.
        a.recycle()
        scaleType = ScaleType.MATRIX
    }

    /**
     * Computes and applies the transformation matrix for the image.
     */
    @VisibleForTesting
    internal fun computeMatrix() {
        // With no drawable there is no intrinsic size to scale against, so nothing changes.
        val d = drawable ?: return

        // Example: a drawable 200 wide and 100 tall in a 1000x300 view gives scale 3 and a scaled
        // width of 600. Before the first frame, height is 0, so the scale is 0.
        val scale = (height.toFloat() / d.intrinsicHeight.toFloat())
        val translateX =
            if (isCenterAlign && width > d.intrinsicWidth * scale) {
                ceil(((width - (d.intrinsicWidth * scale)) / 2f).toDouble()).toFloat()
            } else {
                0f
            }

        val m = matrix
        m.setScale(
            scale,
            scale,
            0f,
            0f
        )
        // With no positive offset, the matrix is a pure scale anchored at the top-left corner.
        if (translateX > 0) {
            m.postTranslate(
                translateX,
                0f
            )
        }
        imageMatrix = m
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
        computeMatrix()
    }

    override fun setFrame(
        l: Int,
        t: Int,
        r: Int,
        b: Int,
    ): Boolean {
        // Runs before super.setFrame, so width and height here still belong to the previous frame.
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

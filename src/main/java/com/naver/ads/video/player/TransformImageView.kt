/*
 * ImageView whose image matrix first stretches the drawable to fill the view and then applies an
 * optional TransformOption. The matrix is rebuilt when transform is assigned, when a frame is set
 * and after each layout, so it follows size changes.
 */
package com.naver.ads.video.player

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView

import androidx.annotation.VisibleForTesting

import com.safedk.android.analytics.brandsafety.DetectTouchUtils

class TransformImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    var transform: TransformOption? = null
        set(value) {
            field = value
            applyTransform()
        }

    /**
     * Builds the matrix from the current view size. The scale part maps intrinsic size to view
     * size, so a 100x50 drawable in a 200x200 view scales by 2 and 4. The transform is
     * post-concatenated, so it works in view coordinates. A missing part is skipped, and with
     * neither part the identity matrix is used.
     */
    @VisibleForTesting
    internal fun applyTransform() {
        val scaleMatrix = drawable?.run {
            val scaleWidth = width.toFloat() / intrinsicWidth
            val scaleHeight = height.toFloat() / intrinsicHeight
            Matrix().apply {
                setScale(scaleWidth, scaleHeight)
            }
        }
        val transformMatrix = transform?.createMatrix(width, height)
        val fullMatrix = listOfNotNull(
            scaleMatrix,
            transformMatrix
        ).fold(Matrix()) { acc, matrix ->
            acc.apply { postConcat(matrix) }
        }
        imageMatrix = fullMatrix
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        applyTransform()
    }

    /**
     * Runs before super.setFrame, so width and height here are still the old bounds; onLayout
     * rebuilds the matrix with the new ones.
     */
    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        applyTransform()
        return super.setFrame(l, t, r, b)
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Always false; measurement is never suppressed.
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}

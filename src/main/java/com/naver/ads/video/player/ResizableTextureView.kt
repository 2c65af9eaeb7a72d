/*
 * Sizes a TextureView to a chosen aspect ratio and keeps a transform matrix applied to its
 * content. setAspectRatio and setResizeType store their values and request layout only when
 * something changes. onMeasure then fits the size to the ratio according to the resize type, and
 * onLayout reapplies the transform for the new size.
 */
package com.naver.ads.video.player

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.TextureView
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

/**
 * TextureView which its aspect ratio is resizable
 */
class ResizableTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr)
{
    /**
     * Resize type 0 fits the ratio inside the given box, 1 keeps the width, 2 keeps the height and
     * 4 fills the box. Any other value keeps the spec sizes.
     */
    private var resizeType = 0
    private var aspectRatio = 16f / 9
    var transformOption: TransformOption? = null
        set(value) {
            field = value
            // Applied at once using the current measured size; onLayout reapplies it after each
            // layout.
            setTransform(value?.createMatrix(measuredWidth, measuredHeight))
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        setTransform(
            transformOption?.createMatrix(measuredWidth, measuredHeight)
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var originalWidth = MeasureSpec.getSize(widthMeasureSpec)
        var originalHeight = MeasureSpec.getSize(heightMeasureSpec)
        val viewRatio = originalWidth.toFloat() / originalHeight.toFloat()
        // Positive when the target ratio is wider than the space given. Example: a 1080 by 1080
        // box with 16:9 gives 1.78 / 1 - 1 = 0.78. Type 0 then sets the height to 1080 / 1.78 =
        // 607, while type 4 sets the width to 1080 * 1.78 = 1920.
        val ratioDelta = aspectRatio / viewRatio - 1
        when (resizeType) {
            0 -> {
                // With no height limit, the height is derived from the width.
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    originalHeight = (originalWidth / aspectRatio).toInt()
                } else {
                    if (ratioDelta > 0) {
                        originalHeight = (originalWidth / aspectRatio).toInt()
                    } else {
                        originalWidth = (originalHeight * aspectRatio).toInt()
                    }
                }
            }
            1 -> {
                originalHeight = (originalWidth / aspectRatio).toInt()
            }
            2 -> {
                originalWidth = (originalHeight * aspectRatio).toInt()
            }
            4 -> {
                if (ratioDelta > 0) {
                    originalWidth = (originalHeight * aspectRatio).toInt()
                } else {
                    originalHeight = (originalWidth / aspectRatio).toInt()
                }
            }
            else -> {}
        }
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(originalWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(originalHeight, MeasureSpec.EXACTLY)
        )
    }

    fun setAspectRatio(aspectRatio: Float) {
        // Negative ratios are ignored, and layout is requested only when the value changes.
        if (aspectRatio >= 0 && this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio
            requestLayout()
        }
    }

    fun setResizeType(resizeType: Int) {
        if (this.resizeType != resizeType) {
            this.resizeType = resizeType
            requestLayout()
        }
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }
}

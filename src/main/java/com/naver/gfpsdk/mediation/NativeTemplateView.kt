package com.naver.gfpsdk.mediation

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.naver.gfpsdk.internal.util.ViewExtensions
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import kotlin.math.abs

abstract class NativeTemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewExtensions {

    /**
     * @property FIT If the aspect ratio is wider than that of the measured view, the width is kept and the height follows the aspect ratio.
     * Otherwise the height is kept and the width follows the aspect ratio.
     * @property FIXED_WIDTH The width matches the width of the original view, and the height matches the aspect ratio.
     * @property FIXED_HEIGHT Height matches the height of the original view, and width matches the aspect ratio.
     */
    enum class ResizeMode {
        FIT, FIXED_WIDTH, FIXED_HEIGHT
    }

    companion object {
        /**
         * A mismatch of up to 1% between frame and target ratio is accepted without remeasuring.
         */
        private const val MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f
    }

    var resizeMode = ResizeMode.FIXED_WIDTH

    abstract val baseWidthInDp: Float
    abstract val baseHeightInDp: Float

    abstract val aspectRatio: Float
    abstract fun measureAllChildrenWithRatio(width: Int, height: Int)

    open val baseWidthInPixels: Int
        get() = dpToPixelsCompat(baseWidthInDp)

    open val baseHeightInPixels: Int
        get() = dpToPixelsCompat(baseHeightInDp)

    val measuredWidthInDp: Float
        get() = pixelsToDpAsFloatCompat(measuredWidth.toFloat())

    val measuredHeightInDp: Float
        get() = pixelsToDpAsFloatCompat(measuredHeight.toFloat())

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A zero or negative ratio keeps the plain FrameLayout measurement and skips
        // measureAllChildrenWithRatio.
        if (aspectRatio <= 0) return
        var width = measuredWidth
        var height = measuredHeight
        val frameWidth = width.toFloat()
        val frameHeight = height.toFloat()
        // Target ratio divided by frame ratio. Above 1 the frame is too tall, below 1 too wide.
        // For example, a target of 2.0 on a 300x200 frame (ratio 1.5) gives 1.333, a deformation
        // of 0.333.
        val actualAspectRatio = aspectRatio / (frameWidth / frameHeight)
        val deformation = actualAspectRatio - 1
        if (abs(deformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            measureAllChildrenWithRatio(measuredWidth, measuredHeight)
            return
        }
        when (resizeMode) {
            // FIT only shrinks. A too-tall frame loses height and a too-wide one loses width. With
            // the numbers above, 300x200 becomes 300x150.
            ResizeMode.FIT -> if (deformation > 0) {
                height = (frameWidth / aspectRatio).toInt()
            } else {
                width = (frameHeight * aspectRatio).toInt()
            }

            ResizeMode.FIXED_WIDTH -> height = (frameWidth / aspectRatio).toInt()
            ResizeMode.FIXED_HEIGHT -> width = (frameHeight * aspectRatio).toInt()
        }
        // Measuring again with exact specs makes the view and its children follow the corrected
        // size. The float results were truncated toward zero.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
        measureAllChildrenWithRatio(measuredWidth, measuredHeight)
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }
}

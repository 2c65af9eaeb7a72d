/*
 * An image view that sizes itself from one fixed axis. It takes the parent's offered size on that
 * axis, capped by maxWidth or maxHeight. It derives the other axis from aspectRatio, or from the
 * drawable's intrinsic proportions when aspectRatio is 0. The constructor reads which axis is
 * fixed once and it never changes, while aspectRatio can be set later and triggers a new layout.
 */
package jp.quatenex.linemanga.android.ui_core.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import jp.quatenex.linemanga.android.ui_core.R
import kotlin.math.min

class ThumbnailImageView : AppCompatImageView {
    // Written directly while reading the XML attributes, bypassing the setter's checks.
    private var aspectRatioValue: Float = 0f
    /**
     * Negative values are ignored and an unchanged value skips requestLayout; 0 means the
     * drawable's own proportions decide.
     */
    var aspectRatio: Float
        get() = aspectRatioValue
        set(value) {
            if (value >= 0) {
                if (aspectRatioValue != value) {
                    aspectRatioValue = value
                    requestLayout()
                }
            }
        }
    /**
     * Fixed at construction: an aspectRatioAxis of 0, or no attribute at all, means width drives
     * height; any other value means height drives width.
     */
    private val measureByWidth: Boolean

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ThumbnailImageView,
            defStyleAttr,
            0
        )
        val axis = if (a.hasValue(R.styleable.ThumbnailImageView_aspectRatioAxis)) a.getInt(
            R.styleable.ThumbnailImageView_aspectRatioAxis,
            0
        ) else 0
        aspectRatioValue = if (a.hasValue(R.styleable.ThumbnailImageView_aspectRatio)) a.getFloat(
            R.styleable.ThumbnailImageView_aspectRatio,
            0f
        ) else 0f
        a.recycle()
        measureByWidth = axis == 0
    }

    /**
     * Only the size part of each spec is used and its mode is never checked, so the view takes the
     * full offered size on its fixed axis.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (measureByWidth) {
            val measuredWidth = min(maxWidth, MeasureSpec.getSize(widthMeasureSpec))
            val measuredHeight = (if (aspectRatio == 0f) {
                if (drawable != null) {
                    val intrinsicWidth = drawable.intrinsicWidth
                    val intrinsicHeight = drawable.intrinsicHeight
                    // Integer math on the drawable's proportions: a 200x100 drawable at width 300
                    // gives 100 * 300 / 200 = 150, then capped by maxHeight.
                    min(maxHeight, intrinsicHeight * measuredWidth / intrinsicWidth)
                } else {
                    maxHeight
                }
            } else {
                min(maxHeight, (measuredWidth * aspectRatio).toInt())
            })
            setMeasuredDimension(measuredWidth, measuredHeight)
        } else {
            // In this mode aspectRatio is width over height: height 200 with ratio 0.75 gives
            // width 150, capped by maxWidth.
            val measuredHeight = min(maxHeight, MeasureSpec.getSize(heightMeasureSpec))
            val measuredWidth = (if (aspectRatio == 0f) {
                if (drawable != null) {
                    val intrinsicWidth = drawable.intrinsicWidth
                    val intrinsicHeight = drawable.intrinsicHeight
                    min(maxWidth, intrinsicWidth * measuredHeight / intrinsicHeight)
                } else {
                    maxWidth
                }
            } else {
                min(maxWidth, (measuredHeight * aspectRatio).toInt())
            })
            setMeasuredDimension(measuredWidth, measuredHeight)
        }
    }

    /** True when the width is fixed and the height follows it, so aspectRatio is height over width. */
    val isVertical: Boolean
        get() = measureByWidth
}

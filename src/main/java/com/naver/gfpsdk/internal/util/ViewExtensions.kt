/*
 * Adds View extension helpers that read resources through the view's context and convert between
 * sizes and units. The measured-size helpers treat a GONE view as zero-sized, and layoutCompat
 * builds on them. Every dp and pixel conversion reads density from getDisplayMetricsCompat, so
 * each result depends on the display metrics of the view's resources.
 */
package com.naver.gfpsdk.internal.util

import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import kotlin.math.floor

public interface ViewExtensions {

    @ColorInt
    public fun View.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    public fun View.getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? =
        ContextCompat.getDrawable(context, drawableRes)

    public fun View.getStringCompat(@StringRes stringRes: Int): String = context.getString(stringRes)

    public fun View.getDimensionPixelSizeCompat(@DimenRes dimenRes: Int): Int = context.resources.getDimensionPixelSize(dimenRes)

    /**
     * The getter casts layoutParams to MarginLayoutParams, so it throws if the view has no params
     * or params of another type. The setter replaces layoutParams outright.
     */
    public var View.marginLayoutParams: ViewGroup.MarginLayoutParams
        get() {
            return this.layoutParams as ViewGroup.MarginLayoutParams
        }
        set(value) {
            this.layoutParams = value
        }


    // metrics 및 converter

    public fun View.getMeasuredWidthCompat(): Int {
        // A GONE view takes no space in layout, so this reports 0 even when an earlier measure
        // left a nonzero size.
        return if (visibility == View.GONE) 0 else measuredWidth
    }

    public fun View.getMeasuredHeightCompat(): Int {
        return if (visibility == View.GONE) 0 else measuredHeight
    }

    public fun View.getDisplayMetricsCompat(): DisplayMetrics = context.resources.displayMetrics

    public fun View.getScreenWidthInPixelsCompat(): Int = getDisplayMetricsCompat().widthPixels

    public fun View.getScreenWidthInDpCompat(): Float = pixelsToDpAsFloatCompat(getScreenWidthInPixelsCompat().toFloat())

    public fun View.pixelsToDpCompat(px: Float): Int {
        // Rounds half up for non-negative input. At density 2.0, 150 px is 75.0 dp and gives 75,
        // while 151 px is 75.5 dp and gives 76.
        return (pixelsToDpAsFloatCompat(px) + 0.5f).toInt()
    }

    public fun View.pixelsToDpAsFloatCompat(px: Float): Float {
        return px / getDisplayMetricsCompat().density
    }

    public fun View.dpToPixelsCompat(dp: Float): Int {
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetricsCompat())
        // Floors instead of rounding. At density 3.0, 10.5 dp is 31.5 px, which becomes 31.
        return floor(px.toDouble()).toInt()
    }

    public fun View.dpToPixelsCompat(dp: Int): Int = dpToPixelsCompat(dp.toFloat())

    public fun View.dpToPixelsAsFloatCompat(dp: Float): Float {
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetricsCompat())
        // Applies the same floor as the Int version but keeps a Float, so 31.5 px comes back as
        // 31.0.
        return floor(px.toDouble()).toFloat()
    }

    public fun View.layoutCompat(l: Int, t: Int) {
        // Places the view's top-left corner at (l, t) with its measured size, so a GONE view gets
        // a zero-size rect at that point.
        layout(l, t, l + getMeasuredWidthCompat(), t + getMeasuredHeightCompat())
    }
}

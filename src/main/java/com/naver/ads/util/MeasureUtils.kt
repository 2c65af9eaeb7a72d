package com.naver.ads.util

import android.view.View
import android.view.View.MeasureSpec

internal object MeasureUtils {

    /**
     * Measures the child with at-most specs; a gone child is measured with zero sizes.
     *
     * @param width the width
     * @param child the child
     * @param height the height
     */
    fun measureUnspecified(width: Int, child: View, height: Int) {
        val hms: Int
        val wms: Int
        // A gone child is still measured, but with 0 so it takes no space.
        if (child.visibility == View.GONE) {
            wms = MeasureSpec.makeMeasureSpec(0, MeasureSpec.AT_MOST)
            hms = MeasureSpec.makeMeasureSpec(0, MeasureSpec.AT_MOST)
        } else {
            // AT_MOST lets the child size itself up to width and height.
            wms = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
            hms = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        }
        child.measure(wms, hms)
    }

    /**
     * Measure exactly; a gone child is measured with zero sizes.
     *
     * @param width the width
     * @param child the child
     * @param height the height
     */
    fun measureExactly(width: Int, child: View, height: Int) {
        val hms: Int
        val wms: Int
        if (child.visibility == View.GONE) {
            wms = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
            hms = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
        } else {
            // The child is forced to exactly width and height.
            wms = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            hms = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        }
        child.measure(wms, hms)
    }
}

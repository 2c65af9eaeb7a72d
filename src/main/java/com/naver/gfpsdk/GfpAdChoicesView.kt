/*
 * A frame layout for the ad choices icon. It reads optional light and dark drawable resource ids
 * from its XML attributes once, at construction, and passes each touch to a brand-safety touch
 * detector before normal dispatch.
 */
package com.naver.gfpsdk

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.annotation.StyleableRes
import androidx.core.content.res.getResourceIdOrThrow
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

@SuppressLint("CustomViewStyleable")
class GfpAdChoicesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Null when the matching attribute is absent from the layout, so callers must handle a missing
     * drawable.
     */
    val lightDrawableId: Int?
    val darkDrawableId: Int?

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.GfpAdChoicesView, 0, 0)
        lightDrawableId = typedArray.getResourceIdOrNull(R.styleable.GfpAdChoicesView_gfp__ad__ad_choices_drawable_light)
        darkDrawableId = typedArray.getResourceIdOrNull(R.styleable.GfpAdChoicesView_gfp__ad__ad_choices_drawable_dark)
        // Recycled right after both reads, so the TypedArray must not be used after this point.
        typedArray.recycle()
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    companion object {
        /**
         * getResourceIdOrThrow throws when the attribute is undefined, and runCatching turns that,
         * or any other failure, into null.
         */
        fun TypedArray.getResourceIdOrNull(@StyleableRes index: Int): Int? {
            return runCatching {
                getResourceIdOrThrow(index)
            }.getOrNull()
        }
    }
}

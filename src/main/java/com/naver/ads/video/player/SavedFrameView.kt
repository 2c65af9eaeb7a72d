/*
 * ImageView that shows one bitmap centred at its natural size, without scaling. Assigning frame
 * sets the bitmap and switches visibility between VISIBLE and GONE, so clearing the frame also
 * gives up its layout space. Touch events go to DetectTouchUtils before normal dispatch.
 */
package com.naver.ads.video.player

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import com.safedk.android.analytics.brandsafety.DetectTouchUtils

class SavedFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ScaleType.CENTER
    }

    var frame: Bitmap?
        set(value) {
            setImageBitmap(value)
            visibility = if (value != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        get() = null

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
